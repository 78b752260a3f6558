/*
 * Holds a home page category's id, name and image as strings, read from and written to the same
 * keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category shown on the home page.
 */
public class TelnoTix_HOME_CATEGORY implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String image;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public static TelnoTix_HOME_CATEGORY fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_HOME_CATEGORY item = new TelnoTix_HOME_CATEGORY();
		// The id stays a string even when the server sends a number. optString turns 5 into "5",
		// and a missing key into an empty string.
		item.id = json.optString("id");
		item.name = json.optString("name");
		item.image = json.optString("image");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("name", name);
		json.put("image", image);
		return json;
	}
}
