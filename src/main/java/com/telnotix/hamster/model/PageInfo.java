/*
 * Reads the three paging numbers of a list reply and writes them back under the same keys. The
 * count is kept for toJson even though no getter exposes it.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "paginated" part of a list reply: {"total","count","more"}; more is 0 on the last page.
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total;
	private int count;
	private int more;

	public int getTotal() {
		return total;
	}

	public int getMore() {
		return more;
	}

	public static PageInfo fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		PageInfo item = new PageInfo();
		// optInt gives 0 for a missing or non-numeric key, so a reply with no paging data reads as
		// total 0 and more 0, which looks the same as a last page.
		item.total = json.optInt("total");
		item.count = json.optInt("count");
		item.more = json.optInt("more");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("total", total);
		json.put("count", count);
		json.put("more", more);
		return json;
	}
}
