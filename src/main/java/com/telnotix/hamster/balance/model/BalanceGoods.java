/*
 * Holds one goods entry's id, name, two prices and picture, read from and written back to the same
 * JSON keys.
 */
package com.telnotix.hamster.balance.model;

import com.telnotix.hamster.model.TelnoTix_PHOTO;
import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods item shown with a shop in the shop list.
 */
public class BalanceGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsId;
	private String name;
	private String shopPrice;
	private String marketPrice;
	private TelnoTix_PHOTO img;

	public String getGoodsId() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	/**
	 * A null object gives null. Each missing string key reads as an empty string through
	 * optString, and the picture is built by TelnoTix_PHOTO from the img object.
	 */
	public static BalanceGoods fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		BalanceGoods item = new BalanceGoods();
		item.goodsId = json.optString("goods_id");
		item.name = json.optString("name");
		item.shopPrice = json.optString("shop_price");
		item.marketPrice = json.optString("market_price");
		item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		return item;
	}

	/**
	 * Fields still null are left out of the output, because JSONObject.put removes a key given
	 * null; img is written only when present.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("goods_id", goodsId);
		json.put("name", name);
		json.put("shop_price", shopPrice);
		json.put("market_price", marketPrice);
		if (img != null) {
			json.put("img", img.toJson());
		}
		return json;
	}
}
