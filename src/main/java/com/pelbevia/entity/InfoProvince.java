/*
 * Read-only province record of an id and a name, both strings.
 */
package com.pelbevia.entity;

public class InfoProvince {
	private String province_id;
	private String province_name;

	public String getProvince_id() {
		return province_id;
	}

	public String getProvince_name() {
		return province_name;
	}
}
