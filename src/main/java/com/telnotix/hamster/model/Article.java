/*
 * Serializable holder for one article's id, title, url and groupName. fromJson and toJson share
 * the keys id, title, url and group_name, so the output reads back the same. groupName is the only
 * field with a setter, so it alone can change after parsing.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One article of a help group; groupName is the name of its group.
 */
public class Article implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String url;
	private String groupName;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public static Article fromJson(JSONObject json) throws JSONException {
		// A null object gives null rather than an empty Article.
		if (json == null) {
			return null;
		}
		Article item = new Article();
		item.id = json.optString("id");
		item.title = json.optString("title");
		item.url = json.optString("url");
		// The JSON key is group_name, and a missing key gives "".
		item.groupName = json.optString("group_name");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("title", title);
		json.put("url", url);
		// Written under the same key fromJson reads, so a round trip keeps the group.
		json.put("group_name", groupName);
		return json;
	}
}
