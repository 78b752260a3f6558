package com.telnotix.hamster.refund.model;

import org.json.JSONObject;

import java.io.Serializable;

/** The payment part of an order: the "order_info" of an order/list row and of flow/done. */
public class ORDER_INFO implements Serializable {

	private String order_id;
	private String order_amount;
	private String pay_code;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getPay_code() {
		return pay_code;
	}

	public static ORDER_INFO fromJson(JSONObject json) {
		ORDER_INFO info = new ORDER_INFO();
		if (json == null) {
			return info;
		}
		info.order_id = json.optString("order_id");
		info.order_amount = json.optString("order_amount");
		info.pay_code = json.optString("pay_code");
		return info;
	}
}
