/*
 * Wraps one raw result string and pulls tagged values out of it; a null input is stored as "", so
 * getResult never works on null.
 */
package com.torviro.stephen.alipay;

/**
 * 类名称：Result
 * 类描述：支付宝返回的结果字符串,形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {
	private String rawResult;

	public Result(String rawResult) {
		this.rawResult = rawResult == null ? "" : rawResult;
	}

	/**
	 * 返回startTag与endTag之间的内容(去掉大括号);没有startTag时返回"",没有endTag时取到末尾
	 */
	public String getResult(String startTag, String endTag) {
		int start = rawResult.indexOf(startTag);
		if (start < 0) {
			return "";
		}
		start += startTag.length();
		int end = rawResult.indexOf(endTag, start);
		// For example, raw "resultStatus={9000};memo={}" with tags "resultStatus=" and ";memo"
		// gives "{9000}", which becomes "9000" once the braces are stripped.
		String value = end < 0 ? rawResult.substring(start) : rawResult.substring(start, end);
		return value.replace("{", "").replace("}", "");
	}
}
