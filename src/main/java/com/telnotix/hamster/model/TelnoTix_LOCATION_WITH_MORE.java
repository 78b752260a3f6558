/*
 * Pairs a place name and address with a nested TelnoTix_LOCATION, and converts all three to and
 * from JSON under the same keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One end of a delivery route: a place name and address with its map point.
 */
public class TelnoTix_LOCATION_WITH_MORE implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private TelnoTix_LOCATION location;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public TelnoTix_LOCATION getLocation() {
		return location;
	}

	public static TelnoTix_LOCATION_WITH_MORE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_LOCATION_WITH_MORE item = new TelnoTix_LOCATION_WITH_MORE();
		// Name and address read as empty strings when absent.
		item.name = json.optString("name");
		item.address = json.optString("address");
		// A missing "location" object leaves getLocation null. toJson then omits the key, so the
		// null survives a round trip.
		item.location = TelnoTix_LOCATION.fromJson(json.optJSONObject("location"));
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", name);
		json.put("address", address);
		if (location != null) {
			json.put("location", location.toJson());
		}
		return json;
	}
}
