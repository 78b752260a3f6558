/*
 * Holds one shipping way: its strings, the delivery days it offers and an in-memory selected flag.
 * fromJson builds the days through SHIPPINGDATE.fromJson, and toJson writes them back through
 * SHIPPINGDATE.toJson, so the JSON keys on both sides must stay matched.
 */
package com.telnotix.hamster.balance.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shipping way offered at checkout. A new SHIPPING has "" in its texts, so it can stand for
 * "none chosen". selected is the local choice.
 */
public class SHIPPING implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shippingId = "";
	private String shippingCode = "";
	private String shippingName = "";
	private String shippingFee = "";
	private String formatShippingFee = "";
	private String supportCod = "";
	/**
	 * Never null: it starts empty and parsing only adds to it. getShipping_date returns this same
	 * list, so marks the checkout screen sets on its days stay on this object.
	 */
	private ArrayList<SHIPPINGDATE> shippingDate = new ArrayList<SHIPPINGDATE>();
	/**
	 * Kept out of the JSON in both directions.
	 */
	private boolean selected;

	public String getShipping_id() {
		return shippingId;
	}

	public String getShipping_code() {
		return shippingCode;
	}

	public String getShipping_name() {
		return shippingName;
	}

	public String getShipping_fee() {
		return shippingFee;
	}

	public String getFormat_shipping_fee() {
		return formatShippingFee;
	}

	public String getSupport_cod() {
		return supportCod;
	}

	public ArrayList<SHIPPINGDATE> getShipping_date() {
		return shippingDate;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public static SHIPPING fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		SHIPPING item = new SHIPPING();
		item.shippingId = json.optString("shipping_id");
		item.shippingCode = json.optString("shipping_code");
		item.shippingName = json.optString("shipping_name");
		item.shippingFee = json.optString("shipping_fee");
		item.formatShippingFee = json.optString("format_shipping_fee");
		item.supportCod = json.optString("support_cod");
		// A missing or non-array shipping_date leaves the list empty.
		JSONArray shippingDateArray = json.optJSONArray("shipping_date");
		if (shippingDateArray != null) {
			for (int i = 0; i < shippingDateArray.length(); i++) {
				// optJSONObject gives null for entries that are not objects, and
				// SHIPPINGDATE.fromJson returns null for that, so such entries are skipped rather
				// than stored.
				SHIPPINGDATE element = SHIPPINGDATE.fromJson(shippingDateArray.optJSONObject(i));
				if (element != null) {
					item.shippingDate.add(element);
				}
			}
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("shipping_id", shippingId);
		json.put("shipping_code", shippingCode);
		json.put("shipping_name", shippingName);
		json.put("shipping_fee", shippingFee);
		json.put("format_shipping_fee", formatShippingFee);
		json.put("support_cod", supportCod);
		// The array is written even when empty, so the key is always present in the output.
		JSONArray shippingDateArray = new JSONArray();
		for (SHIPPINGDATE element : shippingDate) {
			shippingDateArray.put(element.toJson());
		}
		json.put("shipping_date", shippingDateArray);
		return json;
	}
}
