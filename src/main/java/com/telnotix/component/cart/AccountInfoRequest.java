package com.telnotix.component.cart;

import android.content.Context;

import java.util.ArrayList;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Article;
import com.telnotix.hamster.model.ArticleGroup;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the signed-in user ("user/info") into the application (app.setCart) before the
 * listeners hear of the reply, so they can read app.getCart() at once; and the shop's information
 * entries ("shop/info") into shopInfoList; and the shop's help articles by group ("shop/help")
 * into helpGroups.
 */
public class AccountInfoRequest extends ApiRequest {

	public static final String USER_INFO = "user/info";
	public static final String SHOP_INFO = "shop/info";
	public static final String SHOP_HELP = "shop/help";

	/** The shop's information entries (shop/info): title and page url each. */
	public ArrayList<Article> shopInfoList = new ArrayList<Article>();

	/** The shop's help groups (shop/help): a name and its articles (title and page url) each. */
	public ArrayList<ArticleGroup> helpGroups = new ArrayList<ArticleGroup>();

	public AccountInfoRequest(Context context) {
		super(context);
		httpClient.addResponseListener(this);
	}

	public void requestUserInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("session", UserSession.getInstance().toJson());
			params.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(USER_INFO, params.toString());
	}

	public void loadShopInfo() {
		postDevice(SHOP_INFO);
	}

	public void loadHelp() {
		postDevice(SHOP_HELP);
	}

	/** Posts a request of the shop's own that carries only the device. */
	private void postDevice(String api) {
		JSONObject params = new JSONObject();
		try {
			params.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(api, params.toString());
	}

	@Override
	public void onResponse(String api, String response) {
		super.onResponse(api, response);
		try {
			JSONObject json = new JSONObject(response);
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			if (USER_INFO.equals(api) && status != null && status.getSucceed() == 1) {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					UserInfo user = UserInfo.fromJson(data);
					((TelnoTixApplication) context.getApplicationContext()).setCart(user);
				}
			}
			if (SHOP_INFO.equals(api) && status != null && status.getSucceed() == 1) {
				shopInfoList.clear();
				JSONArray data = json.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					shopInfoList.add(Article.fromJson(data.getJSONObject(i)));
				}
			}
			if (SHOP_HELP.equals(api) && status != null && status.getSucceed() == 1) {
				helpGroups.clear();
				JSONArray data = json.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					helpGroups.add(ArticleGroup.fromJson(data.getJSONObject(i)));
				}
			}
			dismissProgress();
			notifyResponse(api, response, status);
		} catch (JSONException e) {
			Logger.error("===" + api + "===" + e);
		}
		checkResponse(response);
	}
}
