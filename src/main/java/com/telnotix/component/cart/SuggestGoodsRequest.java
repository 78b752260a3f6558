/*
 * Fetches suggested goods from "merchant/goods/suggestlist" in pages of 8 into suggestGoods. Two
 * foreground methods start or extend the list and set a cancel listener for the action. Two
 * background variants do the same with no dialog handling, and they also send location, city and
 * seller id. Page 1 calls mark a refresh, so the next successful reply clears the list; the
 * load-more calls append instead. onResponse, reached because the constructor registers this
 * object with httpClient, also stores the server's paging info.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestGoodsRequest extends ApiRequest {

	public ArrayList<CartGoods> suggestGoods = new ArrayList<CartGoods>();
	public com.telnotix.hamster.model.PageInfo pagination;
	/**
	 * The flag is read only when a reply arrives, so whichever request method ran last decides
	 * between clearing and appending.
	 */
	private boolean isRefresh;

	public SuggestGoodsRequest(Context ctx) {
		super(ctx);
		httpClient.addResponseListener(this);
	}


	/**
	 * The dialog is shown only when isShowProgress is true, but the cancel listener is attached in
	 * both cases.
	 */
	public void requestSuggestGoods(String action_type, boolean isShowProgress, String promotionType) {
		isRefresh = true;
		if(isShowProgress)progressDialog.show();

		Pagination mypage = new Pagination();
		mypage.setPage(1);
		mypage.setCount(8);

		JSONObject parames = new JSONObject();
		try {
			parames.put("token", getToken());
			parames.put("device", device.toJson());
			parames.put("pagination", mypage.toJson());
			parames.put("action_type", action_type);
			parames.put("promotion_type", promotionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		httpClient.post("merchant/goods/suggestlist", parames.toString());
		
		//取消对话框时取消网络请求
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel("merchant/goods/suggestlist");
			}
		});
	}


	/**
	 * This shows no dialog itself; the listener set here only matters if the dialog is already
	 * showing.
	 */
	public void loadMoreSuggestGoods(String action_type, String promotionType) {
		isRefresh = false;

		Pagination mypage = new Pagination();
		// Page size 8 matches the count below; for example, 16 goods held gives page 3.
		mypage.setPage(suggestGoods.size() / 8 + 1);
		mypage.setCount(8);
		JSONObject parames = new JSONObject();
		try {
			parames.put("token", getToken());
			parames.put("device", device.toJson());
			parames.put("pagination", mypage.toJson());
			parames.put("action_type", action_type);
			parames.put("promotion_type", promotionType);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post("merchant/goods/suggestlist", parames.toString());
		
		//取消对话框时取消网络请求
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel("merchant/goods/suggestlist");
			}
		});
	}



	/**
	 * Same page-1 refresh as requestSuggestGoods, but it touches no dialog, and JSON errors are
	 * dropped without logging.
	 */
	public void requestSuggestGoodsInBackground(String action_type, boolean isShowProgress, String promotionType) {
		isRefresh = true;

		Pagination mypage = new Pagination();
		mypage.setPage(1);
		mypage.setCount(8);

		JSONObject parames = new JSONObject();
		try {
			parames.put("token", getToken());
			parames.put("action_type", action_type);
			parames.put("device", device.toJson());
			parames.put("location", getLocation().toJson());
			parames.put("city_id", getCityId());
			parames.put("seller_id", getSellerId());
			parames.put("pagination", mypage.toJson());
			parames.put("promotion_type", promotionType);
		} catch (JSONException e) {
		}

		httpClient.post("merchant/goods/suggestlist", parames.toString());
	}

	/**
	 * Background form of loadMoreSuggestGoods: it posts the next page computed from the current
	 * size, with no dialog or cancel listener.
	 */
	public void loadMoreSuggestGoodsInBackground(String action_type, String promotionType) {
		isRefresh = false;

		Pagination mypage = new Pagination();
		mypage.setPage(suggestGoods.size() / 8 + 1);
		mypage.setCount(8);
		JSONObject parames = new JSONObject();
		try {
			parames.put("token", getToken());
			parames.put("action_type", action_type);
			parames.put("device", device.toJson());
			parames.put("location", getLocation().toJson());
			parames.put("seller_id", getSellerId());
			parames.put("city_id", getCityId());
			parames.put("pagination", mypage.toJson());
			parames.put("promotion_type", promotionType);
		} catch (JSONException e) {
		}

		httpClient.post("merchant/goods/suggestlist", parames.toString());
	}


	@Override
	public void onResponse(String request, String result) {
		super.onResponse(request, result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			Logger.log("===" + request + "返回===" + jsonObject.toString());
			ApiResult apiResult = ApiResult.fromJson(jsonObject.optJSONObject("status"));
			switch (request) {
			case "merchant/goods/suggestlist":
				if (apiResult.getSucceed() == 1) {
					JSONArray temp = jsonObject.optJSONArray("data");
					// The list is cleared only on a successful status, so a failed refresh keeps
					// the goods already shown.
					if(isRefresh) suggestGoods.clear();
					if (null != temp && temp.length() > 0) {
						for (int i = 0; i < temp.length(); i++) {
							// Entries are read with optJSONObject, so an element that is not an
							// object does not throw here.
							CartGoods shop = CartGoods.fromJson(temp.optJSONObject(i));
							suggestGoods.add(shop);
						}
					}
					JSONObject paginated = jsonObject.optJSONObject("paginated");
					pagination = com.telnotix.hamster.model.PageInfo.fromJson(paginated);
				}
				break;
			}
			// These run only when the reply parsed; the catch below only logs, and checkResponse
			// still gets the raw text.
			dismissProgress();
			notifyResponse(request, result, apiResult);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + request + "返回===" + result);
		}
		checkResponse(result);
	}
}
