package com.pelbevia.entity;

/*
 * 用户积分列表实体类
 * */
public class UserJFDetails {

	/*
	 * 1：积分赠送
	 * 2：打盒子（消耗+赠送）
	 * 3：书问助馆（消耗+赠送）
	 * 4：课外练习（消耗+赠送）
	 * 5：视频作业（消耗+赠送）
	 * 6：微习题作业（消耗+赠送）
	 * 7：PK争霸（消耗+赠送）
	 * */
	private String log_type;
	/**
	 * Points are text; log_type takes the string codes "1" to "7" listed above.
	 */
	private String log_jf;
	private String insert_date;
	/**
	 * jf_desc has no fixed format here; it is carried as given.
	 */
	private String jf_desc;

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
	 * @return the jf_desc
	 */
	public String getJf_desc() {
		return jf_desc;
	}
	/**
	 * @param jf_desc the jf_desc to set
	 */
	public void setJf_desc(String jf_desc) {
		this.jf_desc = jf_desc;
	}
	
}
