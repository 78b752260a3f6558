/*
 * Reads one account record from either the list reply or the detail reply into string fields. It
 * has no toJson, so it is only parsed, never written back. The status is read twice from the
 * reply: once as display text and once as the raw code.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One account record (a deposit, withdrawal, payment or refund) as "user/account/record" and
 * "user/account/record/detail" give it. getPay_status() is the status as shown to the user;
 * getPay_status_code() is "0" while a deposit waits for payment, "1" when done, "2" when
 * cancelled.
 */
public class TelnoTix_RECHARGE_DETAIL implements Serializable {

	private static final long serialVersionUID = 1L;
	private String accountId;
	private String orderSn;
	private String type;
	private String labelType;
	private String amount;
	private String formattedAmount;
	private String formattedRealAmount;
	private String formattedPayFee;
	private String payId;
	private String payCode;
	private String payName;
	private String payStatus;
	private String addTime;
	private String payStatusCode;

	public String getAccount_id() {
		return accountId;
	}

	public String getOrder_sn() {
		return orderSn;
	}

	public String getType() {
		return type;
	}

	public String getLabel_type() {
		return labelType;
	}

	public String getAmount() {
		return amount;
	}

	public String getFormatted_amount() {
		return formattedAmount;
	}

	public String getFormatted_real_amount() {
		return formattedRealAmount;
	}

	public String getFormatted_pay_fee() {
		return formattedPayFee;
	}

	public String getPay_id() {
		return payId;
	}

	public String getPay_code() {
		return payCode;
	}

	public String getPay_name() {
		return payName;
	}

	public String getPay_status() {
		return payStatus;
	}

	public String getAdd_time() {
		return addTime;
	}

	public String getPay_status_code() {
		return payStatusCode;
	}

	public static TelnoTix_RECHARGE_DETAIL fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_RECHARGE_DETAIL item = new TelnoTix_RECHARGE_DETAIL();
		item.accountId = json.optString("account_id");
		item.orderSn = json.optString("order_sn");
		item.type = json.optString("type");
		item.labelType = json.optString("label_type");
		// amount is the raw value. The formatted amount, real amount and fee come from separate
		// keys and are not derived here, so each is empty when its key is missing.
		item.amount = json.optString("amount");
		item.formattedAmount = json.optString("formatted_amount");
		item.formattedRealAmount = json.optString("formatted_real_amount");
		item.formattedPayFee = json.optString("formatted_pay_fee");
		item.payId = json.optString("pay_id");
		item.payCode = json.optString("pay_code");
		item.payName = json.optString("pay_name");
		// Prefers "label_pay_status" and falls back to "pay_status" when the label key is absent.
		// {"pay_status":"1","label_pay_status":"Done"} gives "Done", while {"pay_status":"1"}
		// alone gives "1", so the shown status can be the bare code.
		item.payStatus = json.optString("label_pay_status", json.optString("pay_status"));
		item.addTime = json.optString("add_time");
		// Always the raw "pay_status", whatever the label says, so status checks belong on
		// getPay_status_code and not on the display text.
		item.payStatusCode = json.optString("pay_status");
		return item;
	}
}
