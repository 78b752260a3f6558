/*
 * Describes one purchasable variant of a goods item: its id, serial, attribute text, stock,
 * promotion flags and prices, all kept as strings. fromJson and toJson use the same ten snake_case
 * keys, so one can read what the other writes. A round trip does not keep nulls: a field left null
 * is omitted by toJson and comes back as "" from fromJson.
 */
package com.telnotix.module.goods.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product {
	
	private String productId;//属性id
	private String productSn;//货号
	private String productGoodsAttr;//属性
	private String productNumber;//该属性库存
	/**
	 * Copied verbatim from "promote_user_limited"; no code here parses it as a number.
	 */
	private String promoteUserLimited;
	/**
	 * The raw price and the formatted price are separate fields read independently, and nothing
	 * here derives one from the other, so changing one leaves the other stale.
	 */
	private String productShopPrice;
	private String formattedProductShopPrice;
	private String promotePrice;
	private String formattedPromotePrice;
	/**
	 * Stored as whatever string the source sent; no comparison here turns it into a boolean.
	 */
	private String isPromote;//是否有活动
	
	public String getIsPromote() {
		return isPromote;
	}
	public void setIsPromote(String isPromote) {
		this.isPromote = isPromote;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductSn() {
		return productSn;
	}
	public void setProductSn(String productSn) {
		this.productSn = productSn;
	}
	public String getProductGoodsAttr() {
		return productGoodsAttr;
	}
	public void setProductGoodsAttr(String productGoodsAttr) {
		this.productGoodsAttr = productGoodsAttr;
	}
	public String getProductNumber() {
		return productNumber;
	}
	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}
	public String getPromoteUserLimited() {
		return promoteUserLimited;
	}
	public void setPromoteUserLimited(String promoteUserLimited) {
		this.promoteUserLimited = promoteUserLimited;
	}
	public String getProductShopPrice() {
		return productShopPrice;
	}
	public void setProductShopPrice(String productShopPrice) {
		this.productShopPrice = productShopPrice;
	}
	public String getFormattedProductShopPrice() {
		return formattedProductShopPrice;
	}
	public void setFormattedProductShopPrice(String formattedProductShopPrice) {
		this.formattedProductShopPrice = formattedProductShopPrice;
	}
	public String getPromotePrice() {
		return promotePrice;
	}
	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
	}
	public String getFormattedPromotePrice() {
		return formattedPromotePrice;
	}
	public void setFormattedPromotePrice(String formattedPromotePrice) {
		this.formattedPromotePrice = formattedPromotePrice;
	}



	/**
	 * A null object gives a null Product. Otherwise each field is filled with optString, so a
	 * missing key gives "" instead of null. For example, {"product_id":"3"} yields productId "3"
	 * and productSn "".
	 */
	public static Product fromJson(JSONObject obj) throws JSONException {

		Product product = null;
		if (obj == null) {
			product = null;
		} else {
			product = new Product();

			product.productId = obj.optString("product_id");
			product.productSn = obj.optString("product_sn");
			product.productGoodsAttr = obj.optString("product_goods_attr");
			product.productNumber = obj.optString("product_number");
			product.promoteUserLimited = obj.optString("promote_user_limited");
			product.productShopPrice = obj.optString("product_shop_price");
			product.formattedProductShopPrice = obj.optString("formatted_product_shop_price");
			product.promotePrice = obj.optString("promote_price");
			product.formattedPromotePrice = obj.optString("formatted_promote_price");
			product.isPromote = obj.optString("is_promote");
		}		
		return product;

	}
	
	/**
	 * Writes the fields under the keys fromJson reads. In org.json, put with a null value removes
	 * the key, so an unset field is absent from the result. Feeding that output back to fromJson
	 * turns such a field into "".
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		
		json.put("product_id", productId);
		json.put("product_sn", productSn);
		json.put("product_goods_attr", productGoodsAttr);
		json.put("product_number", productNumber);
		json.put("promote_user_limited", promoteUserLimited);
		json.put("product_shop_price", productShopPrice);
		json.put("formatted_product_shop_price", formattedProductShopPrice);
		json.put("promote_price", promotePrice);
		json.put("formatted_promote_price", formattedPromotePrice);
		json.put("is_promote", isPromote);
		
		// The returned object is new on each call; changing it does not touch this Product.
		return json;
	}
}
