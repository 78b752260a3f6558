/*
 * Holds one delivery window's start and end strings, plus an in-memory mark of whether the buyer
 * picked it.
 */
package com.telnotix.hamster.balance.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One delivery time window of a day: {"start_time","end_time"}; select is the local choice.
 */
public class TIME implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startTime;
	private String endTime;
	/**
	 * Neither parsed nor written, so every freshly parsed window starts unmarked.
	 */
	private boolean select;

	public String getStart_time() {
		return startTime;
	}

	public String getEnd_time() {
		return endTime;
	}

	public boolean isSelect() {
		return select;
	}

	public void setIsSelect(boolean select) {
		this.select = select;
	}

	/**
	 * Null input gives null, which the SHIPPINGDATE parser skips; missing keys become empty
	 * strings.
	 */
	public static TIME fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TIME item = new TIME();
		item.startTime = json.optString("start_time");
		item.endTime = json.optString("end_time");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("start_time", startTime);
		json.put("end_time", endTime);
		return json;
	}
}
