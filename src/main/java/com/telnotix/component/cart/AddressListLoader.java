/*
 * Loads the user's address list and posts new or default addresses, with every reply handled in
 * onResponse. A successful list reply replaces addressList and copies it into the application's
 * shared addresses list, so other screens see the same entries. Adds and default changes show the
 * progress dialog first. Their replies are only passed on to the listeners, so callers reload the
 * list to see the change.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.shop.TelnoTixApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in user's delivery addresses (address/list), kept in addressList and in the
 * application's addresses, and the changes to them (address/add, address/setDefault). The last
 * loader made is kept in instance.
 */
public class AddressListLoader extends ApiRequest {
    /**
     * Overwritten by every constructor call, so it points at the newest loader.
     */
    public static AddressListLoader instance;

    public ArrayList<TelnoTix_ADDRESS> addressList = new ArrayList<>();

    public AddressListLoader(Context context) {
        super(context);
        httpClient.addResponseListener(this);
        instance = this;
    }

    public void requestAddressList(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without prepareRequest, so no progress is shown while the list loads.
        httpClient.post("address/list", object.toString());
    }

    /** address/add: address holds consignee, mobile, province, city, district, address, default_address. */
    public void addAddress(JSONObject address) {
        prepareRequest();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("address/add", object.toString());
    }

    public void setDefaultAddress(String addressId) {
        prepareRequest();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("address_id", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("address/setDefault", object.toString());
    }

    @Override
    public void onResponse(String api, String response) {
        super.onResponse(api, response);
        ApiResult status = null;
        try {
            JSONObject reply = new JSONObject(response);
            status = ApiResult.fromJson(reply.optJSONObject("status"));
            if (status.getSucceed() == 1 && "address/list".equals(api)) {
                addressList.clear();
                JSONArray data = reply.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    addressList.add(TelnoTix_ADDRESS.fromJson(data.getJSONObject(i)));
                }
                // The copy happens only when the application object is a TelnoTixApplication. The
                // shared list is cleared and refilled rather than replaced, so anything holding
                // that list sees the new entries.
                if (context.getApplicationContext() instanceof TelnoTixApplication) {
                    ArrayList<TelnoTix_ADDRESS> addresses = ((TelnoTixApplication) context.getApplicationContext()).addresses;
                    addresses.clear();
                    addresses.addAll(addressList);
                }
            }
            dismissProgress();
            notifyResponse(api, response, status);
        } catch (JSONException e) {
            e.printStackTrace();
            // Listeners are told even when the body does not parse, with the parsed status, or
            // with a new empty ApiResult if parsing failed before the status was read.
            notifyResponse(api, response, status != null ? status : new ApiResult());
        }
        // Runs in both paths, so the progress shown by addAddress or setDefaultAddress is
        // dismissed after every reply.
        checkResponse(response);
    }
}
