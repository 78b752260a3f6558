package com.telnotix.component.cart;

import android.content.Context;
import android.text.TextUtils;

import com.telnotix.hamster.model.ApiResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the signed-in user's cart (cart/list) for the cart badge and tells the listeners;
 * countGoods() adds up the quantities of the reply's lines of one shop
 * (data.cart_list[seller_id].goods_list[].goods_number), the lines the cart tab shows.
 */
public class TelnoTixCartPresenter extends ApiRequest {

    public static final String CART_LIST = "cart/list";

    public TelnoTixCartPresenter(Context context) {
        super(context);
        httpClient.addResponseListener(this);
    }

    public void getCartList() {
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("location", getLocation().toJson());
            params.put("seller_id", getSellerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(CART_LIST, params.toString());
    }

    /**
     * The sum of goods_number over the lines of sellerId's group in data.cart_list of a cart/list
     * reply, or over every group when sellerId is empty (0 when there is none).
     */
    public static int countGoods(String reply, String sellerId) {
        int count = 0;
        try {
            JSONObject data = new JSONObject(reply).optJSONObject("data");
            JSONArray groups = data == null ? null : data.optJSONArray("cart_list");
            for (int g = 0; groups != null && g < groups.length(); g++) {
                JSONObject group = groups.optJSONObject(g);
                if (group == null || !(TextUtils.isEmpty(sellerId) || sellerId.equals(group.optString("seller_id")))) {
                    continue;
                }
                JSONArray lines = group.optJSONArray("goods_list");
                for (int i = 0; lines != null && i < lines.length(); i++) {
                    JSONObject line = lines.optJSONObject(i);
                    if (line != null) {
                        count += line.optInt("goods_number");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public void onResponse(String api, String response) {
        super.onResponse(api, response);
        try {
            JSONObject json = new JSONObject(response);
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            dismissProgress();
            notifyResponse(api, response, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkResponse(response);
    }
}
