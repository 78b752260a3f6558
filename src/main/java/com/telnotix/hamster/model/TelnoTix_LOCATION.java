/*
 * Holds one map point as three strings and converts it to and from the server's object. Keys are
 * matched by name, so the argument order of the constructors plays no part in the JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A point on the map, as the server sends it: {"latitude","longitude","distance"} (strings).
 * The constructors take the longitude first.
 */
public class TelnoTix_LOCATION implements Serializable {

	private static final long serialVersionUID = 1L;

	private String longitude;
	private String latitude;
	private String distance;

	public TelnoTix_LOCATION() {
	}

	/**
	 * Leaves distance null. toJson then drops "distance", because put with a null value removes
	 * the key, and fromJson reads it back as an empty string.
	 */
	public TelnoTix_LOCATION(String longitude, String latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public TelnoTix_LOCATION(String longitude, String latitude, String distance) {
		this(longitude, latitude);
		this.distance = distance;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDistance() {
		return distance;
	}

	/**
	 * Unlike the other fromJson methods here, it declares no JSONException, so callers need no
	 * catch for it.
	 */
	public static TelnoTix_LOCATION fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		TelnoTix_LOCATION location = new TelnoTix_LOCATION();
		location.latitude = json.optString("latitude");
		location.longitude = json.optString("longitude");
		location.distance = json.optString("distance");
		return location;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("latitude", latitude);
		json.put("longitude", longitude);
		json.put("distance", distance);
		return json;
	}
}
