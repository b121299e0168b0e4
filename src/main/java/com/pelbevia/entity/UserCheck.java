package com.pelbevia.entity;

import java.util.List;

/**
 * Bundles a result flag with the user and the province, city and school lists; each list may be
 * null if it was not set.
 */
public class UserCheck {
	/**
	 * The flag is a String, not a boolean, so compare it by value.
	 */
	private String is_success;
	/**
	 * User data comes as a list, so readers take entries from it rather than getting a single
	 * object.
	 */
	private List<UserInfo> user_info;
	private List<InfoProvince> province_list;
	private List<InfoCity> city_list;
	private List<InfoSchool> school_list;
	/**
	 * @return the is_success
	 */
	public String getIs_success() {
		return is_success;
	}
	/**
	 * @param is_success the is_success to set
	 */
	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}
	/**
	 * @return the user_info
	 */
	public List<UserInfo> getUser_info() {
		return user_info;
	}
	/**
	 * @param user_info the user_info to set
	 */
	public void setUser_info(List<UserInfo> user_info) {
		this.user_info = user_info;
	}
	/**
	 * @return the province_list
	 */
	public List<InfoProvince> getProvince_list() {
		return province_list;
	}
	/**
	 * @param province_list the province_list to set
	 */
	public void setProvince_list(List<InfoProvince> province_list) {
		this.province_list = province_list;
	}
	/**
	 * @return the city_list
	 */
	public List<InfoCity> getCity_list() {
		return city_list;
	}
	/**
	 * @param city_list the city_list to set
	 */
	public void setCity_list(List<InfoCity> city_list) {
		this.city_list = city_list;
	}
	/**
	 * @return the school_list
	 */
	public List<InfoSchool> getSchool_list() {
		return school_list;
	}
	/**
	 * @param school_list the school_list to set
	 */
	public void setSchool_list(List<InfoSchool> school_list) {
		this.school_list = school_list;
	}
	
}
