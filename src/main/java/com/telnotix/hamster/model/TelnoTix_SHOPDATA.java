/*
 * Models one shop from the shop replies. The nested map point, goods counts and offer list are
 * parsed by their own fromJson methods, and toJson writes the same structure back under the same
 * keys so a shop can be stored and read again. The map point and goods counts are optional: each
 * is null when its key is missing, and toJson leaves out those keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shop (merchant/config, merchant/nearby, the shop block of the home page).
 */
public class TelnoTix_SHOPDATA implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String sellerName;
	private String sellerNotice;
	private String sellerLogo;
	private String sellerBanner;
	private String shopAddress;
	private String manageMode;
	/**
	 * Kept as the server's string rather than a boolean; callers compare its text.
	 */
	private String shopClosed;
	private String labelTradeTime;
	private int allowUseQuickpay;
	/**
	 * The shop's own "distance" key, read apart from the distance inside location; the two are not
	 * reconciled here.
	 */
	private String distance;
	private TelnoTix_LOCATION location;
	private TelnoTix_GOODSCOUNT goodsCount;
	/**
	 * Starts empty and has no setter, so getFavours never returns null.
	 */
	private ArrayList<TelnoTix_FAVOUR> favours = new ArrayList<TelnoTix_FAVOUR>();

	public String getId() {
		return id;
	}

	public String getSeller_name() {
		return sellerName;
	}

	public String getSeller_notice() {
		return sellerNotice;
	}

	public String getSeller_logo() {
		return sellerLogo;
	}

	public String getSeller_banner() {
		return sellerBanner;
	}

	public String getShop_address() {
		return shopAddress;
	}

	public String getManage_mode() {
		return manageMode;
	}

	public String getShop_closed() {
		return shopClosed;
	}

	public String getLabel_trade_time() {
		return labelTradeTime;
	}

	public int getAllow_use_quickpay() {
		return allowUseQuickpay;
	}

	public String getDistance() {
		return distance;
	}

	public TelnoTix_LOCATION getLocation() {
		return location;
	}

	public TelnoTix_GOODSCOUNT getGoods_count() {
		return goodsCount;
	}

	public ArrayList<TelnoTix_FAVOUR> getFavours() {
		return favours;
	}

	public static TelnoTix_SHOPDATA fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SHOPDATA item = new TelnoTix_SHOPDATA();
		item.id = json.optString("id");
		item.sellerName = json.optString("seller_name");
		item.sellerNotice = json.optString("seller_notice");
		item.sellerLogo = json.optString("seller_logo");
		item.sellerBanner = json.optString("seller_banner");
		item.shopAddress = json.optString("shop_address");
		item.manageMode = json.optString("manage_mode");
		item.shopClosed = json.optString("shop_closed");
		item.labelTradeTime = json.optString("label_trade_time");
		// optInt makes a missing or non-numeric value 0, and "1" as a string reads as 1.
		item.allowUseQuickpay = json.optInt("allow_use_quickpay");
		item.distance = json.optString("distance");
		item.location = TelnoTix_LOCATION.fromJson(json.optJSONObject("location"));
		item.goodsCount = TelnoTix_GOODSCOUNT.fromJson(json.optJSONObject("goods_count"));
		JSONArray favoursArray = json.optJSONArray("favours");
		if (favoursArray != null) {
			for (int i = 0; i < favoursArray.length(); i++) {
				// optJSONObject gives null for an entry that is not an object, and
				// TelnoTix_FAVOUR.fromJson returns null for that, so the entry is skipped:
				// [{"name":"A"},5] yields one offer.
				TelnoTix_FAVOUR element = TelnoTix_FAVOUR.fromJson(favoursArray.optJSONObject(i));
				if (element != null) {
					item.favours.add(element);
				}
			}
		}
		return item;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("seller_name", sellerName);
		json.put("seller_notice", sellerNotice);
		json.put("seller_logo", sellerLogo);
		json.put("seller_banner", sellerBanner);
		json.put("shop_address", shopAddress);
		json.put("manage_mode", manageMode);
		json.put("shop_closed", shopClosed);
		json.put("label_trade_time", labelTradeTime);
		json.put("allow_use_quickpay", allowUseQuickpay);
		json.put("distance", distance);
		if (location != null) {
			json.put("location", location.toJson());
		}
		// Goods counts are written only when they were parsed, so a missing count stays missing
		// after a round trip.
		if (goodsCount != null) {
			json.put("goods_count", goodsCount.toJson());
		}
		JSONArray favoursArray = new JSONArray();
		for (TelnoTix_FAVOUR element : favours) {
			favoursArray.put(element.toJson());
		}
		// Offers are written even when the list is empty, so the output always has a "favours"
		// key.
		json.put("favours", favoursArray);
		return json;
	}
}
