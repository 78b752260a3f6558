/*
 * Fetches the user's bound withdrawal accounts along with the account kinds that can be bound, and
 * asks the server to send SMS codes. A successful bankcard reply clears both lists and refills
 * them from data's user_bankcards and bank_types arrays through read, which AccountApi also uses
 * for its own lists.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's withdrawal accounts ("user/info/bankcard": the bound cards in userBankcards and the
 * account kinds that can be bound in bankTypes) and the SMS codes the account screens ask for
 * ("shop/captcha/sms").
 */
public class BankcardRequest extends ApiRequest {

	public static final String BANKCARDS = "user/info/bankcard";
	public static final String SMS = "shop/captcha/sms";

	public ArrayList<TelnoTix_USER_INFO_BANKCARD> userBankcards = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();
	public ArrayList<TelnoTix_USER_INFO_BANKCARD> bankTypes = new ArrayList<TelnoTix_USER_INFO_BANKCARD>();

	public BankcardRequest(Context context) {
		super(context);
		httpClient.addResponseListener(this);
	}

	public void requestBankcards() {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post(BANKCARDS, params.toString());
	}

	/** Asks the server to send an SMS code for scene (e.g. "user_bind_bank") to mobile. */
	public void sendSmsCode(String scene, String mobile) {
		JSONObject params = new JSONObject();
		try {
			params.put("token", getToken());
			params.put("device", device.toJson());
			params.put("type", scene);
			params.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply carries nothing kept here; only the listeners see it.
		httpClient.post(SMS, params.toString());
	}

	@Override
	public void onResponse(String api, String response) {
		super.onResponse(api, response);
		try {
			JSONObject json = new JSONObject(response);
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			if (BANKCARDS.equals(api) && status != null && status.getSucceed() == 1) {
				JSONObject data = json.optJSONObject("data");
				// Cleared before the null check, so a successful reply without data leaves both
				// lists empty.
				userBankcards.clear();
				bankTypes.clear();
				if (data != null) {
					read(data.optJSONArray("user_bankcards"), userBankcards);
					read(data.optJSONArray("bank_types"), bankTypes);
				}
			}
			dismissProgress();
			// Told for every reply that parses, successful or not; a body that is not JSON only
			// logs and skips this.
			notifyResponse(api, response, status);
		} catch (JSONException e) {
			Logger.error("===" + api + "===" + e);
		}
		checkResponse(response);
	}

	/**
	 * Appends one model per object in array and clears nothing, so callers must clear into first.
	 * A null array adds nothing, and an element that is not an object throws JSONException to the
	 * caller.
	 */
	static void read(JSONArray array, ArrayList<TelnoTix_USER_INFO_BANKCARD> into) throws JSONException {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			into.add(TelnoTix_USER_INFO_BANKCARD.fromJson(array.getJSONObject(i)));
		}
	}
}
