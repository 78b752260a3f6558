/*
 * Holds a shop's goods counts, overall and for new, hot and best goods, as ints read from and
 * written to the same JSON keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many goods a shop has, in all and per kind ("goods_count" of merchant/config).
 */
public class TelnoTix_GOODSCOUNT implements Serializable {

	private static final long serialVersionUID = 1L;

	private int newGoods;
	private int hotGoods;
	private int bestGoods;
	private int count;

	public int getNew_goods() {
		return newGoods;
	}

	public int getHot_goods() {
		return hotGoods;
	}

	public int getBest_goods() {
		return bestGoods;
	}

	public int getCount() {
		return count;
	}

	/**
	 * A null object gives null, which is how a shop without "goods_count" ends up with a null
	 * count.
	 */
	public static TelnoTix_GOODSCOUNT fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODSCOUNT item = new TelnoTix_GOODSCOUNT();
		// optInt turns a missing or non-numeric value into 0 and a numeric string such as "12"
		// into 12, so every count has a number after parsing.
		item.newGoods = json.optInt("new_goods");
		item.hotGoods = json.optInt("hot_goods");
		item.bestGoods = json.optInt("best_goods");
		item.count = json.optInt("count");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("new_goods", newGoods);
		json.put("hot_goods", hotGoods);
		json.put("best_goods", bestGoods);
		json.put("count", count);
		return json;
	}
}
