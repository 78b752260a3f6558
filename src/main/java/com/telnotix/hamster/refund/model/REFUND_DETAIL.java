/*
 * Parses one refund object into its fields and four lists: goods lines, status log, return ways
 * and refused reasons. Each missing array leaves its list empty. Log entries are not kept in their
 * own shape: logEntry rewrites each one into the keys OrderStatus.fromJson reads, and
 * REFUND_PAVRECORD reuses that same conversion for its back logs.
 */
package com.telnotix.hamster.refund.model;

import com.telnotix.hamster.model.OrderStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One refund (after-sale request): a row of refund/list, the data of refund/detail, and an
 * order's "refund_info".
 */
public class REFUND_DETAIL implements Serializable {

	private String refund_sn;
	private String order_id;
	private String refund_type;
	private String label_refund_type;
	private String status;
	private String label_status;
	private String reason_id;
	private String reason_name;
	private String refund_desc;
	private String formated_refund_amount;
	private String add_time;
	private ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();
	/**
	 * Holds status-log entries in the shared OrderStatus shape built by logEntry, so screens that
	 * draw order logs can draw refund logs too.
	 */
	private ArrayList<OrderStatus> refund_logs = new ArrayList<OrderStatus>();
	private ArrayList<RETURN_WAY_LIST> return_way_list = new ArrayList<RETURN_WAY_LIST>();
	private ArrayList<REFUND_REASONS> refused_reasons = new ArrayList<REFUND_REASONS>();

	public String getRefund_sn() {
		return refund_sn;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getRefund_type() {
		return refund_type;
	}

	public String getLabel_refund_type() {
		return label_refund_type;
	}

	public String getStatus() {
		return status;
	}

	public String getLabel_status() {
		return label_status;
	}

	public String getReason_id() {
		return reason_id;
	}

	public String getReason_name() {
		return reason_name;
	}

	public String getRefund_desc() {
		return refund_desc;
	}

	public String getFormated_refund_amount() {
		return formated_refund_amount;
	}

	public String getAdd_time() {
		return add_time;
	}

	public ArrayList<ORDER_GOODS_LIST> getGoods_list() {
		return goods_list;
	}

	public ArrayList<OrderStatus> getRefund_logs() {
		return refund_logs;
	}

	public ArrayList<RETURN_WAY_LIST> getReturn_way_list() {
		return return_way_list;
	}

	public ArrayList<REFUND_REASONS> getRefused_reasons() {
		return refused_reasons;
	}

	/** A refund log entry (status, label_status, log_description, formatted_action_time) as a status-log entry. */
	static OrderStatus logEntry(JSONObject log) throws JSONException {
		// Copies the four refund log fields into a new object under the keys status, order_status,
		// message and time. For example, label_status "Approved" and log_description "Goods
		// received" come out as order_status "Approved" and message "Goods received". Missing
		// fields are carried over as empty strings.
		JSONObject entry = new JSONObject();
		entry.put("status", log.optString("status"));
		entry.put("order_status", log.optString("label_status"));
		entry.put("message", log.optString("log_description"));
		entry.put("time", log.optString("formatted_action_time"));
		return OrderStatus.fromJson(entry);
	}

	public static REFUND_DETAIL fromJson(JSONObject json) throws JSONException {
		REFUND_DETAIL detail = new REFUND_DETAIL();
		if (json == null) {
			return detail;
		}
		detail.refund_sn = json.optString("refund_sn");
		detail.order_id = json.optString("order_id");
		detail.refund_type = json.optString("refund_type");
		detail.label_refund_type = json.optString("label_refund_type");
		detail.status = json.optString("status");
		// Read from "label_refund_status", not "label_status"; refund log entries use
		// "label_status", and logEntry reads that key.
		detail.label_status = json.optString("label_refund_status");
		detail.reason_id = json.optString("reason_id");
		// The display text of the reason comes from the key "reason"; reason_id holds its id.
		detail.reason_name = json.optString("reason");
		detail.refund_desc = json.optString("refund_desc");
		detail.formated_refund_amount = json.optString("formated_refund_amount");
		// add_time is filled from the key "apply_time".
		detail.add_time = json.optString("apply_time");
		JSONArray array = json.optJSONArray("goods_list");
		// The null check sits in the loop condition, so an absent array runs zero times. The same
		// pattern guards the next three lists.
		for (int i = 0; array != null && i < array.length(); i++) {
			// Any element that is not an object throws from getJSONObject and fails the whole
			// parse; this holds for all four lists.
			detail.goods_list.add(ORDER_GOODS_LIST.fromJson(array.getJSONObject(i)));
		}
		array = json.optJSONArray("refund_logs");
		for (int i = 0; array != null && i < array.length(); i++) {
			detail.refund_logs.add(logEntry(array.getJSONObject(i)));
		}
		array = json.optJSONArray("return_way_list");
		for (int i = 0; array != null && i < array.length(); i++) {
			detail.return_way_list.add(RETURN_WAY_LIST.fromJson(array.getJSONObject(i)));
		}
		array = json.optJSONArray("refused_reasons");
		for (int i = 0; array != null && i < array.length(); i++) {
			detail.refused_reasons.add(REFUND_REASONS.fromJson(array.getJSONObject(i)));
		}
		return detail;
	}
}
