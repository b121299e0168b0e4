package com.pelbevia.entity;

/**
 * Row of the PK table described below. Field names use lowercase pk_ where the columns use PK_.
 */
public class PK_Info {
	/*
	 * PK_id         int	 AUTO_INCREMENT      PK编号     主键
		grade_type    char(1)		               年级类型     1：一年级上册   2：一年级下册   。。。
		exercises_id  int		               作业编号   
		PK_name       varchar(20)		               PK名字 
		PK_jf         varchar(6)		               PK积分  
		PK_winner     varchar(20)		    默认：暂无      获胜方   
		PK_zql        varchar(8)		               正确率     
		PK_time       time	    default '00:00:00'	      PK用时  
		PK_date       date		      对战时间   
		left_id       int		          左边玩家（发起人）   
		right_id      int		         右边玩家   
		insert_time   timestamp	        录入时间   
		PK_status     char(1)	    default '1'	      PK状态     1：启用     2：停用
		is_delete     int	    default '0'	    逻辑删除    0：否     1：是
	 * */
	protected String pk_id;
	/**
	 * All ids, including the int columns exercises_id and is_delete, are held as Strings here.
	 */
	protected String grade_type;
	protected String exercises_id;
	protected String pk_name;
	protected String pk_jf;
	/**
	 * Per the column default, a match without a result carries placeholder text rather than null,
	 * so an empty check alone does not show whether there is a winner.
	 */
	protected String pk_winner;
	/**
	 * The rate is text up to 8 characters; parse it before comparing two values.
	 */
	protected String pk_zql;
	/**
	 * The duration follows the time column, defaulting to "00:00:00", and is kept as text without
	 * conversion.
	 */
	protected String pk_time;
	protected String pk_date;
	protected String insert_time;
	protected String pk_status;
	protected String is_delete;
	/**
	 * user_img and user_class are not columns of the PK table; the same object carries them
	 * alongside the PK row.
	 */
	protected String user_img;
	protected String user_class;
	
	/**
	 * @return the pk_id
	 */
	public String getPk_id() {
		return pk_id;
	}
	/**
	 * @param pk_id the pk_id to set
	 */
	public void setPk_id(String pk_id) {
		this.pk_id = pk_id;
	}
	/**
	 * @return the grade_type
	 */
	public String getGrade_type() {
		return grade_type;
	}
	/**
	 * @param grade_type the grade_type to set
	 */
	public void setGrade_type(String grade_type) {
		this.grade_type = grade_type;
	}
	/**
	 * @return the exercises_id
	 */
	public String getExercises_id() {
		return exercises_id;
	}
	/**
	 * @param exercises_id the exercises_id to set
	 */
	public void setExercises_id(String exercises_id) {
		this.exercises_id = exercises_id;
	}
	/**
	 * @return the pk_name
	 */
	public String getPk_name() {
		return pk_name;
	}
	/**
	 * @param pk_name the pk_name to set
	 */
	public void setPk_name(String pk_name) {
		this.pk_name = pk_name;
	}
	/**
	 * @return the pk_jf
	 */
	public String getPk_jf() {
		return pk_jf;
	}
	/**
	 * @param pk_jf the pk_jf to set
	 */
	public void setPk_jf(String pk_jf) {
		this.pk_jf = pk_jf;
	}
	/**
	 * @return the pk_winner
	 */
	public String getPk_winner() {
		return pk_winner;
	}
	/**
	 * @param pk_winner the pk_winner to set
	 */
	public void setPk_winner(String pk_winner) {
		this.pk_winner = pk_winner;
	}
	/**
	 * @return the pk_zql
	 */
	public String getPk_zql() {
		return pk_zql;
	}
	/**
	 * @param pk_zql the pk_zql to set
	 */
	public void setPk_zql(String pk_zql) {
		this.pk_zql = pk_zql;
	}
	/**
	 * @return the pk_time
	 */
	public String getPk_time() {
		return pk_time;
	}
	/**
	 * @param pk_time the pk_time to set
	 */
	public void setPk_time(String pk_time) {
		this.pk_time = pk_time;
	}
	/**
	 * @return the pk_date
	 */
	public String getPk_date() {
		return pk_date;
	}
	/**
	 * @param pk_date the pk_date to set
	 */
	public void setPk_date(String pk_date) {
		this.pk_date = pk_date;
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
	 * @return the pk_status
	 */
	public String getPk_status() {
		return pk_status;
	}
	/**
	 * @param pk_status the pk_status to set
	 */
	public void setPk_status(String pk_status) {
		this.pk_status = pk_status;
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
	/**
	 * @return the user_img
	 */
	public String getUser_img() {
		return user_img;
	}
	/**
	 * @param user_img the user_img to set
	 */
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	/**
	 * @return the user_class
	 */
	public String getUser_class() {
		return user_class;
	}
	/**
	 * @param user_class the user_class to set
	 */
	public void setUser_class(String user_class) {
		this.user_class = user_class;
	}
	
}
