/*
 * Parses one return way: its code and name, the address and contact to send goods to, the store's
 * name and address, and the pickup dates and times offered. Fields a way does not use arrive as
 * empty strings. The pickup holder always exists, so callers can read its lists without null
 * checks.
 */
package com.telnotix.hamster.refund.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One way of sending goods back (a refund's return_way_list): "express", "home" (picked up at
 * home, with the dates and times offered) or "shop" (brought to the store).
 */
public class RETURN_WAY_LIST implements Serializable {

	private String return_way_code;
	private String return_way_name;
	private String recipient_address;
	private String recipients;
	private String contact_phone;
	private String store_name;
	private String store_address;
	/**
	 * Always present; left with two empty lists when the JSON has no expect_pickup_date.
	 */
	private PickupDate expect_pickup_date = new PickupDate();

	/** The dates and the times a courier can come. */
	public static class PickupDate implements Serializable {
		/**
		 * Plain strings, shown as given by the date adapter; their format is whatever the reply
		 * sends.
		 */
		private ArrayList<String> dates = new ArrayList<String>();
		private ArrayList<PickupTimeSlot> times = new ArrayList<PickupTimeSlot>();

		public ArrayList<String> getDates() {
			return dates;
		}

		public ArrayList<PickupTimeSlot> getTimes() {
			return times;
		}
	}

	public String getReturn_way_code() {
		return return_way_code;
	}

	public String getReturn_way_name() {
		return return_way_name;
	}

	public String getRecipient_address() {
		return recipient_address;
	}

	public String getRecipients() {
		return recipients;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_address() {
		return store_address;
	}

	public PickupDate getExpect_pickup_date() {
		return expect_pickup_date;
	}

	public static RETURN_WAY_LIST fromJson(JSONObject json) throws JSONException {
		RETURN_WAY_LIST way = new RETURN_WAY_LIST();
		// Unlike the other parsers here there is no null guard, so a null object throws a
		// NullPointerException at this line.
		way.return_way_code = json.optString("return_way_code");
		way.return_way_name = json.optString("return_way_name");
		way.recipient_address = json.optString("recipient_address");
		way.recipients = json.optString("recipients");
		way.contact_phone = json.optString("contact_phone");
		way.store_name = json.optString("store_name");
		way.store_address = json.optString("store_address");
		JSONObject pickup = json.optJSONObject("expect_pickup_date");
		// A missing or non-object pickup field skips both lists. Inside it, each of dates and
		// times may be absent on its own.
		if (pickup != null) {
			JSONArray dates = pickup.optJSONArray("dates");
			for (int i = 0; dates != null && i < dates.length(); i++) {
				// getString throws if an element is missing or null, which fails the whole way.
				way.expect_pickup_date.dates.add(dates.getString(i));
			}
			JSONArray times = pickup.optJSONArray("times");
			for (int i = 0; times != null && i < times.length(); i++) {
				way.expect_pickup_date.times.add(PickupTimeSlot.fromJson(times.getJSONObject(i)));
			}
		}
		return way;
	}
}
