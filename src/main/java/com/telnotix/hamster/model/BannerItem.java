/*
 * Models one banner with an image, text and url read from JSON. When the url holds the in-app link
 * prefix, params is filled from the url's query so callers can read the link arguments directly.
 * Only the fromJson direction exists here.
 */
package com.telnotix.hamster.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerItem {
	private String image;
	private String url;
	private String text;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static BannerItem fromJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return null;
		}
		BannerItem item = new BannerItem();
		item.image = obj.optString("image");
		item.text = obj.optString("text");
		item.url = obj.optString("url");
		// The prefix can match anywhere in the url. url is "" rather than null when the key is
		// absent, so contains is always safe to call here.
		if (item.url.contains("ecjiaopen://app")) {
			item.parseUrlParams(item.url);
		}
		return item;
	}

	/**
	 * 当为应用内部页面的跳转时，获取url中的参数
	 */
	private void parseUrlParams(String url) {

		// Example: "prefix?a=1&b=x=y" becomes "a=1&b=x=y" after the strip, giving a→"1" and
		// b→"x=y" because of the split limit of 2. A name with no '=' maps to "".
		url = url.replace("ecjiaopen://app?", "");
		// a=1&b=2&c=3
		if (url.contains("&")) {
			String[] arys = url.split("&");
			for (int i = 0; i < arys.length; i++) {
				// a=1
				String[] ary = arys[i].split("=", 2);
				params.put(ary[0], ary.length > 1 ? ary[1] : "");
			}
		} else {
			String[] ary = url.split("=", 2);
			params.put(ary[0], ary.length > 1 ? ary[1] : "");
		}
	}
}
