/*
 * Read-only note record of a study_id, its text and an insert date, all kept as strings.
 */
package com.pelbevia.entity;

public class UserNote {
	private String study_id;
	private String study_text;
	private String insert_date;

	public String getStudy_id() {
		return study_id;
	}

	public String getStudy_text() {
		return study_text;
	}

	public String getInsert_date() {
		return insert_date;
	}
}
