package com.pelbevia.entity;

/**
 * Row of the school table described below. Every column, including the int school_id and city_id
 * and the date insert_date, is held as a String, so ids and dates pass through without parsing.
 */
public class InfoSchool {
	/*
	 * school_id      int	 AUTO_INCREMENT 学校编号   
		city_id        int		              城市编号   
		school_type    char(1)		              学校类型  1：幼儿园，2：小学，3：中学/中专   
		school_name    varchar(50)		       学校名称     
		school_address varchar(200)		    学校地址     
		school_tel     char(15)		              值班电话     
		school_principal varchar(15)		    校长     
		school_head      varchar(15)		       教导主任     
		school_phone     char(11)		              教导处电话     
		insert_date    date		              录入时间   
		school_status  char(1)	    default '1'	      状态  1：启用，2：停用   
		is_delete      char(1)	    default '0'	    逻辑删除    0：否     1：是
	 * */
	protected String school_id;
	/**
	 * Type, status and delete flags arrive as strings such as "1" or "0", so compare them with
	 * equals and not as numbers. The setters do no checks: lengths like char(15) for school_tel
	 * and char(11) for school_phone are limited only by the table.
	 */
	protected String city_id;
	protected String school_type;
	protected String school_name;
	protected String school_address;
	protected String school_tel;
	protected String school_principal;
	protected String school_head;
	protected String school_phone;
	protected String insert_date;
	protected String school_status;
	protected String is_delete;
	/**
	 * @return the school_id
	 */
	public String getSchool_id() {
		return school_id;
	}
	/**
	 * @param school_id the school_id to set
	 */
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	/**
	 * @return the city_id
	 */
	public String getCity_id() {
		return city_id;
	}
	/**
	 * @param city_id the city_id to set
	 */
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	/**
	 * @return the school_type
	 */
	public String getSchool_type() {
		return school_type;
	}
	/**
	 * @param school_type the school_type to set
	 */
	public void setSchool_type(String school_type) {
		this.school_type = school_type;
	}
	/**
	 * @return the school_name
	 */
	public String getSchool_name() {
		return school_name;
	}
	/**
	 * @param school_name the school_name to set
	 */
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	/**
	 * @return the school_address
	 */
	public String getSchool_address() {
		return school_address;
	}
	/**
	 * @param school_address the school_address to set
	 */
	public void setSchool_address(String school_address) {
		this.school_address = school_address;
	}
	/**
	 * @return the school_tel
	 */
	public String getSchool_tel() {
		return school_tel;
	}
	/**
	 * @param school_tel the school_tel to set
	 */
	public void setSchool_tel(String school_tel) {
		this.school_tel = school_tel;
	}
	/**
	 * @return the school_principal
	 */
	public String getSchool_principal() {
		return school_principal;
	}
	/**
	 * @param school_principal the school_principal to set
	 */
	public void setSchool_principal(String school_principal) {
		this.school_principal = school_principal;
	}
	/**
	 * @return the school_head
	 */
	public String getSchool_head() {
		return school_head;
	}
	/**
	 * @param school_head the school_head to set
	 */
	public void setSchool_head(String school_head) {
		this.school_head = school_head;
	}
	/**
	 * @return the school_phone
	 */
	public String getSchool_phone() {
		return school_phone;
	}
	/**
	 * @param school_phone the school_phone to set
	 */
	public void setSchool_phone(String school_phone) {
		this.school_phone = school_phone;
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
	 * @return the school_status
	 */
	public String getSchool_status() {
		return school_status;
	}
	/**
	 * @param school_status the school_status to set
	 */
	public void setSchool_status(String school_status) {
		this.school_status = school_status;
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
