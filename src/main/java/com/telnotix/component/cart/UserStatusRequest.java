/*
 * Posts the token and device to user/status, but only when a token exists, optionally behind the
 * progress dialog. The reply lands in onResponse, which stores data.status in the public field
 * before notifying, so listeners read the new value.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.hamster.model.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the signed-in user's account status (user/status), e.g. "wait_delete" for
 * an account waiting for deletion. Nothing is sent while nobody is signed in.
 */
public class UserStatusRequest extends ApiRequest {

    public static final String USER_STATUS = "user/status";

    /** The account status of the last successful reply. */
    public String status;

    public UserStatusRequest(Context context) {
        super(context);
        httpClient.addResponseListener(this);
    }

    public void request(boolean showProgress) {
        // With no token nothing is shown or posted, so no reply and no notification follow.
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        if (showProgress) {
            // Shown before the post; dismissProgress in onResponse closes it when the reply
            // arrives.
            progressDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(USER_STATUS, params.toString());
    }

    @Override
    public void onResponse(String api, String response) {
        super.onResponse(api, response);
        try {
            JSONObject json = new JSONObject(response);
            ApiResult result = ApiResult.fromJson(json.optJSONObject("status"));
            // An unsuccessful reply or a missing data object leaves the status from the previous
            // successful reply in place.
            if (USER_STATUS.equals(api) && result.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // optString gives an empty string when data has no status key.
                    status = data.optString("status");
                }
            }
            dismissProgress();
            notifyResponse(api, response, result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkResponse(response);
    }
}
