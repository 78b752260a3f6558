/*
 * Parses the money side of a refund: the formatted amount paid back, the account it goes to, a
 * state label and a log. A null object gives an instance whose strings are null and whose log is
 * empty. Log entries are converted by REFUND_DETAIL.logEntry, so they share the OrderStatus shape
 * of refund logs.
 */
package com.telnotix.hamster.refund.model;

import com.telnotix.hamster.model.OrderStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** The money side of a refund (refund/payrecord): amount, account, state and its log. */
public class REFUND_PAVRECORD implements Serializable {

	private String format_back_amount;
	private String back_account;
	private String label_back_status;
	private ArrayList<OrderStatus> back_logs = new ArrayList<OrderStatus>();

	public String getFormat_back_amount() {
		return format_back_amount;
	}

	public String getBack_account() {
		return back_account;
	}

	public String getLabel_back_status() {
		return label_back_status;
	}

	public ArrayList<OrderStatus> getBack_logs() {
		return back_logs;
	}

	public static REFUND_PAVRECORD fromJson(JSONObject json) throws JSONException {
		REFUND_PAVRECORD record = new REFUND_PAVRECORD();
		if (json == null) {
			return record;
		}
		record.format_back_amount = json.optString("format_back_amount");
		record.back_account = json.optString("back_account");
		record.label_back_status = json.optString("label_back_status");
		JSONArray logs = json.optJSONArray("back_logs");
		for (int i = 0; logs != null && i < logs.length(); i++) {
			// Back-log entries must carry the same keys as refund log entries (status,
			// label_status, log_description, formatted_action_time), because one conversion serves
			// both.
			record.back_logs.add(REFUND_DETAIL.logEntry(logs.getJSONObject(i)));
		}
		return record;
	}
}
