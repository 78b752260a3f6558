/*
 * Loads nearby shops from "merchant/nearby" in pages of 10 and loads one shop's config from
 * "merchant/config". loadShops asks for page 1 and marks the load as a refresh. loadMoreShops
 * works out the next page from how many shops are already held. requestShopConfig fetches a single
 * shop. Each method shows the progress dialog (loadShops only when asked) and sets a cancel
 * listener that cancels its own action. onResponse, reached because the constructor registers this
 * object with httpClient, sorts replies by action string. It then dismisses the dialog and
 * notifies listeners, even when the reply does not parse.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyShopRequest extends ApiRequest {

	public ArrayList<TelnoTix_SHOPDATA> shops = new ArrayList<TelnoTix_SHOPDATA>();
	public TelnoTix_SHOPDATA shopConfig;
	public com.telnotix.hamster.model.PageInfo pagination;
	/**
	 * Read when a "merchant/nearby" reply arrives, so it reflects the most recent load call: true
	 * clears the list before adding, and false appends.
	 */
	private boolean isRefresh;
	/**
	 * Kept in a field so that the cancel listener cancels the same action string that was posted.
	 */
	private String configAction;
	
	public NearbyShopRequest(Context ctx) {
		super(ctx);
		httpClient.addResponseListener(this);
	}

	/**
	 * isShowProgress lets a silent refresh skip the dialog; the cancel listener is still set
	 * either way.
	 */
	public void loadShops(boolean isShowProgress) {
		isRefresh = true;
		if(isShowProgress)progressDialog.show();

		Pagination mypage = new Pagination();
		mypage.setPage(1);
		// Page size 10 must match the divisor in loadMoreShops, or the next page number would be
		// wrong.
		mypage.setCount(10);
		JSONObject parames = new JSONObject();
		try {
			parames.put("device", device.toJson());
			parames.put("token", getToken());
			parames.put("city_id", getCityId());
			parames.put("location", getLocation().toJson());
			parames.put("pagination", mypage.toJson());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post("merchant/nearby", parames.toString());
		
		//取消对话框时取消网络请求
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel("merchant/nearby");
			}
		});

	}

	public void loadMoreShops() {
		progressDialog.show();
		isRefresh = false;
		
		Pagination mypage = new Pagination();
		// Integer division gives the next page; for example, 20 shops give page 3, and 25 shops
		// also give page 3.
		mypage.setPage(shops.size() / 10 + 1);
		mypage.setCount(10);
		JSONObject parames = new JSONObject();
		try {
			parames.put("device", device.toJson());
			parames.put("token", getToken());
			parames.put("city_id", getCityId());
			parames.put("location", getLocation().toJson());
			parames.put("pagination", mypage.toJson());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post("merchant/nearby", parames.toString());
		
		//取消对话框时取消网络请求
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel("merchant/nearby");
			}
		});
	}
	
	/**
	 * Sends getToken() for the token key, and the shop handed in (the stored shop when none is).
	 * configAction is stored in a field so the cancel listener cancels the same action.
	 */
	public void requestShopConfig(String sellerId){
		configAction = "merchant/config";
		progressDialog.show();
		
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
			params.put("location", getLocation().toJson());
			params.put("city_id", getCityId());
			params.put("seller_id", TextUtils.isEmpty(sellerId) ? getSellerId() : sellerId);

		} catch (JSONException e) {
		}
		httpClient.post(configAction, params.toString());
		
		//取消对话框时取消网络请求
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(configAction);
			}
		});
	}

	@Override
	public void onResponse(String request, String result) {
		super.onResponse(request, result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			Logger.log("===" + request + "返回===" + jsonObject.toString());
			ApiResult apiResult = ApiResult.fromJson(jsonObject
					.optJSONObject("status"));
			switch (request) {
			case "merchant/nearby":
				if (apiResult.getSucceed() == 1) {
					JSONArray temp = jsonObject.optJSONArray("data");
					// Shops are cleared and appended only on a successful status; otherwise the
					// current list and pagination stay as they were.
					if(isRefresh)shops.clear();
					if (null != temp && temp.length() > 0) {
						for (int i = 0; i < temp.length(); i++) {
							TelnoTix_SHOPDATA shop = TelnoTix_SHOPDATA
									.fromJson(temp.getJSONObject(i));
							shops.add(shop);
						}
					}
					JSONObject paginated = jsonObject.optJSONObject("paginated");
					// The server's paging info is stored as sent, and it replaces the previous
					// value on each successful page.
					pagination = com.telnotix.hamster.model.PageInfo.fromJson(paginated);
				}
				break;
			case "merchant/config":
				// Unlike the nearby case, the config is parsed without checking the status's
				// succeed flag.
				shopConfig = TelnoTix_SHOPDATA.fromJson(jsonObject.optJSONObject("data"));
				break;
			}
			// Reached for every parseable response. A JSON parse error notifies a failed status in
			// the catch below; checkResponse dismisses the progress in both cases.
			dismissProgress();
			notifyResponse(request, result,apiResult);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + request + "返回===" + result);
			// A reply that is not JSON still reaches listeners, with a newly constructed ApiResult
			// in place of a parsed status.
			notifyResponse(request, result, new ApiResult());
		}
		checkResponse(result);
	}
}
