package com.pelbevia.entity;

import java.util.List;

/*
 * 消息列表
 * */
public class InformationList {
	/**
	 * Holds a list of Information entries; it stays null until set.
	 */
	private List<Information> type_list;

	/**
	 * @return the type_list
	 */
	public List<Information> getType_list() {
		return type_list;
	}

	/**
	 * @param type_list the type_list to set
	 */
	public void setType_list(List<Information> type_list) {
		this.type_list = type_list;
	}
	
}
