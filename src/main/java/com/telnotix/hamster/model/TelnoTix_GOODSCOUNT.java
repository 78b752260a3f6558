package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many goods a shop has, in all and per kind ("goods_count" of merchant/config).
 */
public class TelnoTix_GOODSCOUNT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String newGoods;
	private String hotGoods;
	private String bestGoods;
	private String count;

	public String getNew_goods() {
		return newGoods;
	}

	public String getHot_goods() {
		return hotGoods;
	}

	public String getBest_goods() {
		return bestGoods;
	}

	public String getCount() {
		return count;
	}

	public static TelnoTix_GOODSCOUNT fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_GOODSCOUNT item = new TelnoTix_GOODSCOUNT();
		item.newGoods = json.optString("new_goods");
		item.hotGoods = json.optString("hot_goods");
		item.bestGoods = json.optString("best_goods");
		item.count = json.optString("count");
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
