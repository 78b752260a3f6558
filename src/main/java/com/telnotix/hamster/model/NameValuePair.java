/*
 * A name and value pair of strings, read from and written to a JSON object under the keys "name"
 * and "value". An absent key parses as an empty string.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameValuePair {
	private String name;
	private String value;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * Returns null only when obj is null; otherwise it always returns a new pair.
	 */
	public static NameValuePair fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		NameValuePair item = new NameValuePair();
		item.name = obj.optString("name");
		item.value = obj.optString("value");
		return item;
	}
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray ary = new JSONArray();
		obj.put("name", name);
		obj.put("value", value);
		return obj;
	}
}
