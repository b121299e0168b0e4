/*
 * Read-only ranking row of a user name and user_jf, kept as a string.
 */
package com.pelbevia.entity;

public class TopRanking {
	private String user_name;
	private String user_jf;

	public String getUser_name() {
		return user_name;
	}

	public String getUser_jf() {
		return user_jf;
	}
}
