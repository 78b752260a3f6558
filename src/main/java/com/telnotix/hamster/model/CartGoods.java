/*
 * Parses one cart line item from a JSON object: identifiers, seller, several price strings,
 * promotion dates, a photo and the chosen product variant. The values are taken as sent; prices
 * stay strings and no arithmetic is done on them here. fromJson never fills attribute, so it stays
 * null until setAttribute is called. Every text field fromJson reads is "" rather than null when
 * its key is missing.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CartGoods
{
	/**
	 * id comes from "id" and goodsId from "goods_id". The two are read independently and may hold
	 * different values.
	 */
	private String id;
	private String goodsId;
	private String name;
	private String goodsName;
	private String activityType;
	private String sellerId;
	private String sellerName;
	/**
	 * Price fields keep the server's text unchanged. promotePrice and unformattedPromotePrice come
	 * from separate keys, so neither is derived from the other.
	 */
	private String marketPrice;
	private String manageMode;
	private String shopPrice;
	private String promotePrice;
	private String unformattedPromotePrice;
	
	
	private String formatShopPrice;
	private TelnoTix_PHOTO photo;
	private String brief;
	private String promoteStartDate;
	private String promoteEndDate;
	
	/**
	 * productId and productGoodsAttr come from "product_id" and "product_goods_attr". Both are ""
	 * when the JSON has no such keys.
	 */
	private String productId;
	private String productGoodsAttr;
	
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductGoodsAttr() {
		return productGoodsAttr;
	}
	public void setProductGoodsAttr(String productGoodsAttr) {
		this.productGoodsAttr = productGoodsAttr;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getSellerName() {
		return sellerName;
	}
	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}	
	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public String getShopPrice() {
		return shopPrice;
	}
	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}
	public String getPromotePrice() {
		return promotePrice;
	}
	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
	}
	public String getPromoteStartDate() {
		return promoteStartDate;
	}
	public void setPromoteStartDate(String promoteStartDate) {
		this.promoteStartDate = promoteStartDate;
	}
	public String getPromoteEndDate() {
		return promoteEndDate;
	}
	public void setPromoteEndDate(String promoteEndDate) {
		this.promoteEndDate = promoteEndDate;
	}
	
	public FourStrings getAttribute() {
		return attribute;
	}
	public void setAttribute(FourStrings attribute) {
		this.attribute = attribute;
	}
	
	public String getManageMode() {
		return manageMode;
	}
	public void setManageMode(String manageMode) {
		this.manageMode = manageMode;
	}
	/**
	 * Declared after its accessors. fromJson never fills it, so it is null unless set through
	 * setAttribute.
	 */
	private FourStrings attribute;
	
	public TelnoTix_PHOTO getPhoto() {
		return photo;
	}
	public void setPhoto(TelnoTix_PHOTO photo) {
		this.photo = photo;
	}
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public String getUnformattedPromotePrice() {
		return unformattedPromotePrice;
	}
	public void setUnformattedPromotePrice(String unformattedPromotePrice) {
		this.unformattedPromotePrice = unformattedPromotePrice;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Returns null for a null input. Otherwise it builds a new item field by field with opt*
	 * reads, which do not throw on missing keys. A partial object such as {"id":"7"} yields id "7"
	 * and "" for every other text field.
	 */
	public static CartGoods fromJson(JSONObject json) throws JSONException {
		if (null == json) {
			return null;
		}
		CartGoods item = new CartGoods();
		item.id= json.optString("id");
		item.goodsId = json.optString("goods_id");
		item.name = json.optString("name");
		item.goodsName = json.optString("goods_name");
		item.sellerId = json.optString("seller_id");
		item.sellerName = json.optString("seller_name");
		item.manageMode = json.optString("manage_mode");
		item.marketPrice = json.optString("market_price");
		item.shopPrice = json.optString("shop_price");
		item.promotePrice = json.optString("promote_price");
		item.unformattedPromotePrice= json.optString("unformatted_promote_price");
		item.formatShopPrice = json.optString("format_shop_price");
		item.brief = json.optString("brief");
		
		// optJSONObject gives null when "img" is missing or not an object, and that null is passed
		// on to TelnoTix_PHOTO.fromJson.
		item.photo = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		
		item.promoteStartDate = json.optString("promote_start_date");
		item.promoteEndDate = json.optString("promote_end_date");
		item.activityType = json.optString("activity_type");
		
		item.productId = json.optString("product_id");
		item.productGoodsAttr= json.optString("product_goods_attr");
		return item;
	}
}
