/*
 * Holds an id, a title, a type and a type label, all as strings. They are converted to and from
 * JSON under the keys "id", "title", "type" and "type_label".
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TitledType {
	/**
	 * These fields are package-private, so other classes in this package can read and set them
	 * without the accessors.
	 */
	String id;
	String title;
	String type;

	public String getTypeLabel() {
		return typeLabel;
	}

	public void setTypeLabel(String typeLabel) {
		this.typeLabel = typeLabel;
	}

	String typeLabel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}



	public static TitledType fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		TitledType item = new TitledType();
		item.id = obj.optString("id");
		item.title = obj.optString("title");
		item.type = obj.optString("type");
		// Only typeLabel uses a snake_case key, "type_label"; it must match in toJson as well.
		item.typeLabel = obj.optString("type_label");

		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("title", title);
		obj.put("type", type);
		obj.put("type_label", typeLabel);
		return obj;
	}
}
