/*
 * Holds one action entry read from JSON: a description, a photo, a target url with its action and
 * action id, and product fields. fromJson reads every field with org.json's opt getters, so
 * missing keys give "" or 0 instead of errors. When the url holds the in-app link prefix, fromJson
 * also fills params from the url's query. toJson writes the fields back but not params; a later
 * fromJson rebuilds params from the url.
 */
package com.telnotix.hamster.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionInfo {
	private String description;
	private TelnoTix_PHOTO photo;
	private String url;
	private String action;
	private int actionId;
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

	/**
	 * url中的参数
	 */
	private Map<String, String> params = new HashMap<String, String>();

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public TelnoTix_PHOTO getPhoto() {
		return photo;
	}

	public void setPhoto(TelnoTix_PHOTO photo) {
		this.photo = photo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public static ActionInfo fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		ActionInfo item = new ActionInfo();

		item.description = obj.optString("description");
		item.photo = TelnoTix_PHOTO.fromJson(obj.optJSONObject("photo"));
		item.url = obj.optString("url");
		// 当为应用内部页面的跳转时，获取url中的参数
		if (item.url.contains("ecjiaopen://app")) {
			item.parseUrlParams(item.url);
		}
		item.action = obj.optString("action");
		item.actionId = obj.optInt("action_id");
		item.productId = obj.optString("product_id");
		item.productGoodsAttr = obj.optString("product_goods_attr");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray ary = new JSONArray();
		obj.put("description", description);
		// photo is null on an object made with the no-arg constructor, so it is written only when
		// set.
		if (photo != null)
			obj.put("photo", photo.toJson());
		obj.put("url", url);
		obj.put("action", action);
		obj.put("action_id", actionId);
		obj.put("product_id", productId);
		obj.put("product_goods_attr", productGoodsAttr);
		return obj;
	}

	/**
	 * 当为应用内部页面的跳转时，获取url中的参数
	 */
	private void parseUrlParams(String url) {

		// Every occurrence of the prefix followed by "?" is removed, leaving only the query. A url
		// that holds the prefix without "?" stays whole and becomes one key with an empty value.
		url = url.replace("ecjiaopen://app?", "");
		// a=1&b=2&c=3
		if (url.contains("&")) {
			String[] arys = url.split("&");
			for (int i = 0; i < arys.length; i++) {
				// a=1
				String[] ary = arys[i].split("=", 2);
				// The split limit of 2 keeps any later '=' inside the value: "x=1&y=a=b" gives
				// x→"1" and y→"a=b". A pair with no '=' maps its name to "", and a repeated name
				// keeps its last value.
				params.put(ary[0], ary.length > 1 ? ary[1] : "");
			}
		} else {
			String[] ary = url.split("=", 2);
			params.put(ary[0], ary.length > 1 ? ary[1] : "");
		}
	}

}
