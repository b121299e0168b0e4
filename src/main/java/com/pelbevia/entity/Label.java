/*
 * Read-only label pair of an int id and a name string.
 */
package com.pelbevia.entity;

public class Label {
	private int label_id;
	private String label_name;

	public int getLabel_id() {
		return label_id;
	}

	public String getLabel_name() {
		return label_name;
	}
}
