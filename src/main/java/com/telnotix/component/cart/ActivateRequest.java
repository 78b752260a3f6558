/*
 * Posts the account deletion and activation requests and the request for the pre-deletion notice,
 * and keeps the notice's id, title and content from a successful reply. Every request carries
 * token and device, and the two applications also carry the SMS code. Each reply is handed to the
 * listeners after the progress is dismissed.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deleting and re-activating the account: the notice shown before deletion
 * ("shop/special/readme/userdelete": articleId, articleTitle, articleContent), the deletion
 * request and the activation request, each with the SMS code sent to the user's phone.
 */
public class ActivateRequest extends ApiRequest {

	public static final String README = "shop/special/readme/userdelete";
	public static final String DELETE = "user/account/delete/apply";
	public static final String ACTIVATE = "user/account/activate/apply";

	public String articleId;
	public String articleTitle;
	public String articleContent;

	public ActivateRequest(Context context) {
		super(context);
		httpClient.addResponseListener(this);
	}

	/**
	 * Passes no code, so params leaves that key out.
	 */
	public void getDeleteReadme() {
		httpClient.post(README, params(null).toString());
	}

	public void applyDelete(String code) {
		httpClient.post(DELETE, params(code).toString());
	}

	public void applyActivate(String code) {
		httpClient.post(ACTIVATE, params(code).toString());
	}

	private JSONObject params(String code) {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
			if (code != null) {
				params.put("code", code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void onResponse(String api, String response) {
		super.onResponse(api, response);
		try {
			JSONObject json = new JSONObject(response);
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			// The three fields change only on a successful notice reply that has a data object;
			// missing keys give empty strings through optString.
			if (README.equals(api) && status != null && status.getSucceed() == 1) {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					articleId = data.optString("article_id");
					articleTitle = data.optString("article_title");
					articleContent = data.optString("content");
				}
			}
			dismissProgress();
			// Deletion and activation replies are not parsed; listeners judge them by status
			// alone.
			notifyResponse(api, response, status);
		} catch (JSONException e) {
			Logger.error("===" + api + "===" + e);
		}
		checkResponse(response);
	}
}
