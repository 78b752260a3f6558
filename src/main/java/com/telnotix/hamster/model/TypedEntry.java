/*
 * Holds an id, title, type and type label, read from and written to JSON under "id", "title",
 * "type" and "type_label".
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TypedEntry {
	/**
	 * Package-private, so classes in this package can read or set these fields without the
	 * accessors.
	 */
	String id;
	String title;
	String type;
	String typeLabel;

	public String getTypeLabel() {
		return typeLabel;
	}

	public void setTypeLabel(String typeLabel) {
		this.typeLabel = typeLabel;
	}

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

	/**
	 * Returns null for null input. Missing keys become "", so {"id":"5"} gives id "5" and "" for
	 * the rest.
	 */
	public static TypedEntry fromJson(JSONObject json) throws JSONException {
		if (null == json)
			return null;
		TypedEntry item = new TypedEntry();
		item.id = json.optString("id");
		item.title = json.optString("title");
		item.type = json.optString("type");
		item.typeLabel = json.optString("type_label");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localJSONObject = new JSONObject();
		localJSONObject.put("id", this.id);
		localJSONObject.put("title", this.title);
		localJSONObject.put("type", this.type);
		localJSONObject.put("type_label", this.typeLabel);
		return localJSONObject;
	}
}
