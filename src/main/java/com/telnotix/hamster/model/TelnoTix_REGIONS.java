/*
 * Holds one region of the province, city and district tree, linked to its parent through
 * parent_id, and converts it to and from JSON under the same keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One region: {"id","name","parent_id","level"}; level 1 is a province, 2 a city, 3 a district.
 */
public class TelnoTix_REGIONS implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String parentId;
	private int level;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParent_id() {
		return parentId;
	}

	public int getLevel() {
		return level;
	}

	public static TelnoTix_REGIONS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_REGIONS item = new TelnoTix_REGIONS();
		item.id = json.optString("id");
		item.name = json.optString("name");
		item.parentId = json.optString("parent_id");
		// optInt makes a missing or non-numeric level 0, outside the 1 to 3 range, while "2" sent
		// as a string reads as 2.
		item.level = json.optInt("level");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		json.put("parent_id", parentId);
		json.put("level", level);
		return json;
	}
}
