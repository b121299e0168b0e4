package com.pelbevia.entity;

import java.io.Serializable;

/**
 * Log row for the table described below. It implements Serializable, so its fields travel in
 * serialized form.
 */
public class UserLog implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable after compatible field changes; changing
	 * this value breaks reading older serialized data.
	 */
	private static final long serialVersionUID = 3498060946132097756L;
	/*
	 * 
	 * log_id         int	 AUTO_INCREMENT      日志编号     主键
		user_id        int		               用户编号   app活动用
		log_type       char(1)		               日志类型     1：积分赠送     2：打盒子（消耗+赠送）     3：书问助馆（消耗+赠送）     4：课外练习（消耗+赠送）      5：视频作业（消耗+赠送）      6：微习题作业（消耗+赠送）     7：PK争霸（消耗+赠送）
		log_jf         varchar(6)		               积分数 
		data_id        int		               根据不同的log_type，传过来不同的信息Id     1：null    2：box_id    3：record_id    4：gift_id      5：record_id     6：record_id     7：pk_id
		log_time       timestamp	    default '0000-00-00 00:00:00'	      日志时间  
		anwser_text    text		      保存记录      记录用户id\题目id\正确答案id\错误答案id，不同题目类型以及正确答案\错误答案用@隔开    选择题    00013@3@S@:    填空题    00003@1@KD@广大@$3@1@ZM@助理@$4@4@KD@庶民@S@广大@$5@1@KD@广大@$    判断题    00001@5@SD@广大@:    纪律题     00001@1@KD@广大@;     解问题     00002@1@KD@广大@$2@2@KD@纷繁@S@繁多@$
		data_text      varchar(60)		               根据不同的log_type，传过来不同的信息     1：null    2：box_text    3：题目名称    4：礼品名称      5：题目名称     6：题目名称     7：IM记录
		log_state      char(1)		    默认：null      状态     1：启用     2：停用     app活动用
		insert_date    date		      默认当前日期     录入日期   app活动用 
	 * */
	private String log_id;
	/**
	 * user_id is an Integer, so it may be null; unboxing it while null throws
	 * NullPointerException.
	 */
	private Integer user_id;
	private String log_type;
	private String log_jf;
	/**
	 * data_id and data_text depend on log_type. For type "2", data_id holds a box_id and data_text
	 * the box_text; for type "1" both are null.
	 */
	private String data_id;
	private String log_time;
	/**
	 * Answer records are stored as the raw @, $, :, ; separated text described above; nothing here
	 * parses or checks them.
	 */
	private String anwser_text;
	private String data_text;
	private String insert_date;
	
	/**
	 * These names are not columns of the log table; the same object carries them next to the log
	 * row.
	 */
	private String exercises_name;
	private String video_name;
	private String test_name;
	/**
	 * @return the log_id
	 */
	public String getLog_id() {
		return log_id;
	}
	/**
	 * @param log_id the log_id to set
	 */
	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}
	/**
	 * @return the user_id
	 */
	public Integer getUser_id() {
		return user_id;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(Integer user_id) {
		this.user_id = user_id;
	}
	/**
	 * @return the log_type
	 */
	public String getLog_type() {
		return log_type;
	}
	/**
	 * @param log_type the log_type to set
	 */
	public void setLog_type(String log_type) {
		this.log_type = log_type;
	}
	/**
	 * @return the log_jf
	 */
	public String getLog_jf() {
		return log_jf;
	}
	/**
	 * @param log_jf the log_jf to set
	 */
	public void setLog_jf(String log_jf) {
		this.log_jf = log_jf;
	}
	/**
	 * @return the data_id
	 */
	public String getData_id() {
		return data_id;
	}
	/**
	 * @param data_id the data_id to set
	 */
	public void setData_id(String data_id) {
		this.data_id = data_id;
	}
	/**
	 * @return the log_time
	 */
	public String getLog_time() {
		return log_time;
	}
	/**
	 * @param log_time the log_time to set
	 */
	public void setLog_time(String log_time) {
		this.log_time = log_time;
	}
	/**
	 * @return the anwser_text
	 */
	public String getAnwser_text() {
		return anwser_text;
	}
	/**
	 * @param anwser_text the anwser_text to set
	 */
	public void setAnwser_text(String anwser_text) {
		this.anwser_text = anwser_text;
	}
	/**
	 * @return the data_text
	 */
	public String getData_text() {
		return data_text;
	}
	/**
	 * @param data_text the data_text to set
	 */
	public void setData_text(String data_text) {
		this.data_text = data_text;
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
	 * @return the exercises_name
	 */
	public String getExercises_name() {
		return exercises_name;
	}
	/**
	 * @param exercises_name the exercises_name to set
	 */
	public void setExercises_name(String exercises_name) {
		this.exercises_name = exercises_name;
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
	 * @return the test_name
	 */
	public String getTest_name() {
		return test_name;
	}
	/**
	 * @param test_name the test_name to set
	 */
	public void setTest_name(String test_name) {
		this.test_name = test_name;
	}
}
