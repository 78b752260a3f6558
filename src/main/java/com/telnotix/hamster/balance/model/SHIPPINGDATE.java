/*
 * Holds one delivery day string and its time windows, parsed from and written to the date and time
 * keys; whether the day is selected is kept only in memory.
 */
package com.telnotix.hamster.balance.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One delivery day of a shipping way with its time windows; select is the local choice.
 */
public class SHIPPINGDATE implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until fromJson runs; toJson on a fresh object then leaves out the date key, since
	 * JSONObject.put removes a key given null.
	 */
	private String date;
	/**
	 * Never null, so callers may loop over it directly.
	 */
	private ArrayList<TIME> time = new ArrayList<TIME>();
	private boolean select;

	public String getDate() {
		return date;
	}

	public ArrayList<TIME> getTime() {
		return time;
	}

	public boolean isSelect() {
		return select;
	}

	public void setIsSelect(boolean select) {
		this.select = select;
	}

	public static SHIPPINGDATE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		SHIPPINGDATE item = new SHIPPINGDATE();
		item.date = json.optString("date");
		JSONArray timeArray = json.optJSONArray("time");
		if (timeArray != null) {
			// Entries that are not objects are skipped, the same way SHIPPING skips bad day
			// entries.
			for (int i = 0; i < timeArray.length(); i++) {
				TIME element = TIME.fromJson(timeArray.optJSONObject(i));
				if (element != null) {
					item.time.add(element);
				}
			}
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("date", date);
		JSONArray timeArray = new JSONArray();
		for (TIME element : time) {
			timeArray.put(element.toJson());
		}
		json.put("time", timeArray);
		return json;
	}
}
