/*
 * Asks express/user/location for an order's courier position and, on a successful reply with a
 * data object, replaces expressInfo with what it parsed. Listeners are notified of every reply,
 * even when it cannot be parsed.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_EXPRESS_LOCATION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * express/user/location: where the courier of an order is, where the goods go, and the courier's
 * name, phone and state (expressInfo).
 */
public class ExpressLocationRequest extends ApiRequest {

	public TelnoTix_EXPRESS_LOCATION expressInfo = new TelnoTix_EXPRESS_LOCATION();

	public ExpressLocationRequest(Context context) {
		super(context);
		httpClient.addResponseListener(this);
	}

	public void requestExpressLocation(String orderId, String expressId) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("device", device.toJson());
			json.put("location", getLocation().toJson());
			json.put("city_id", getCityId());
			json.put("order_id", orderId);
			json.put("express_id", expressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpClient.post("express/user/location", json.toString());
	}

	@Override
	public void onResponse(String api, String response) {
		super.onResponse(api, response);
		// Stays null when the reply is not JSON.
		ApiResult result = null;
		try {
			JSONObject root = new JSONObject(response);
			result = ApiResult.fromJson(root.optJSONObject("status"));
			JSONObject data = root.optJSONObject("data");
			// When the status fails or data is missing, expressInfo keeps its previous value.
			if (result != null && result.getSucceed() == 1 && data != null) {
				expressInfo = TelnoTix_EXPRESS_LOCATION.fromJson(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When the reply cannot be parsed, a fresh ApiResult is sent, so listeners always get a
		// non-null status.
		notifyResponse(api, response, result != null ? result : new ApiResult());
		checkResponse(response);
	}
}
