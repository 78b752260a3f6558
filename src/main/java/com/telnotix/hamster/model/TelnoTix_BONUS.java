/*
 * Holds one red packet as the server describes it, with amounts and dates both raw and formatted,
 * all as strings, and writes them back with toJson. The checkout choice lives only in ischecked,
 * which neither fromJson nor toJson touches, so it starts false and is lost on a JSON round trip.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One red packet (bonus) of the user. ischecked is the local choice at checkout.
 */
public class TelnoTix_BONUS implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bonusId;
	private String bonusName;
	private String bonusAmount;
	private String formattedBonusAmount;
	private String requestAmount;
	private String formattedRequestAmount;
	private String formattedStartDate;
	private String formattedEndDate;
	private String typeMoney;
	/**
	 * Set through setIschecked by the code that picks packets at checkout; false for every bonus
	 * fromJson creates.
	 */
	private boolean ischecked;

	public String getBonus_id() {
		return bonusId;
	}

	public String getBonus_name() {
		return bonusName;
	}

	public String getBonus_amount() {
		return bonusAmount;
	}

	public String getFormatted_bonus_amount() {
		return formattedBonusAmount;
	}

	public String getRequest_amount() {
		return requestAmount;
	}

	public String getFormatted_request_amount() {
		return formattedRequestAmount;
	}

	public String getFormatted_start_date() {
		return formattedStartDate;
	}

	public String getFormatted_end_date() {
		return formattedEndDate;
	}

	public String getType_money() {
		return typeMoney;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public static TelnoTix_BONUS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_BONUS item = new TelnoTix_BONUS();
		// The id is kept as text even when sent as a number; optString turns 12 into "12", and a
		// missing key into an empty string.
		item.bonusId = json.optString("bonus_id");
		item.bonusName = json.optString("bonus_name");
		// Raw and formatted amounts come from separate keys and sit side by side. Nothing here
		// derives one from the other, so a reply carrying only one of them leaves the other empty.
		item.bonusAmount = json.optString("bonus_amount");
		item.formattedBonusAmount = json.optString("formatted_bonus_amount");
		item.requestAmount = json.optString("request_amount");
		item.formattedRequestAmount = json.optString("formatted_request_amount");
		item.formattedStartDate = json.optString("formatted_start_date");
		item.formattedEndDate = json.optString("formatted_end_date");
		item.typeMoney = json.optString("type_money");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("bonus_id", bonusId);
		json.put("bonus_name", bonusName);
		json.put("bonus_amount", bonusAmount);
		json.put("formatted_bonus_amount", formattedBonusAmount);
		json.put("request_amount", requestAmount);
		json.put("formatted_request_amount", formattedRequestAmount);
		json.put("formatted_start_date", formattedStartDate);
		json.put("formatted_end_date", formattedEndDate);
		json.put("type_money", typeMoney);
		return json;
	}
}
