package com.telnotix.hamster.refund.model;

import org.json.JSONObject;

import java.io.Serializable;

/** One reason a refund can be asked for (refund/reasons, and an order's refused reasons). */
public class REFUND_REASONS implements Serializable {

	private String reason_id;
	private String reason_name;

	public String getReason_id() {
		return reason_id;
	}

	public String getReason_name() {
		return reason_name;
	}

	public static REFUND_REASONS fromJson(JSONObject json) {
		REFUND_REASONS reasons = new REFUND_REASONS();
		if (json == null) {
			return reasons;
		}
		reasons.reason_id = json.optString("reason_id");
		reasons.reason_name = json.optString("reason_name");
		return reasons;
	}
}
