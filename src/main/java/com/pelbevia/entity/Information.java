/*
 * Read-only record of three strings with getters only; insert_date stays text and is never parsed
 * here.
 */
package com.pelbevia.entity;

public class Information {
	private String xinxi_name;
	private String xinxi_desc;
	private String insert_date;

	public String getXinxi_name() {
		return xinxi_name;
	}

	public String getXinxi_desc() {
		return xinxi_desc;
	}

	public String getInsert_date() {
		return insert_date;
	}
}
