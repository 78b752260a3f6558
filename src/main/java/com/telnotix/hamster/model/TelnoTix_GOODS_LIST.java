/*
 * Models one cart or checkout line: the goods, its chosen attributes, the seller, the quantity and
 * prices, and the picture as a nested TelnoTix_PHOTO. fromJson and toJson use the same keys, so a
 * line written out and read back keeps its values. Only the checked flag can change after parsing,
 * through setIs_checked, and toJson writes it back.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of the cart or the checkout.
 */
public class TelnoTix_GOODS_LIST implements Serializable {

	private static final long serialVersionUID = 1L;

	private String recId;
	private int goodsId;
	private String goodsName;
	private int goodsNumber;
	private String productId;
	private String goodsAttrId;
	private String attr;
	private String sellerId;
	private String sellerName;
	/**
	 * Kept as the server's string, not a boolean, and setIs_checked also takes a string, so
	 * callers compare text values.
	 */
	private String isChecked;
	private String subtotal;
	private String formatedGoodsPrice;
	private TelnoTix_PHOTO img;

	public String getRec_id() {
		return recId;
	}

	public int getGoods_id() {
		return goodsId;
	}

	public String getGoods_name() {
		return goodsName;
	}

	public int getGoods_number() {
		return goodsNumber;
	}

	public String getProduct_id() {
		return productId;
	}

	public String getGoods_attr_id() {
		return goodsAttrId;
	}

	public String getAttr() {
		return attr;
	}

	public String getSeller_id() {
		return sellerId;
	}

	public String getSeller_name() {
		return sellerName;
	}

	public String getIs_checked() {
		return isChecked;
	}

	public void setIs_checked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public String getFormated_goods_price() {
		return formatedGoodsPrice;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public static TelnoTix_GOODS_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODS_LIST item = new TelnoTix_GOODS_LIST();
		item.recId = json.optString("rec_id");
		// goods_id and goods_number go through optInt: a missing or non-numeric value becomes 0,
		// and a numeric string such as "3" becomes 3.
		item.goodsId = json.optInt("goods_id");
		item.goodsName = json.optString("goods_name");
		item.goodsNumber = json.optInt("goods_number");
		item.productId = json.optString("product_id");
		item.goodsAttrId = json.optString("goods_attr_id");
		item.attr = json.optString("attr");
		item.sellerId = json.optString("seller_id");
		item.sellerName = json.optString("seller_name");
		item.isChecked = json.optString("is_checked");
		item.subtotal = json.optString("subtotal");
		item.formatedGoodsPrice = json.optString("formated_goods_price");
		// A line without an "img" object gets a null picture, so callers of getImg must allow for
		// null.
		item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("rec_id", recId);
		json.put("goods_id", goodsId);
		json.put("goods_name", goodsName);
		json.put("goods_number", goodsNumber);
		json.put("product_id", productId);
		json.put("goods_attr_id", goodsAttrId);
		json.put("attr", attr);
		json.put("seller_id", sellerId);
		json.put("seller_name", sellerName);
		json.put("is_checked", isChecked);
		json.put("subtotal", subtotal);
		json.put("formated_goods_price", formatedGoodsPrice);
		// The picture is written only when present; otherwise "img" is omitted and reads back as
		// null.
		if (img != null) {
			json.put("img", img.toJson());
		}
		return json;
	}
}
