/*
 * Parses one goods line of an order: its ids, name, chosen attributes as text, count, formatted
 * price and image. Every field is kept as a string. fromJson never returns null; a null object
 * gives a line whose fields are all null.
 */
package com.telnotix.hamster.refund.model;

import com.telnotix.hamster.model.TelnoTix_PHOTO;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** One goods line of an order (order/list, order/detail and refund/detail goods_list). */
public class ORDER_GOODS_LIST implements Serializable {

	private String goods_id;
	private String name;
	private String goods_attr_id;
	private String goods_attr;
	private String goods_number;
	private String formated_shop_price;
	private TelnoTix_PHOTO img;

	public String getGoods_id() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getGoods_attr_id() {
		return goods_attr_id;
	}

	/** The chosen attributes as text ("Weight: 500g"). */
	public String getAttr() {
		return goods_attr;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getFormated_shop_price() {
		return formated_shop_price;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public static ORDER_GOODS_LIST fromJson(JSONObject json) throws JSONException {
		ORDER_GOODS_LIST goods = new ORDER_GOODS_LIST();
		// On a null object the fields stay null instead of empty strings, and img stays null as
		// well.
		if (json == null) {
			return goods;
		}
		goods.goods_id = json.optString("goods_id");
		goods.name = json.optString("name");
		goods.goods_attr_id = json.optString("goods_attr_id");
		// The JSON key is "attr" while the field is goods_attr; renaming either side silently
		// leaves the attribute text empty.
		goods.goods_attr = json.optString("attr");
		goods.goods_number = json.optString("goods_number");
		goods.formated_shop_price = json.optString("formated_shop_price");
		JSONObject img = json.optJSONObject("img");
		// An image is always built, from an empty object when the key is absent, so callers of
		// getImg need no null check once JSON has been parsed.
		goods.img = img != null ? TelnoTix_PHOTO.fromJson(img) : TelnoTix_PHOTO.fromJson(new JSONObject());
		return goods;
	}
}
