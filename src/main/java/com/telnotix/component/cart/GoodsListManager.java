/*
 * Asks merchant/goods/list for the page's own seller with a filter, in pages of PAGE_SIZE.
 * fetchGoods sets isRefresh and asks for page 1. fetchMoreGoods works out the next page from the
 * size of goodsList. A successful reply empties goodsList on refresh, appends the new goods and
 * replaces pagination, and then listeners are notified.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * merchant/goods/list for the goods list screen: the filter, page by page. A refresh replaces
 * goodsList, a further page is appended to it.
 */
public class GoodsListManager extends ApiRequest {

    public static final int PAGE_SIZE = 10;

    public ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<TelnoTix_SIMPLEGOODS>();
    public PageInfo pagination = new PageInfo();

    /**
     * Read when the reply arrives, so it follows the most recent fetch call.
     */
    private boolean isRefresh;

    public GoodsListManager(Context context) {
        super(context);
        httpClient.addResponseListener(this);
    }

    public void fetchGoods(TelnoTix_FILTER filter, boolean isShowProgress) {
        isRefresh = true;
        if (isShowProgress) progressDialog.show();
        post(filter, 1);
    }

    public void fetchMoreGoods(TelnoTix_FILTER filter) {
        isRefresh = false;
        // With 30 goods held, 30 / 10 + 1 asks for page 4.
        post(filter, goodsList.size() / PAGE_SIZE + 1);
    }

    private void post(TelnoTix_FILTER filter, int page) {
        Pagination pagination = new Pagination();
        pagination.setPage(page);
        pagination.setCount(PAGE_SIZE);
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("device", device.toJson());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            // Always the page's own seller; this request has no merchant argument.
            params.put("seller_id", getSellerId());
            params.put("filter", filter.toJson());
            params.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("merchant/goods/list", params.toString());
    }

    @Override
    public void onResponse(String api, String result) {
        super.onResponse(api, result);
        try {
            JSONObject json = new JSONObject(result);
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // Both the API and a successful status are needed before goodsList changes.
            if ("merchant/goods/list".equals(api) && status.getSucceed() == 1) {
                if (isRefresh) goodsList.clear();
                JSONArray data = json.optJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        goodsList.add(TelnoTix_SIMPLEGOODS.fromJson(data.optJSONObject(i)));
                    }
                }
                // Replaced on every successful reply, even when paginated is absent.
                pagination = PageInfo.fromJson(json.optJSONObject("paginated"));
            }
            dismissProgress();
            notifyResponse(api, result, status);
        } catch (JSONException e) {
            Logger.log("===" + api + "===" + result);
        }
        // Runs even when the reply could not be parsed.
        checkResponse(result);
    }
}
