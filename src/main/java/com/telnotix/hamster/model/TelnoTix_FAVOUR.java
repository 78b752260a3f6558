/*
 * Holds one shop offer as a label and a name, read from and written back to "type_label" and
 * "name". Both can be replaced through the setters.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One offer of a shop: {"type_label","name"} (e.g. "满减", "Over 100 less 10").
 */
public class TelnoTix_FAVOUR implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeLabel;
	private String name;

	public String getType_label() {
		return typeLabel;
	}

	public void setType_label(String typeLabel) {
		this.typeLabel = typeLabel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static TelnoTix_FAVOUR fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_FAVOUR item = new TelnoTix_FAVOUR();
		// A missing key reads as an empty string, so a parsed offer never has null fields.
		item.typeLabel = json.optString("type_label");
		item.name = json.optString("name");
		return item;
	}

	/**
	 * If a setter stored null, put drops that key, and a later fromJson reads it back as an empty
	 * string.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type_label", typeLabel);
		json.put("name", name);
		return json;
	}
}
