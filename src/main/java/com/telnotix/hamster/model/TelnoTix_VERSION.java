package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The newest version of the app the shop offers: its version name, where to download it and
 * what is new in it.
 */
public class TelnoTix_VERSION implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;
	private String downloadUrl;
	private String content;

	public String getVersion() {
		return version;
	}

	public String getDownload_url() {
		return downloadUrl;
	}

	public String getContent() {
		return content;
	}

	public static TelnoTix_VERSION fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_VERSION item = new TelnoTix_VERSION();
		item.version = json.optString("version");
		item.downloadUrl = json.optString("download_url");
		item.content = json.optString("content");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("version", version);
		json.put("download_url", downloadUrl);
		json.put("content", content);
		return json;
	}
}
