package com.pelbevia.entity;

import java.util.List;

public class UserNoteList {
	/**
	 * study_list holds UserNote entries; it is null until set.
	 */
	private List<UserNote> study_list;

	/**
	 * @return the study_list
	 */
	public List<UserNote> getStudy_list() {
		return study_list;
	}

	/**
	 * @param study_list the study_list to set
	 */
	public void setStudy_list(List<UserNote> study_list) {
		this.study_list = study_list;
	}
}
