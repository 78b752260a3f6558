/*
 * Models one withdrawal account and maps it to and from the server's JSON keys. Only fromJson
 * fills connectCode, connectName, wechatNickname, status and selectedStatus, because they have
 * getters and no setters. endbank is neither read by fromJson nor written by toJson, so a JSON
 * round trip resets it to false; only Java serialization keeps it. bankNickname has a setter and
 * no getter, so its value leaves the object only through toJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A withdrawal account of the user (a bank card, or a connected platform such as WeChat).
 * endbank and bank_nickname are set by the screens: endbank marks a bound card in the list.
 */
public class TelnoTix_USER_INFO_BANKCARD implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String bankName;
	private String bankType;
	private String bankIcon;
	private String bankEnShort;
	private String bankBranchName;
	private String bankCard;
	private String cardholder;
	private String bankNickname;
	private String connectCode;
	private String connectName;
	private String wechatNickname;
	private String status;
	private String selectedStatus;
	/**
	 * Defaults to false in every object that fromJson builds, because the JSON carries no such
	 * key.
	 */
	private boolean endbank;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBank_name() {
		return bankName;
	}

	public void setBank_name(String bankName) {
		this.bankName = bankName;
	}

	public String getBank_type() {
		return bankType;
	}

	public void setBank_type(String bankType) {
		this.bankType = bankType;
	}

	public String getBank_icon() {
		return bankIcon;
	}

	public void setBank_icon(String bankIcon) {
		this.bankIcon = bankIcon;
	}

	public String getBank_en_short() {
		return bankEnShort;
	}

	public void setBank_en_short(String bankEnShort) {
		this.bankEnShort = bankEnShort;
	}

	public String getBank_branch_name() {
		return bankBranchName;
	}

	public void setBank_branch_name(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	public String getBank_card() {
		return bankCard;
	}

	public void setBank_card(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getCardholder() {
		return cardholder;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	/**
	 * This field has no getter, so whatever is set here is seen only in toJson's "bank_nickname".
	 */
	public void setBank_nickname(String bankNickname) {
		this.bankNickname = bankNickname;
	}

	public String getConnect_code() {
		return connectCode;
	}

	public String getConnect_name() {
		return connectName;
	}

	public String getWechat_nickname() {
		return wechatNickname;
	}

	public String getStatus() {
		return status;
	}

	public String getSelected_status() {
		return selectedStatus;
	}

	public boolean isEndbank() {
		return endbank;
	}

	public void setEndbank(boolean endbank) {
		this.endbank = endbank;
	}

	/**
	 * Returns null for a null object. Every key that is absent becomes "", so a parsed object
	 * never holds null strings.
	 */
	public static TelnoTix_USER_INFO_BANKCARD fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_USER_INFO_BANKCARD item = new TelnoTix_USER_INFO_BANKCARD();
		item.id = json.optString("id");
		item.bankName = json.optString("bank_name");
		item.bankType = json.optString("bank_type");
		item.bankIcon = json.optString("bank_icon");
		item.bankEnShort = json.optString("bank_en_short");
		item.bankBranchName = json.optString("bank_branch_name");
		item.bankCard = json.optString("bank_card");
		item.cardholder = json.optString("cardholder");
		item.bankNickname = json.optString("bank_nickname");
		item.connectCode = json.optString("connect_code");
		item.connectName = json.optString("connect_name");
		item.wechatNickname = json.optString("wechat_nickname");
		item.status = json.optString("status");
		item.selectedStatus = json.optString("selected_status");
		return item;
	}

	/**
	 * Writes the fourteen JSON fields, and not endbank. Any field left null by a setter is dropped
	 * from the output, because org.json's put removes a key whose value is null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("bank_name", bankName);
		json.put("bank_type", bankType);
		json.put("bank_icon", bankIcon);
		json.put("bank_en_short", bankEnShort);
		json.put("bank_branch_name", bankBranchName);
		json.put("bank_card", bankCard);
		json.put("cardholder", cardholder);
		json.put("bank_nickname", bankNickname);
		json.put("connect_code", connectCode);
		json.put("connect_name", connectName);
		json.put("wechat_nickname", wechatNickname);
		json.put("status", status);
		json.put("selected_status", selectedStatus);
		return json;
	}
}
