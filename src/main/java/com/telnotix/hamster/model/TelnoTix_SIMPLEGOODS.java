/*
 * Holds one goods entry of a list reply and converts it to and from the server's JSON, with
 * fromJson and toJson using the same snake_case keys, so toJson's output can be read back by
 * fromJson. Fields use camel case, while most getters keep the server's underscored names. Apart
 * from parsing, only name and goodsNumber can be changed from outside. The specification list is
 * created with the object and filled only by fromJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods item of a list (home "new goods", shop lists, goods lists).
 * goodsNumber is the number of it in the cart, kept by the list.
 */
public class TelnoTix_SIMPLEGOODS implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String goodsId;
	private String name;
	private String shopPrice;
	private String promotePrice;
	private String unformattedPromotePrice;
	private String activityType;
	private TelnoTix_PHOTO img;
	private String productId;
	private String productGoodsAttr;
	/**
	 * Starts as an empty list, so fromJson can add to it and toJson can loop over it without a
	 * null check. getSpecifications returns this same list, not a copy, so a caller's changes
	 * alter the item.
	 */
	private ArrayList<GoodsAttr> specification = new ArrayList<GoodsAttr>();
	/**
	 * Stays 0 when the reply has no "goods_number" or a value that is not a number, because
	 * fromJson reads it with optInt.
	 */
	private int goodsNumber;

	public String getId() {
		return id;
	}

	public String getGoods_id() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShop_price() {
		return shopPrice;
	}

	public String getPromote_price() {
		return promotePrice;
	}

	public String getUnformatted_promote_price() {
		return unformattedPromotePrice;
	}

	public String getActivity_type() {
		return activityType;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public String getProduct_id() {
		return productId;
	}

	public String getProduct_goods_attr() {
		return productGoodsAttr;
	}

	public ArrayList<GoodsAttr> getSpecifications() {
		return specification;
	}

	public int getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	/**
	 * Returns null for a null object, so callers can pass an optJSONObject result straight in. Any
	 * string key that is absent becomes "" through optString, not null.
	 */
	public static TelnoTix_SIMPLEGOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SIMPLEGOODS item = new TelnoTix_SIMPLEGOODS();
		item.id = json.optString("id");
		item.goodsId = json.optString("goods_id");
		item.name = json.optString("name");
		item.shopPrice = json.optString("shop_price");
		item.promotePrice = json.optString("promote_price");
		item.unformattedPromotePrice = json.optString("unformatted_promote_price");
		item.activityType = json.optString("activity_type");
		// When "img" is absent or not an object, optJSONObject yields null, and img holds whatever
		// TelnoTix_PHOTO.fromJson returns for null.
		item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		item.productId = json.optString("product_id");
		item.productGoodsAttr = json.optString("product_goods_attr");
		JSONArray specificationArray = json.optJSONArray("specification");
		if (specificationArray != null) {
			for (int i = 0; i < specificationArray.length(); i++) {
				// optJSONObject(i) gives null for an entry that is not an object. Any entry for
				// which GoodsAttr.fromJson returns null is dropped, so the list can be shorter
				// than the array: three entries with one null result give two attributes.
				GoodsAttr element = GoodsAttr.fromJson(specificationArray.optJSONObject(i));
				if (element != null) {
					item.specification.add(element);
				}
			}
		}
		item.goodsNumber = json.optInt("goods_number");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("goods_id", goodsId);
		json.put("name", name);
		json.put("shop_price", shopPrice);
		json.put("promote_price", promotePrice);
		json.put("unformatted_promote_price", unformattedPromotePrice);
		json.put("activity_type", activityType);
		// Leaves out "img" when there is no picture. org.json's put also removes a key whose value
		// is null, so null string fields are missing from the output rather than written as null.
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("product_id", productId);
		json.put("product_goods_attr", productGoodsAttr);
		// The "specification" array is always written, as [] when the item has no attributes.
		JSONArray specificationArray = new JSONArray();
		for (GoodsAttr element : specification) {
			specificationArray.put(element.toJson());
		}
		json.put("specification", specificationArray);
		json.put("goods_number", goodsNumber);
		return json;
	}
}
