/*
 * Accepts a string only if its first JSON value is an object, an array or a literal null; strings,
 * numbers, booleans and syntax errors give false, and text after that first value is not read.
 */
package com.torviro.stephen.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 类名称：JsonValidator
 * 类描述：判断服务器返回的字符串是否为JSON对象、数组或null
 */
public class JsonValidator {

	public boolean validate(String json) {
		try {
			Object value = new JSONTokener(json).nextValue();
			return value instanceof JSONObject || value instanceof JSONArray || value == JSONObject.NULL;
		} catch (JSONException e) {
			return false;
		}
	}
}
