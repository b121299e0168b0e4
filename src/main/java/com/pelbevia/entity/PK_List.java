package com.pelbevia.entity;

import java.util.List;

public class PK_List {
	
	/**
	 * Holds the PK_Info entries; null until set.
	 */
	private List<PK_Info> pk_list;

	/**
	 * @return the pk_list
	 */
	public List<PK_Info> getPk_list() {
		return pk_list;
	}

	/**
	 * @param pk_list the pk_list to set
	 */
	public void setPk_list(List<PK_Info> pk_list) {
		this.pk_list = pk_list;
	}

}
