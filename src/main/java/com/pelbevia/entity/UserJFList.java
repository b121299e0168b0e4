package com.pelbevia.entity;

import java.util.List;

public class UserJFList {
	/*
	 * 积分列表
	 * */
	private List<UserJFDetails> user_jf_list;
	/**
	 * The user's point total is text, kept apart from the per-entry list above.
	 */
	private String user_jf;
	/**
	 * @return the user_jf_list
	 */
	public List<UserJFDetails> getUser_jf_list() {
		return user_jf_list;
	}
	/**
	 * @param user_jf_list the user_jf_list to set
	 */
	public void setUser_jf_list(List<UserJFDetails> user_jf_list) {
		this.user_jf_list = user_jf_list;
	}
	/**
	 * @return the user_jf
	 */
	public String getUser_jf() {
		return user_jf;
	}
	/**
	 * @param user_jf the user_jf to set
	 */
	public void setUser_jf(String user_jf) {
		this.user_jf = user_jf;
	}

}
