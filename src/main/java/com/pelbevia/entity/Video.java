package com.pelbevia.entity;

/**
 * 视频实体类
 * */
public class Video {
	/*
	 * video_id      int	 AUTO_INCREMENT      视频编号     主键
		video_name    varchar(15)		               视频名称     视频名称+“_”+课时，课时是第几课时,只有数字
		label_id      int		               标签编号   
		theme_id      int		               主题编号   
		video_desc    varchar(100)		               视频描述   老师开课时候说的话   
		video_url     varchar(200)		               视频地址   
		video_img     varchar(200)		               视频图片   
		exercises_id  int		               作业编号   
		video_jf      varchar(6)		               视频积分   只有赠送积分
		insert_date   date		               录入时间   
		video_status  char(1)	    default '1'	      视频状态     1：启用     2：停用
		is_delete     char(1)	    default '0'	    逻辑删除    0：否     1：是
	 * */
	protected String video_id;
	/**
	 * video_nyd and grade_type are not in the column list above; the same object carries them next
	 * to the video row.
	 */
	protected String video_nyd;
	/**
	 * The name is the title, then "_" and the lesson number in digits only; title "X" for lesson 3
	 * gives "X_3". The whole text, suffix included, must fit varchar(15).
	 */
	protected String video_name;
	/**
	 * label_id, theme_id and exercises_id are int columns held as Strings. Theme keeps theme_id as
	 * an int, so comparing the two needs a conversion.
	 */
	protected String label_id;
	protected String theme_id;
	protected String video_desc;
	protected String video_url;
	protected String video_img;
	protected String exercises_id;
	/**
	 * Only awarded points go here, never spent ones; the value is text and must be parsed before
	 * adding.
	 */
	protected String video_jf;
	protected String grade_type;
	protected String insert_date;
	protected String video_status;
	/**
	 * Status and delete flags are strings such as "1" and "0"; compare them with equals.
	 */
	protected String is_delete;
	/**
	 * @return the video_id
	 */
	public String getVideo_id() {
		return video_id;
	}
	/**
	 * @param video_id the video_id to set
	 */
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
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
	 * @return the video_nyd
	 */
	public String getVideo_nyd() {
		return video_nyd;
	}
	/**
	 * @param video_nyd the video_nyd to set
	 */
	public void setVideo_nyd(String video_nyd) {
		this.video_nyd = video_nyd;
	}
	/**
	 * @return the video_name
	 */
	public String getVideo_name() {
		return video_name;
	}
	/**
	 * @param video_name the video_name to set
	 */
	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}
	/**
	 * @return the label_id
	 */
	public String getLabel_id() {
		return label_id;
	}
	/**
	 * @param label_id the label_id to set
	 */
	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}
	/**
	 * @return the theme_id
	 */
	public String getTheme_id() {
		return theme_id;
	}
	/**
	 * @param theme_id the theme_id to set
	 */
	public void setTheme_id(String theme_id) {
		this.theme_id = theme_id;
	}
	/**
	 * @return the video_desc
	 */
	public String getVideo_desc() {
		return video_desc;
	}
	/**
	 * @param video_desc the video_desc to set
	 */
	public void setVideo_desc(String video_desc) {
		this.video_desc = video_desc;
	}
	/**
	 * @return the video_url
	 */
	public String getVideo_url() {
		return video_url;
	}
	/**
	 * @param video_url the video_url to set
	 */
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
	/**
	 * @return the video_img
	 */
	public String getVideo_img() {
		return video_img;
	}
	/**
	 * @param video_img the video_img to set
	 */
	public void setVideo_img(String video_img) {
		this.video_img = video_img;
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
	 * @return the video_jf
	 */
	public String getVideo_jf() {
		return video_jf;
	}
	/**
	 * @param video_jf the video_jf to set
	 */
	public void setVideo_jf(String video_jf) {
		this.video_jf = video_jf;
	}
	/**
	 * @return the insert_date
	 */
	public String getInsert_date() {
		return insert_date;
	}
	/**
	 * @param insert_date the insert_date to set
	 */
	public void setInsert_date(String insert_date) {
		this.insert_date = insert_date;
	}
	/**
	 * @return the video_status
	 */
	public String getVideo_status() {
		return video_status;
	}
	/**
	 * @param video_status the video_status to set
	 */
	public void setVideo_status(String video_status) {
		this.video_status = video_status;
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
