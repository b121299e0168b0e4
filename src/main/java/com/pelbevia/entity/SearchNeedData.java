/*
 * Read-only container of a Label list and a Theme list; either stays null if never filled.
 */
package com.pelbevia.entity;

import java.util.List;

public class SearchNeedData {
	private List<Label> label_list;
	private List<Theme> theme_list;

	public List<Label> getLabel_list() {
		return label_list;
	}

	public List<Theme> getTheme_list() {
		return theme_list;
	}
}
