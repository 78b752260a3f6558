/*
 * Holds the price for one rank: the rank id, the rank name, the formatted price text and the
 * unformatted price. Each field maps one-to-one to a JSON key in both directions.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示等级的价格
 *
 */
public class RankPrice {
	/**
	 * 等级id
	 */
	private int id;

	/**
	 * Both prices are strings. The unformatted one is taken as-is from "unformatted_price", and
	 * nothing here derives one price from the other.
	 */
	public String getUnformattedPrice() {
		return unformattedPrice;
	}

	public void setUnformattedPrice(String unformattedPrice) {
		this.unformattedPrice = unformattedPrice;
	}

	/**
	 * 格式化后的价格
	 */
	private String price;
	/**
	 * 等级名称
	 */
	private String rankName;
	/**
	 * 未格式化的价格
	 */
	private  String unformattedPrice;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public static RankPrice fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		RankPrice item = new RankPrice();
		// id falls back to 0 when "id" is absent or not numeric; each string field falls back to
		// "".
		item.id = obj.optInt("id");
		item.price = obj.optString("price");
		item.rankName = obj.optString("rank_name");
		item.unformattedPrice = obj.optString("unformatted_price");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("id", id);
		obj.put("price", price);
		obj.put("rank_name", rankName);
		obj.put("unformatted_price", unformattedPrice);
		return obj;
	}
}
