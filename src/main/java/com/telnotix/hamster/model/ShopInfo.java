/*
 * Reads the shop-wide service phone, site address and login background from a configuration
 * object, and can write them back under the same keys so they can be kept and read again.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's own settings (shop/config), kept as the application's shop model.
 */
public class ShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String servicePhone;
	private String siteUrl;
	private String loginBackground;

	public String getServicePhone() {
		return servicePhone;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public String getLoginBackground() {
		return loginBackground;
	}

	/**
	 * A null object gives null rather than an empty ShopInfo, so a reply without the object leaves
	 * the caller with nothing to read.
	 */
	public static ShopInfo fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		ShopInfo item = new ShopInfo();
		// Each value stays text; a key missing from the reply becomes an empty string rather than
		// null.
		item.servicePhone = json.optString("service_phone");
		item.siteUrl = json.optString("site_url");
		item.loginBackground = json.optString("login_background");
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("service_phone", servicePhone);
		json.put("site_url", siteUrl);
		json.put("login_background", loginBackground);
		return json;
	}
}
