/*
 * Read-only category record of a type id and type name, both strings.
 */
package com.pelbevia.entity;

public class GoodsCatagory {
	private String type_id;
	private String type_name;

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}
}
