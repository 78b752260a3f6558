/*
 * Each request method builds a JSON body with the token and device and posts it to one of the four
 * endpoint paths. The constructor registers this object with its own httpClient, so every reply
 * comes back to onResponse, which picks a branch by the path. Successful replies update shared
 * state: shopConfig and the application's shop model, the application's regions list,
 * CirclePaymentCache.payments, and regionList. setProvinceCity must run before getRegionDetail for
 * province and city to be sent.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.activity.CirclePaymentCache;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.ShopInfo;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's configuration ("shop/config", kept as the application's shop model) and the region
 * lists: the regions of one level ("shop/region", added to the application's regions) and the
 * province-city-district chain of an administrative code ("shop/region/detail", in regionList).
 */
public class RegionManager extends ApiRequest {

	/**
	 * These paths are also the keys that onResponse compares against to tell the replies apart.
	 */
	public static final String SHOP_CONFIG = "shop/config";
	public static final String REGIONS = "shop/region";
	public static final String REGION_DETAIL = "shop/region/detail";
	public static final String PAYMENTS = "shop/payment";

	public ShopInfo shopConfig;

	/**
	 * Kept as the same instance; each successful region-detail reply clears and refills it, so a
	 * holder of this reference sees the new contents.
	 */
	public ArrayList<TelnoTix_REGIONS> regionList = new ArrayList<TelnoTix_REGIONS>();

	/**
	 * Null until setProvinceCity runs; org.json's put drops a key whose value is null, so the
	 * detail request then carries no province or city.
	 */
	private String province;
	private String city;

	public RegionManager(Context context) {
		super(context);
		// Without this registration, replies to the posts below would not reach onResponse.
		httpClient.addResponseListener(this);
	}

	public void requestShopConfig() {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(SHOP_CONFIG, params.toString());
	}

	/** The regions whose parent is parentId ("" for the top) at level (1 province, 2 city, 3 district). */
	public void loadRegions(String parentId, int level) {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
			params.put("parent_id", parentId);
			params.put("type", level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(REGIONS, params.toString());
	}

	/** The shop's payment methods ("shop/payment"), kept in CirclePaymentCache.payments for the pay screens. */
	public void load() {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(PAYMENTS, params.toString());
	}

	/** The province and city of the last position fix, sent with the next region-detail request. */
	public void setProvinceCity(String province, String city) {
		this.province = province;
		this.city = city;
	}

	public void getRegionDetail(String adcode) {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
			params.put("adcode", adcode);
			params.put("province", province);
			params.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(REGION_DETAIL, params.toString());
	}

	@Override
	public void onResponse(String api, String response) {
		// State changes only when the reply parses and its status has succeed equal to 1; other
		// replies still reach dismissProgress and notifyResponse.
		super.onResponse(api, response);
		try {
			JSONObject json = new JSONObject(response);
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			if (status != null && status.getSucceed() == 1) {
				if (SHOP_CONFIG.equals(api)) {
					shopConfig = ShopInfo.fromJson(json.optJSONObject("data"));
					// When the application is another type, the config is kept only in shopConfig
					// on this object.
					if (context.getApplicationContext() instanceof TelnoTixApplication) {
						((TelnoTixApplication) context.getApplicationContext()).setShopModel(shopConfig);
					}
				} else if (REGIONS.equals(api)) {
					addRegions(json.optJSONArray("data"));
				} else if (PAYMENTS.equals(api)) {
					JSONArray data = json.optJSONArray("data");
					// Cleared before the refill, so the cache holds only this reply's methods; a
					// missing data array leaves it empty. A non-object element throws, leaving the
					// list partly filled and skipping the notify below.
					CirclePaymentCache.payments.clear();
					for (int i = 0; data != null && i < data.length(); i++) {
						CirclePaymentCache.payments.add(TelnoTix_PAYMENT.fromJson(data.getJSONObject(i)));
					}
				} else if (REGION_DETAIL.equals(api)) {
					// Cleared before parseRegions runs, so a parse failure leaves the list empty
					// rather than holding the old chain.
					regionList.clear();
					regionList.addAll(parseRegions(json.optJSONArray("data")));
				}
			}
			dismissProgress();
			notifyResponse(api, response, status);
		} catch (JSONException e) {
			// A parse failure is only logged; dismissProgress and notifyResponse are skipped for
			// that reply.
			Logger.error("===" + api + "===" + e);
		}
		// Runs for every reply, including ones that failed to parse.
		checkResponse(response);
	}

	/**
	 * Merges by id into the application's list, keeping the existing entries in their order: with
	 * ids [1,2] known and a reply of [2,3], the list becomes [1,2,3]. A known entry with a null id
	 * never matches, so a new region with a null id is always appended.
	 */
	private void addRegions(JSONArray data) throws JSONException {
		if (!(context.getApplicationContext() instanceof TelnoTixApplication)) {
			return;
		}
		ArrayList<TelnoTix_REGIONS> known = ((TelnoTixApplication) context.getApplicationContext()).regions;
		for (TelnoTix_REGIONS region : parseRegions(data)) {
			boolean present = false;
			for (TelnoTix_REGIONS r : known) {
				if (r.getId() != null && r.getId().equals(region.getId())) {
					present = true;
					break;
				}
			}
			if (!present) {
				known.add(region);
			}
		}
	}

	/**
	 * A null array gives an empty list; an element that is not an object throws JSONException to
	 * the caller.
	 */
	static ArrayList<TelnoTix_REGIONS> parseRegions(JSONArray data) throws JSONException {
		ArrayList<TelnoTix_REGIONS> list = new ArrayList<TelnoTix_REGIONS>();
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				list.add(TelnoTix_REGIONS.fromJson(data.getJSONObject(i)));
			}
		}
		return list;
	}
}
