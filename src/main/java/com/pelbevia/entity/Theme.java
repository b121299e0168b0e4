package com.pelbevia.entity;

/**
 * Row of the theme table described below. theme_id is a primitive int, so an unset id reads as 0.
 * Video keeps theme_id as a String, so matching the two needs a conversion.
 */
public class Theme {
	/*
	 * theme_id      int	 AUTO_INCREMENT      主题编号     主键
		theme_name    varchar(15)		               主题名称     
		theme_desc    varchar(100)		               主题描述     
		theme_status  char(1)	    default '1'	      状态     1：启用   2：停用
		insert_time   timestamp	    default null	               录入时间  
		is_delete     char(1)	    default '0'	    逻辑删除    0：否     1：是
	 * */
	protected int theme_id;
	protected String theme_name;
	protected String theme_desc;
	protected String theme_status;
	/**
	 * The column defaults to null, so this may be null for rows inserted without a time.
	 */
	protected String insert_time;
	protected String is_delete;
	/**
	 * @return the theme_id
	 */
	public int getTheme_id() {
		return theme_id;
	}
	/**
	 * @param theme_id the theme_id to set
	 */
	public void setTheme_id(int theme_id) {
		this.theme_id = theme_id;
	}
	/**
	 * @return the theme_name
	 */
	public String getTheme_name() {
		return theme_name;
	}
	/**
	 * @param theme_name the theme_name to set
	 */
	public void setTheme_name(String theme_name) {
		this.theme_name = theme_name;
	}
	/**
	 * @return the theme_desc
	 */
	public String getTheme_desc() {
		return theme_desc;
	}
	/**
	 * @param theme_desc the theme_desc to set
	 */
	public void setTheme_desc(String theme_desc) {
		this.theme_desc = theme_desc;
	}
	/**
	 * @return the theme_status
	 */
	public String getTheme_status() {
		return theme_status;
	}
	/**
	 * @param theme_status the theme_status to set
	 */
	public void setTheme_status(String theme_status) {
		this.theme_status = theme_status;
	}
	/**
	 * @return the insert_time
	 */
	public String getInsert_time() {
		return insert_time;
	}
	/**
	 * @param insert_time the insert_time to set
	 */
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}
	/**
	 * @return the is_delete
	 */
	public String getIs_delete() {
		return is_delete;
	}
	/**
	 * @param is_delete the is_delete to set
	 */
	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}
}
