/*
 * Carries the page and page size of a request, filled through the setters and sent with toJson;
 * fromJson reads the same two keys back.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page asked for in a list request: {"page","count"} (page numbers start at 1).
 */
public class Pagination {

	private static final long serialVersionUID = 1L;

	private int page;
	private int count;

	/**
	 * Nothing checks the value, so a page never set is sent as 0, below the first page.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public static Pagination fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		Pagination item = new Pagination();
		item.page = json.optInt("page");
		item.count = json.optInt("count");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("page", page);
		json.put("count", count);
		return json;
	}
}
