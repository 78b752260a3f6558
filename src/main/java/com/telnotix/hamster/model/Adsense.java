/*
 * Serializable holder for one ad's image, text and url. fromJson and toJson use the same three
 * keys, so the output of toJson reads back through fromJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One advertisement: a picture and what a tap opens.
 */
public class Adsense implements Serializable {

	private static final long serialVersionUID = 1L;

	private String image;
	private String text;
	private String url;

	public String getImage() {
		return image;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

	public static Adsense fromJson(JSONObject json) throws JSONException {
		// A null object gives null, not an empty Adsense.
		if (json == null) {
			return null;
		}
		Adsense item = new Adsense();
		// optString gives "" for a missing key, so a parsed ad has no null fields.
		item.image = json.optString("image");
		item.text = json.optString("text");
		item.url = json.optString("url");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("image", image);
		json.put("text", text);
		json.put("url", url);
		return json;
	}
}
