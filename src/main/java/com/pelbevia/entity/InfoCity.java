/*
 * Read-only city record whose province_id shares its name with the id field of InfoProvince.
 */
package com.pelbevia.entity;

public class InfoCity {
	private String city_id;
	private String city_name;
	private String province_id;

	public String getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getProvince_id() {
		return province_id;
	}
}
