/*
 * Carries the totals of a shopping cart as read from JSON: price and amount strings, goods counts,
 * savings, discount and minimum-amount information. fromJson reads thirteen keys and toJson writes
 * the same thirteen, so a summary survives a round trip. Null strings come back as "" because put
 * drops null values and optString supplies "". Money values stay as text, and nothing here
 * computes one total from another.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CartSummary
{
	private String goodsPrice;
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getGoodsAmount() {
		return goodsAmount;
	}
	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}
	public int getVirtualGoodsCount() {
		return virtualGoodsCount;
	}
	public void setVirtualGoodsCount(int virtualGoodsCount) {
		this.virtualGoodsCount = virtualGoodsCount;
	}

	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	/**
	 * Declared after several accessors. Only the three counts are ints; the rest are strings kept
	 * as sent.
	 */
	private String marketPrice;
	/**
	 * The counts come from optInt, so a missing key gives 0 and a numeric string such as "2" gives
	 * 2.
	 */
	private int realGoodsCount;
	private String goodsAmount;
	private int virtualGoodsCount;
	private String saveRate;
	private String saving;
	private int goodsNumber;
	private String discount;
	private String discountFormated;
	/**
	 * meetMinAmount, shortAmount and labelShortAmount are each read from their own key. None of
	 * them is computed from goodsAmount or goodsPrice here.
	 */
	private String meetMinAmount;
	private String shortAmount;
	private String labelShortAmount;
	
	public String getShortAmount() {
		return shortAmount;
	}
	public void setShortAmount(String shortAmount) {
		this.shortAmount = shortAmount;
	}
	public String getLabelShortAmount() {
		return labelShortAmount;
	}
	public void setLabelShortAmount(String labelShortAmount) {
		this.labelShortAmount = labelShortAmount;
	}
	public String getMeetMinAmount() {
		return meetMinAmount;
	}
	public void setMeetMinAmount(String meetMinAmount) {
		this.meetMinAmount = meetMinAmount;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDiscountFormated() {
		return discountFormated;
	}
	public void setDiscountFormated(String discountFormated) {
		this.discountFormated = discountFormated;
	}
	public int getGoodsNumber() {
		return goodsNumber;
	}
	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}
	
	public int getRealGoodsCount() {
		return realGoodsCount;
	}
	public void setRealGoodsCount(int realGoodsCount) {
		this.realGoodsCount = realGoodsCount;
	}

	public String getSaveRate() {
		return saveRate;
	}
	public void setSaveRate(String saveRate) {
		this.saveRate = saveRate;
	}
	public String getSaving() {
		return saving;
	}
	public void setSaving(String saving) {
		this.saving = saving;
	}
	
	/**
	 * Returns null for null input. Every read uses opt*, so any missing key leaves "" or 0 and no
	 * read raises JSONException.
	 */
	public static CartSummary fromJson(JSONObject paramJSONObject)throws JSONException
	  {
	    if (paramJSONObject == null) return null;
	    CartSummary localUserInfoDetail = new CartSummary();
	    localUserInfoDetail.goodsPrice = paramJSONObject.optString("goods_price");
	    localUserInfoDetail.marketPrice= paramJSONObject.optString("market_price");
	    localUserInfoDetail.saving= paramJSONObject.optString("saving");
	    localUserInfoDetail.saveRate= paramJSONObject.optString("save_rate");
	    localUserInfoDetail.goodsAmount= paramJSONObject.optString("goods_amount");
	    localUserInfoDetail.realGoodsCount=paramJSONObject.optInt("real_goods_count");
	    localUserInfoDetail.virtualGoodsCount=paramJSONObject.optInt("virtual_goods_count");
	    localUserInfoDetail.goodsNumber=paramJSONObject.optInt("goods_number");
	    
	    localUserInfoDetail.discount = paramJSONObject.optString("discount");
	    localUserInfoDetail.discountFormated = paramJSONObject.optString("discount_formated");
	    localUserInfoDetail.meetMinAmount=paramJSONObject.optString("meet_min_amount");
	    localUserInfoDetail.shortAmount=paramJSONObject.optString("short_amount");
	    localUserInfoDetail.labelShortAmount=paramJSONObject.optString("label_short_amount");
	    
	      return localUserInfoDetail;
	  }
	/**
	 * Writes keys in a different order than fromJson reads them, which makes no difference to a
	 * JSONObject. Null string fields are omitted by put. The three int counts are always written,
	 * including 0.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("goods_price", this.goodsPrice);
		json.put("virtual_goods_count", this.virtualGoodsCount);
		json.put("market_price", this.marketPrice);
		json.put("real_goods_count", this.realGoodsCount);
		json.put("goods_amount", this.goodsAmount);
		json.put("save_rate", this.saveRate);
		json.put("saving", this.saving);
		json.put("goods_number", this.goodsNumber);
		json.put("discount_formated", this.discountFormated);
		json.put("discount",this.discount);
		json.put("meet_min_amount", this.meetMinAmount);
		json.put("short_amount",this.shortAmount);
		json.put("label_short_amount", this.labelShortAmount);
		return json;
	}
}
