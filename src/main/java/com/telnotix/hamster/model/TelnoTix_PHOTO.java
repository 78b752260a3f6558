/*
 * Holds the URLs of one picture in three sizes and converts them to and from JSON under the same
 * keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture in its sizes, as the server sends it under "img" or "photo":
 * {"thumb","url","small"}.
 */
public class TelnoTix_PHOTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String thumb;
	private String url;
	private String small;

	public String getThumb() {
		return thumb;
	}

	public String getUrl() {
		return url;
	}

	public String getSmall() {
		return small;
	}

	/**
	 * A null object gives null, which is how the models that contain a picture end up with none
	 * when "img" is absent.
	 */
	public static TelnoTix_PHOTO fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PHOTO item = new TelnoTix_PHOTO();
		// A size missing from the reply reads as an empty string, so a getter can return "" when
		// the server sent only some sizes.
		item.thumb = json.optString("thumb");
		item.url = json.optString("url");
		item.small = json.optString("small");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("thumb", thumb);
		json.put("url", url);
		json.put("small", small);
		return json;
	}
}
