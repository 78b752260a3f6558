/*
 * Holds a named group of simple goods and converts it to and from JSON, with the goods nested as
 * an array under the goods key. fromJson builds each entry through TelnoTix_SIMPLEGOODS.fromJson
 * in array order, and toJson3 writes them back in list order through each item's toJson.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GoodsGroup
 * @Description: 商品分组
 * 
 */

public class GoodsGroup {

	private String id;
	private String name;
	/**
	 * Starts empty so parsing and serialising can add to it or iterate it without a null check,
	 * unless setGoods is given null.
	 */
	private ArrayList<TelnoTix_SIMPLEGOODS> goods = new ArrayList<TelnoTix_SIMPLEGOODS>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<TelnoTix_SIMPLEGOODS> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<TelnoTix_SIMPLEGOODS> goods) {
		this.goods = goods;
	}

	public static GoodsGroup fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		} else {
			GoodsGroup goodsGroup = new GoodsGroup();
			goodsGroup.id = json.optString("id");
			goodsGroup.name = json.optString("name");
			JSONArray jArray = json.optJSONArray("goods");
			// A missing goods array leaves the list empty; getJSONObject throws JSONException if
			// an element is not an object, which aborts the whole parse.
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					TelnoTix_SIMPLEGOODS item = TelnoTix_SIMPLEGOODS.fromJson(jArray
							.getJSONObject(i));
					goodsGroup.goods.add(item);
				}
			}
			return goodsGroup;
		}

	}

	public JSONObject toJson3() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jArray = new JSONArray();
		json.put("id", id);
		json.put("name", name);
		for (int i = 0; i < goods.size(); i++) {
			jArray.put(goods.get(i).toJson());
		}
		json.put("goods", jArray);
		return json;
	}
}
