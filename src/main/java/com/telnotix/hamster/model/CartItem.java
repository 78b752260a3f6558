/*
 * Maps one shopping cart entry between its JSON form and a model object. fromJson reads each known
 * key into the fields, and toJson writes the same keys back, so an item survives a round trip
 * apart from keys it does not know. Prices and ids are kept as strings exactly as the JSON gives
 * them, except recId, which is an int. The image is handed to TelnoTix_PHOTO in both directions.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.telnotix.hamster.base.SelectableModel;

/**
 * @ClassName: CartItem
 * @Description: 购物车
 * 
 */

public class CartItem extends SelectableModel {

	/**
	 * The selected flag comes from SelectableModel and is carried by both fromJson and toJson.
	 */
	private String shopPrice;
	private String marketPrice;
	private String name;
	private String goodsId;
	private TelnoTix_PHOTO img;
	private String promotePrice;
	/**
	 * Held as an int, unlike the other ids; optInt turns a numeric string such as "12" into 12,
	 * and a missing or non-numeric value into 0.
	 */
	private int recId;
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

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}

	public String getPromotePrice() {
		return promotePrice;
	}

	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
	}

	public int getRecId() {
		return recId;
	}

	public void setRecId(int recId) {
		this.recId = recId;
	}

	/**
	 * JSONObject->Model
	 */
	public static CartItem fromJson(JSONObject json) throws JSONException {

		// A null object yields a null item rather than an exception, so callers must check the
		// result before using it.
		if (json == null) {
			return null;
		} else {
			CartItem item = new CartItem();
			// optString gives an empty string for a missing key, so these string fields are not
			// null after parsing.
			item.shopPrice = json.optString("shop_price");
			item.marketPrice = json.optString("market_price");
			item.name = json.optString("name");
			item.goodsId = json.optString("goods_id");
			item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
			item.promotePrice = json.optString("promote_price");
			item.recId = json.optInt("rec_id");
			item.selected=json.optBoolean("selected");
			item.productId = json.optString("product_id");
			item.productGoodsAttr = json.optString("product_goods_attr");
			return item;
		}

	}

	/**
	 * Model->JSONObject
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("shop_price", shopPrice);
		json.put("market_price", marketPrice);
		json.put("name", name);
		json.put("goods_id", goodsId);
		// The img key is written only when an image exists; string fields left null through
		// setters are dropped, because put with a null value removes the key.
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("promote_price", promotePrice);
		json.put("rec_id", recId);
		json.put("selected", selected);
		json.put("product_id", productId);
		json.put("product_goods_attr", productGoodsAttr);
		return json;
	}
}
