/*
 * Holds the fields of one payment method as strings from the server and writes all six back. The
 * fee and the cash-on-delivery and online flags are kept only for toJson, since no getter exposes
 * them.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One way to pay: {"pay_id","pay_code","pay_name","pay_fee","is_cod","is_online"}.
 */
public class TelnoTix_PAYMENT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payId;
	private String payCode;
	private String payName;
	private String payFee;
	private String isCod;
	private String isOnline;

	public String getPayId() {
		return payId;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getPayName() {
		return payName;
	}

	public static TelnoTix_PAYMENT fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PAYMENT item = new TelnoTix_PAYMENT();
		// pay_id is read as text even when sent as a number, so callers compare ids as strings.
		// "is_cod" and "is_online" likewise stay the server's strings rather than booleans.
		item.payId = json.optString("pay_id");
		item.payCode = json.optString("pay_code");
		item.payName = json.optString("pay_name");
		item.payFee = json.optString("pay_fee");
		item.isCod = json.optString("is_cod");
		item.isOnline = json.optString("is_online");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("pay_id", payId);
		json.put("pay_code", payCode);
		json.put("pay_name", payName);
		json.put("pay_fee", payFee);
		json.put("is_cod", isCod);
		json.put("is_online", isOnline);
		return json;
	}
}
