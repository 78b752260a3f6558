/*
 * Parses a titled group of advertisements together with its list of Adsense entries, and writes
 * the same shape back with toJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of home page advertisements shown together.
 */
public class TelnoTix_ADSENSE_GROUP implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String model;
	/**
	 * Starts empty, so getAdsense never returns null, and a group with no "adsense" array simply
	 * has no entries.
	 */
	private ArrayList<Adsense> adsense = new ArrayList<Adsense>();

	public String getTitle() {
		return title;
	}

	public String getModel() {
		return model;
	}

	public ArrayList<Adsense> getAdsense() {
		return adsense;
	}

	public static TelnoTix_ADSENSE_GROUP fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_ADSENSE_GROUP item = new TelnoTix_ADSENSE_GROUP();
		item.title = json.optString("title");
		item.model = json.optString("model");
		JSONArray adsenseArray = json.optJSONArray("adsense");
		if (adsenseArray != null) {
			for (int i = 0; i < adsenseArray.length(); i++) {
				// Any entry for which Adsense.fromJson returns null is skipped, so the list can
				// hold fewer items than the array.
				Adsense element = Adsense.fromJson(adsenseArray.optJSONObject(i));
				if (element != null) {
					item.adsense.add(element);
				}
			}
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("title", title);
		json.put("model", model);
		JSONArray adsenseArray = new JSONArray();
		for (Adsense element : adsense) {
			adsenseArray.put(element.toJson());
		}
		// The array is written even when it is empty, so the output always has an "adsense" key.
		json.put("adsense", adsenseArray);
		return json;
	}
}
