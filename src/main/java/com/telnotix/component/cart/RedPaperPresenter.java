/*
 * Claims one coupon for the signed-in user and shows progress until the reply is parsed. Nothing
 * from the reply is stored, so callers learn the outcome only from the status passed to their
 * listeners.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a coupon of a goods for the signed-in user (receive/coupon).
 */
public class RedPaperPresenter extends ApiRequest {

    public RedPaperPresenter(Context context) {
        super(context);
        httpClient.addResponseListener(this);
    }

    public void receiveCoupon(String couponId) {
        // Shown on every call; a reply that isn't JSON is only logged, and progress is not
        // dismissed.
        progressDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("device", device.toJson());
            params.put("seller_id", getSellerId());
            params.put("coupon_id", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("receive/coupon", params.toString());
    }

    @Override
    public void onResponse(String api, String result) {
        super.onResponse(api, result);
        try {
            JSONObject json = new JSONObject(result);
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // The status goes to listeners as it is; success and failure are handled the same way
            // here.
            dismissProgress();
            notifyResponse(api, result, status);
        } catch (JSONException e) {
            Logger.log("===" + api + "===" + result);
        }
        checkResponse(result);
    }
}
