/*
 * Read-only profile record of twelve string fields, from names and contact values to user_jf,
 * user_money, region, school and grade ids. Values that look numeric, such as user_jf, user_money
 * and the ids, are strings, so callers must parse them before arithmetic. province_id and city_id
 * share their names with the id fields of InfoProvince and InfoCity.
 */
package com.pelbevia.entity;

public class UserInfo {
	private String user_name;
	private String user_nick_name;
	private String user_mail;
	private String user_phone;
	private String user_qq;
	private String user_jf;
	private String user_money;
	private String province_id;
	private String city_id;
	private String school_id;
	private String grade_type;
	private String user_img;

	public String getUser_name() {
		return user_name;
	}

	public String getUser_nick_name() {
		return user_nick_name;
	}

	public String getUser_mail() {
		return user_mail;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public String getUser_qq() {
		return user_qq;
	}

	public String getUser_jf() {
		return user_jf;
	}

	public String getUser_money() {
		return user_money;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getSchool_id() {
		return school_id;
	}

	public String getGrade_type() {
		return grade_type;
	}

	public String getUser_img() {
		return user_img;
	}
}
