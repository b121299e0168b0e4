package com.pelbevia.entity;

import java.util.List;

/*
 * 积分list
 * */
public class UserLogList {
	/**
	 * Holds the UserLog entries; null until set.
	 */
	private List<UserLog> log_list;
	/**
	 * @return the log_list
	 */
	public List<UserLog> getLog_list() {
		return log_list;
	}
	/**
	 * @param log_list the log_list to set
	 */
	public void setLog_list(List<UserLog> log_list) {
		this.log_list = log_list;
	}
	
}
