/*
 * Parses one order object of a JSON reply into an order with its goods lines and its payment part.
 * fromJson builds a fresh instance and fills every field; missing strings become empty strings.
 * The goods lines go through ORDER_GOODS_LIST.fromJson and the payment object through
 * ORDER_INFO.fromJson.
 */
package com.telnotix.hamster.refund.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** One row of order/list: the order, its status, its goods and its payment info. */
public class GOODORDER implements Serializable {

	private String order_id;
	private String order_sn;
	private String order_status_code;
	private String label_order_status;
	private String seller_name;
	private String formated_total_fee;
	private boolean to_comment;
	private ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();
	/**
	 * Public and mutable, unlike the other fields. fromJson always replaces it, and
	 * ORDER_INFO.fromJson returns an empty instance for a missing object, so a parsed order never
	 * holds null here.
	 */
	public ORDER_INFO order_info = new ORDER_INFO();

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_status_code() {
		return order_status_code;
	}

	public String getLabel_order_status() {
		return label_order_status;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getFormated_total_fee() {
		return formated_total_fee;
	}

	public boolean isToComment() {
		return to_comment;
	}

	public ArrayList<ORDER_GOODS_LIST> getGoods_list() {
		return goods_list;
	}

	public static GOODORDER fromJson(JSONObject json) throws JSONException {
		GOODORDER order = new GOODORDER();
		order.order_id = json.optString("order_id");
		order.order_sn = json.optString("order_sn");
		order.order_status_code = json.optString("order_status_code");
		order.label_order_status = json.optString("label_order_status");
		order.seller_name = json.optString("seller_name");
		order.formated_total_fee = json.optString("formated_total_fee");
		// Only the number 1 counts as true. A missing key reads as 0, so it is false, as is any
		// other value.
		order.to_comment = json.optInt("to_comment") == 1;
		JSONArray goods = json.optJSONArray("goods_list");
		// An absent or non-array goods_list leaves the list empty rather than failing.
		if (goods != null) {
			for (int i = 0; i < goods.length(); i++) {
				// getJSONObject throws if an element is not an object, so one bad goods entry
				// fails the whole order parse.
				order.goods_list.add(ORDER_GOODS_LIST.fromJson(goods.getJSONObject(i)));
			}
		}
		order.order_info = ORDER_INFO.fromJson(json.optJSONObject("order_info"));
		return order;
	}
}
