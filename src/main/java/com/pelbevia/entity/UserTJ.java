/*
 * Read-only pair of a user name and an insert date string.
 */
package com.pelbevia.entity;

public class UserTJ {
	private String user_name;
	private String insert_date;

	public String getUser_name() {
		return user_name;
	}

	public String getInsert_date() {
		return insert_date;
	}
}
