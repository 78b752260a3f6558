/*
 * Holds four text values read from the keys status, order_status, message and time, and writes
 * them back under the same keys. The public constants name status codes as plain strings for
 * callers to compare against.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatus {
	
	public static final String FINISHED = "finished";
	public static final String SHIPPED = "shipped";
	public static final String SHIPPING = "shipping";
	public static final String PAYED = "payed";
	public static final String UNPAY = "unpay";
	public static final String PLACE_ORDER = "place_order";

	public static final String MERCHANT_PROCESS = "merchant_process";
	public static final String EXPRESS_USER_PICKUP = "express_user_pickup";
	public static final String CANCEL = "cancel";
	public static final String CONFIRM_RECEIPT = "confirm_receipt";

	private String status;
	private String orderStatus;
	private String message;
	private String time;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * json must not be null: there is no null check, so a null argument throws
	 * NullPointerException at the first optString. Absent keys become "".
	 */
	public static OrderStatus fromJson(JSONObject json) {
		OrderStatus orderStatus = new OrderStatus();
		orderStatus.status = json.optString("status");
		orderStatus.orderStatus = json.optString("order_status");
		orderStatus.message = json.optString("message");
		orderStatus.time = json.optString("time");
		return orderStatus;
	}

	/**
	 * org.json's put drops a key whose value is null, so fields never set are left out; after
	 * fromJson they are "" and all four keys appear.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject orderStatus = new JSONObject();
		JSONArray array = new JSONArray();
		orderStatus.put("status", status);
		// this. is needed because the local JSONObject is also named orderStatus and hides the
		// field.
		orderStatus.put("order_status", this.orderStatus);
		orderStatus.put("message", message);
		orderStatus.put("time", time);
		return orderStatus;
	}

}
