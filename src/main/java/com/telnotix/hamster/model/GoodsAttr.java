/*
 * One goods attribute with a name, a type code and a list of values. fromJson builds the list from
 * the "value" array and copies the attribute's name and type onto each value, so a value on its
 * own can tell which attribute it belongs to. toJson writes the same three keys back.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAttr {

	/**
	 * These are strings so that they can be compared with attrType, which is stored as a string.
	 */
	public static final String TYPE_ONE = "1";
	public static final String TYPE_TWO = "2";

	/**
	 * These are ints, so they cannot be compared with attrType directly.
	 */
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

	private String name;
	private String attrType;
	private ArrayList<AttrValue> values = new ArrayList<AttrValue>();

	public ArrayList<AttrValue> getValues() {
		return values;
	}

	public void setValues(ArrayList<AttrValue> values) {
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttrType() {
		return attrType;
	}

	public void setAttrType(String attrType) {
		this.attrType = attrType;
	}

	public static GoodsAttr fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		GoodsAttr item = new GoodsAttr();
		item.attrType = obj.optString("attr_type");
		item.name = obj.optString("name");
		item.values.clear();
		JSONArray ary = obj.optJSONArray("value");
		// A missing or empty "value" array leaves values empty. A non-object element makes
		// getJSONObject throw, and then no attribute is returned.
		if (ary != null && ary.length() > 0) {
			for (int i = 0; i < ary.length(); i++) {
				AttrValue attrValue = AttrValue.fromJson(ary.getJSONObject(i));
				attrValue.setParentName(obj.optString("name"));
				attrValue.setParentAttrType(obj.optString("attr_type"));
				item.values.add(attrValue);
			}
		}

		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("attr_type", attrType);
		obj.put("name", name);

		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < values.size(); i++) {
			jsonArray.put(values.get(i).toJson());
		}
		// "value" is always written, as [] when the list is empty.
		obj.put("value", jsonArray);
		return obj;
	}

}
