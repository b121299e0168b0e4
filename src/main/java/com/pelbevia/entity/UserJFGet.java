package com.pelbevia.entity;

import java.util.List;

public class UserJFGet {
	/**
	 * The added points are text; tj_list holds the UserTJ entries and may be null.
	 */
	private String tj_add_jf;
	private List<UserTJ> tj_list;
	/**
	 * @return the tj_add_jf
	 */
	public String getTj_add_jf() {
		return tj_add_jf;
	}
	/**
	 * @param tj_add_jf the tj_add_jf to set
	 */
	public void setTj_add_jf(String tj_add_jf) {
		this.tj_add_jf = tj_add_jf;
	}
	/**
	 * @return the tj_list
	 */
	public List<UserTJ> getTj_list() {
		return tj_list;
	}
	/**
	 * @param tj_list the tj_list to set
	 */
	public void setTj_list(List<UserTJ> tj_list) {
		this.tj_list = tj_list;
	}
	
}
