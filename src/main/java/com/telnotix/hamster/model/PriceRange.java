/*
 * Holds both ends of a price filter as strings, read from and written to "price_min" and
 * "price_max".
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A price filter: goods priced from price_min to price_max.
 */
public class PriceRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private String priceMin;
	private String priceMax;

	public String getPrice_min() {
		return priceMin;
	}

	public String getPrice_max() {
		return priceMax;
	}

	public static PriceRange fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		PriceRange item = new PriceRange();
		// Bounds stay text as the server sends them. An absent bound becomes an empty string, so
		// neither getter returns null after fromJson.
		item.priceMin = json.optString("price_min");
		item.priceMax = json.optString("price_max");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("price_min", priceMin);
		json.put("price_max", priceMax);
		return json;
	}
}
