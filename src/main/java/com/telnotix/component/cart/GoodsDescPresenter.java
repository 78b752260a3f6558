/*
 * Sends the requests for one goods and stores each successful reply in public fields for the
 * screen to read after being notified. Detail replies replace goods, seller, relatedGoods and
 * serviceInfo together. Description replies set descHtml. Collect and uncollect replies only reach
 * listeners. For the collected-goods list, collectPage is set when the request is made and read
 * when the reply arrives: page 1 replaces collectedGoods and later pages are appended to it. Every
 * parsed reply dismisses progress and is passed to listeners.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.GoodsInfo2;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.TelnoTix_RELATED_GOOD;
import com.telnotix.module.goods.model.GoodsSeller;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One goods: goods/detail (goods, its seller, related goods, service info), goods/desc (the
 * HTML description) and collecting it (user/collect/create, user/collect/delete); the user's
 * collected goods (user/collect/list), page by page: a first page replaces collectedGoods, a
 * further page is appended to it.
 */
public class GoodsDescPresenter extends ApiRequest {

    public GoodsInfo2 goods = new GoodsInfo2();
    public GoodsSeller seller;
    public ArrayList<TelnoTix_RELATED_GOOD> relatedGoods = new ArrayList<TelnoTix_RELATED_GOOD>();
    public String serviceInfo = "";
    public String descHtml = "";
    public ArrayList<CartGoods> collectedGoods = new ArrayList<CartGoods>();
    public PageInfo collectPagination = new PageInfo();
    /**
     * Set by loadCollectedGoods before each request, then read by onResponse to decide whether
     * collectedGoods is cleared.
     */
    private int collectPage;

    public GoodsDescPresenter(Context context) {
        super(context);
        httpClient.addResponseListener(this);
    }

    public void loadGoodsDetail(String goodsId, String objectId, String recType, boolean isShowProgress, String productId) {
        if (isShowProgress) progressDialog.show();
        JSONObject params = baseParams();
        try {
            params.put("goods_id", goodsId);
            params.put("object_id", objectId);
            params.put("rec_type", recType);
            params.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("goods/detail", params.toString());
    }

    public void loadGoodsDesc(String goodsId, String productId) {
        JSONObject params = baseParams();
        try {
            params.put("goods_id", goodsId);
            params.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("goods/desc", params.toString());
    }

    public void collect(String goodsId) {
        postGoods("user/collect/create", goodsId);
    }

    public void uncollect(String goodsId) {
        postGoods("user/collect/delete", goodsId);
    }

    public void loadCollectedGoods(boolean more) {
        // The page moves on when it is requested, whatever the reply: a first load then two more
        // ask for pages 1, 2 and 3.
        collectPage = more ? collectPage + 1 : 1;
        Pagination pagination = new Pagination();
        pagination.setPage(collectPage);
        // Uses GoodsListManager's page size of 10.
        pagination.setCount(GoodsListManager.PAGE_SIZE);
        JSONObject params = baseParams();
        try {
            params.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("user/collect/list", params.toString());
    }

    private void postGoods(String api, String goodsId) {
        // Collect and uncollect always show progress; it is dismissed once their reply is parsed.
        progressDialog.show();
        JSONObject params = baseParams();
        try {
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(api, params.toString());
    }


    @Override
    public void onResponse(String api, String result) {
        super.onResponse(api, result);
        try {
            JSONObject json = new JSONObject(result);
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                if ("goods/detail".equals(api)) {
                    JSONObject data = json.optJSONObject("data");
                    goods = GoodsInfo2.fromJson(data);
                    seller = GoodsSeller.fromJson(data.optJSONObject("seller"));
                    relatedGoods.clear();
                    JSONArray related = data.optJSONArray("related_goods");
                    for (int i = 0; related != null && i < related.length(); i++) {
                        relatedGoods.add(TelnoTix_RELATED_GOOD.fromJson(related.getJSONObject(i)));
                    }
                    // server_desc is preferred; without it, service_info is used, or empty text.
                    serviceInfo = data.optString("server_desc", data.optString("service_info"));
                } else if ("goods/desc".equals(api)) {
                    // The description can arrive as an object with a desc field, as plain text, or
                    // as null or JSON null, which gives empty text.
                    Object data = json.opt("data");
                    descHtml = data instanceof JSONObject ? ((JSONObject) data).optString("desc")
                            : data == null || data == JSONObject.NULL ? "" : data.toString();
                } else if ("user/collect/list".equals(api)) {
                    // Only a page-1 reply replaces the list; later pages are appended.
                    if (collectPage == 1) collectedGoods.clear();
                    JSONArray data = json.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        collectedGoods.add(CartGoods.fromJson(data.getJSONObject(i)));
                    }
                    collectPagination = PageInfo.fromJson(json.optJSONObject("paginated"));
                }
            }
            dismissProgress();
            notifyResponse(api, result, status);
        } catch (JSONException e) {
            Logger.log("===" + api + "===" + result);
        }
        checkResponse(result);
    }
}
