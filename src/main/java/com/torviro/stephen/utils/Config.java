/*
 * Holds app-wide static settings: a flag for the update check in this run and two parallel grade
 * arrays.
 */
package com.torviro.stephen.utils;

/**
 * 类名称：Config
 * 类描述：全局配置
 */
public class Config {
	// 本次运行是否已经检查过版本更新(0:未检查)
	public static int UPDATE = 0;

	// 年级名称与服务器的年级编号(grade_type,一个字符),两个数组一一对应;
	// 最后两项(小升初、中考)只用于时文和试题
	public static String[] showClassArray = { "一年级上册", "一年级下册", "二年级上册", "二年级下册",
			"三年级上册", "三年级下册", "四年级上册", "四年级下册", "五年级上册", "五年级下册",
			"六年级上册", "六年级下册", "七年级上册", "七年级下册", "八年级上册", "八年级下册",
			"九年级上册", "九年级下册", "小升初", "中考" };
	/**
	 * Index i here pairs with index i of showClassArray, as getArrayDataOfIndex expects; for
	 * example "五年级上册" at index 8 maps to "9".
	 */
	public static String[] sendClassArray = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "a",
			"b", "c", "d", "e", "f", "g", "h", "i", "j", "k" };
}
