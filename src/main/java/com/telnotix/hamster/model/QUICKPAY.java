/*
 * Carries one quick-pay activity read from a JSON object: text fields for its type, time limits,
 * order count, amounts, bonus and integral settings and dates, plus bonus_list and payment_list
 * parsed into TelnoTix_BONUS and TelnoTix_PAYMENT lists. fromJson and toJson use the same keys for
 * all of these, so a parsed object writes back under the names it was read from. The two Boolean
 * flags are set only by their setters and are written by neither method. Java serialization of an
 * instance also writes both lists, so their element types must be Serializable.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QUICKPAY  implements Serializable{

	private String activityId;
	private String title;
	private String activityType;
	private String labelActivityType;
	private String limitTimeType;
	private String limitTimeWeekly;
	private String limitTimeDaily;
	private String limitTimeExclude;
	private String totalOrderCount;
	/**
	 * Boxed Booleans that stay null until setIsEen or setIsQuick is called; unboxing a null one
	 * into a boolean throws NullPointerException.
	 */
	private Boolean eligible;
	private Boolean quick;
	/**
	 * Amounts and integral values are strings; optString turns a JSON number such as 30 into "30",
	 * so callers parse them before comparing.
	 */
	private String goodsAmount;
	private String excludeAmount;
	private String allowUseBonus;
	private String allowUseIntegral;
	private String orderMaxIntegral;
	private String userIntegral;
	private String discount;
	private String formatedDiscount;
	private String formatedStartTime;
	private String formatedEndTime;
	private String isFavorable;
	private String isAllowUse;
	/**
	 * Created by the constructor so fromJson can add to them directly and toJson can loop over
	 * them; toJson throws NullPointerException if a setter has replaced either with null.
	 */
	private ArrayList<TelnoTix_BONUS> bonus;
	private ArrayList<TelnoTix_PAYMENT> payments;

	public QUICKPAY(){
		bonus = new ArrayList<>();
		payments = new ArrayList<>();
	}

	/**
	 * null if setIsQuick was never called.
	 */
	public Boolean getIsQuick() {
		return quick;
	}

	public void setIsQuick(Boolean isQuick) {
		this.quick = isQuick;
	}

	/**
	 * is_favorable and is_allow_use are kept as the received text; no conversion to a boolean
	 * happens here.
	 */
	public String getIs_favorable() {
		return isFavorable;
	}

	public void setIs_favorable(String is_favorable) {
		isFavorable = is_favorable;
	}

	public String getIs_allow_use() {
		return isAllowUse;
	}

	public void setIs_allow_use(String is_allow_use) {
		isAllowUse = is_allow_use;
	}

	public String getFormated_end_time() {
		return formatedEndTime;
	}

	public void setFormated_end_time(String formated_end_time) {
		formatedEndTime = formated_end_time;
	}

	public String getFormated_start_time() {
		return formatedStartTime;
	}

	public void setFormated_start_time(String formated_start_time) {
		formatedStartTime = formated_start_time;
	}

	public ArrayList<TelnoTix_PAYMENT> getPayments() {
		return payments;
	}
	public void setPayments(ArrayList<TelnoTix_PAYMENT> payments) {
		this.payments = payments;
	}
	
	public ArrayList<TelnoTix_BONUS> getBonus() {
		return bonus;
	}
	public void setBonus(ArrayList<TelnoTix_BONUS> bonus) {
		this.bonus = bonus;
	}


	/**
	 * Raw goods_amount text as read; no arithmetic with exclude_amount is done here.
	 */
	public String getGoods_amount() {
		return goodsAmount;
	}

	public void setGoods_amount(String goods_amount) {
		this.goodsAmount = goods_amount;
	}

	public String getExclude_amount() {
		return excludeAmount;
	}

	public void setExclude_amount(String exclude_amount) {
		this.excludeAmount = exclude_amount;
	}

	public String getAllow_use_bonus() {
		return allowUseBonus;
	}

	public void setAllow_use_bonus(String allow_use_bonus) {
		this.allowUseBonus = allow_use_bonus;
	}

	public String getAllow_use_integral() {
		return allowUseIntegral;
	}

	public void setAllow_use_integral(String allow_use_integral) {
		this.allowUseIntegral = allow_use_integral;
	}

	public String getOrder_max_integral() {
		return orderMaxIntegral;
	}

	public void setOrder_max_integral(String order_max_integral) {
		this.orderMaxIntegral = order_max_integral;
	}

	public String getUser_integral() {
		return userIntegral;
	}

	public void setUser_integral(String user_integral) {
		this.userIntegral = user_integral;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getFormated_discount() {
		return formatedDiscount;
	}

	public void setFormated_discount(String formated_discount) {
		this.formatedDiscount = formated_discount;
	}

	/**
	 * Returns the eligible field, null if it was never set.
	 */
	public Boolean getIsEen() {
		return eligible;
	}
	public void setIsEen(Boolean een) {
		this.eligible = een;
	}
	public String getActivity_id() {
		return activityId;
	}
	public void setActivity_id(String activity_id) {
		this.activityId = activity_id;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getActivity_type() {
		return activityType;
	}
	public void setActivity_type(String activity_type) {
		this.activityType = activity_type;
	}

	public String getLabel_activity_type() {
		return labelActivityType;
	}
	public void setLabel_activity_type(String label_activity_type) {
		this.labelActivityType = label_activity_type;
	}

	public String getLimit_time_type() {
		return limitTimeType;
	}
	public void setLimit_time_type(String limit_time_type) {
		this.limitTimeType = limit_time_type;
	}

	public String getLimit_time_weekly() {
		return limitTimeWeekly;
	}
	public void setLimit_time_weekly(String limit_time_weekly) {
		this.limitTimeWeekly = limit_time_weekly;
	}

	public String getLimit_time_daily() {
		return limitTimeDaily;
	}
	public void setLimit_time_daily(String limit_time_daily) {
		this.limitTimeDaily = limit_time_daily;
	}

	public String getTotal_order_count() {
		return totalOrderCount;
	}
	public void setTotal_order_count(String total_order_count) {
		this.totalOrderCount = total_order_count;
	}

	public String getLimit_time_exclude() {
		return limitTimeExclude;
	}
	public void setLimit_time_exclude(String limit_time_exclude) {
		this.limitTimeExclude = limit_time_exclude;
	}

	/**
	 * Returns null for a null argument. Missing string keys become "", and a bonus_list or
	 * payment_list that is missing or not an array leaves its list empty.
	 */
	public static QUICKPAY fromJson(JSONObject json) throws JSONException {
		if (json == null) { return null; }
		QUICKPAY quickpay = new QUICKPAY();
		quickpay.activityId = json.optString("activity_id");
		quickpay.title = json.optString("title");
		quickpay.activityType = json.optString("activity_type");
		quickpay.labelActivityType = json.optString("label_activity_type");
		quickpay.limitTimeType = json.optString("limit_time_type");
		quickpay.limitTimeWeekly = json.optString("limit_time_weekly");
		quickpay.limitTimeDaily = json.optString("limit_time_daily");
		quickpay.limitTimeExclude = json.optString("limit_time_exclude");
		quickpay.totalOrderCount = json.optString("total_order_count");
		quickpay.goodsAmount = json.optString("goods_amount");
		quickpay.excludeAmount = json.optString("exclude_amount");
		quickpay.allowUseBonus = json.optString("allow_use_bonus");
		quickpay.allowUseIntegral = json.optString("allow_use_integral");
		quickpay.orderMaxIntegral = json.optString("order_max_integral");
		quickpay.userIntegral = json.optString("user_integral");
		quickpay.discount = json.optString("discount");
		quickpay.formatedDiscount = json.optString("formated_discount");
		quickpay.formatedStartTime = json.optString("formated_start_time");
		quickpay.formatedEndTime = json.optString("formated_end_time");
		quickpay.isFavorable = json.optString("is_favorable");
		quickpay.isAllowUse = json.optString("is_allow_use");
		JSONArray array = json.optJSONArray("bonus_list");
		if(array != null){
			for(int i=0; i<array.length(); i++){
				// getJSONObject throws JSONException for an element that is not an object, which
				// stops the parse and discards the partly filled object.
				TelnoTix_BONUS cellItem=TelnoTix_BONUS.fromJson(array.getJSONObject(i));
				quickpay.bonus.add(cellItem);
			}
		}

		JSONArray array1 = json.optJSONArray("payment_list");
		if(array1 != null){
			for(int i=0; i<array1.length(); i++){
				// Same rule as bonus_list: one bad element ends the whole parse with
				// JSONException.
				TelnoTix_PAYMENT cellItem= TelnoTix_PAYMENT.fromJson(array1.getJSONObject(i));
				quickpay.payments.add(cellItem);
			}
		}
		return quickpay;
	}

	/**
	 * Writes every string field; org.json drops a key whose value is null, so on an object never
	 * parsed those keys are missing, while after fromJson they are "" and present.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject quickpay = new JSONObject();

		quickpay.put("activity_id", activityId);
		quickpay.put("title", title);
		quickpay.put("activity_type", activityType);
		quickpay.put("label_activity_type", labelActivityType);
		quickpay.put("limit_time_type", limitTimeType);
		quickpay.put("limit_time_weekly", limitTimeWeekly);
		quickpay.put("limit_time_daily", limitTimeDaily);
		quickpay.put("limit_time_exclude", limitTimeExclude);
		quickpay.put("total_order_count", totalOrderCount);
		quickpay.put("goods_amount", goodsAmount);
		quickpay.put("exclude_amount", excludeAmount);
		quickpay.put("allow_use_bonus", allowUseBonus);
		quickpay.put("allow_use_integral", allowUseIntegral);
		quickpay.put("order_max_integral", orderMaxIntegral);
		quickpay.put("user_integral", userIntegral);
		quickpay.put("discount", discount);
		quickpay.put("formated_discount", formatedDiscount);
		quickpay.put("formated_start_time", formatedStartTime);
		quickpay.put("formated_end_time", formatedEndTime);
		quickpay.put("is_favorable", isFavorable);
		quickpay.put("is_allow_use", isAllowUse);
		// Both arrays are always written, empty when their list is empty, so a reader always finds
		// bonus_list and payment_list.
		JSONArray array = new JSONArray();
		for(int i=0; i<bonus.size(); i++){
			// Each element converts itself; a JSONException from any element propagates out of
			// this method.
			array.put(bonus.get(i).toJson());
		}
		quickpay.put("bonus_list", array);
		JSONArray paymentArray = new JSONArray();
		for(int i=0; i<payments.size(); i++){
			paymentArray.put(payments.get(i).toJson());
		}
		quickpay.put("payment_list", paymentArray);
		return quickpay;
	}
	

}
