/*
 * Holds the four order-state counts of a user as strings, read from and written back to the same
 * four JSON keys, so the output of toJson fed back to fromJson gives the same values.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many of the user's orders are in each state (the "order_num" of user/info).
 */
public class OrderNumber implements Serializable {

	private static final long serialVersionUID = 1L;

	private String awaitPay;
	private String awaitShip;
	private String shipped;
	private String finished;

	public String getAwaitPay() {
		return awaitPay;
	}

	public String getAwaitShip() {
		return awaitShip;
	}

	public String getShipped() {
		return shipped;
	}

	public String getFinished() {
		return finished;
	}

	public static OrderNumber fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		// Each count is kept as text. A key the reply lacks becomes an empty string, not "0", so
		// callers that show or parse a count must allow for that.
		OrderNumber item = new OrderNumber();
		item.awaitPay = json.optString("await_pay");
		item.awaitShip = json.optString("await_ship");
		item.shipped = json.optString("shipped");
		item.finished = json.optString("finished");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("await_pay", awaitPay);
		json.put("await_ship", awaitShip);
		json.put("shipped", shipped);
		json.put("finished", finished);
		return json;
	}
}
