package com.pelbevia.entity;

import java.util.List;

/**
 * 聚宝盆list集合
 * */
public class JewelBoxList {
	/**
	 * box_list, box_info and boxs_list all hold JewelBox objects, and any of them may be null
	 * until set.
	 */
	private List<JewelBox> box_list;
	private List<JewelBox> box_info;
	/**
	 * Integer, so it may be null; unboxing it to int while null throws NullPointerException.
	 */
	private Integer open_box_jf;
	private String now_time;
	private List<JewelBox> boxs_list;

	/**
	 * @return the box_list
	 */
	public List<JewelBox> getBox_list() {
		return box_list;
	}
	/**
	 * @param box_list the box_list to set
	 */
	public void setBox_list(List<JewelBox> box_list) {
		this.box_list = box_list;
	}
	/**
	 * @return the box_info
	 */
	public List<JewelBox> getBox_info() {
		return box_info;
	}
	/**
	 * @param box_info the box_info to set
	 */
	public void setBox_info(List<JewelBox> box_info) {
		this.box_info = box_info;
	}
	/**
	 * @return the open_box_jf
	 */
	public Integer getOpen_box_jf() {
		return open_box_jf;
	}
	/**
	 * @param open_box_jf the open_box_jf to set
	 */
	public void setOpen_box_jf(Integer open_box_jf) {
		this.open_box_jf = open_box_jf;
	}
	/**
	 * @return the now_time
	 */
	public String getNow_time() {
		return now_time;
	}
	/**
	 * @param now_time the now_time to set
	 */
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	/**
	 * @return the boxs_list
	 */
	public List<JewelBox> getBoxs_list() {
		return boxs_list;
	}
	/**
	 * @param boxs_list the boxs_list to set
	 */
	public void setBoxs_list(List<JewelBox> boxs_list) {
		this.boxs_list = boxs_list;
	}

}
