/*
 * An image reference with a numeric id and a title, mapped to the JSON keys "id", "image" and
 * "title" in both directions.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TitledImage {
	private int id;
	private String image;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public static TitledImage fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		TitledImage item = new TitledImage();
		// optInt gives 0 for a missing or non-numeric id, so a real id of 0 cannot be told apart
		// from a missing one.
		item.id = obj.optInt("id");
		item.image = obj.optString("image");
		item.title = obj.optString("title");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("image", image);
		obj.put("title", title);
		return obj;
	}
}
