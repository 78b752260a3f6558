/*
 * Loads one shop's goods and one goods' products, and stores each successful reply in public
 * fields. The filtered list and the suggest list both fill simpleGoodsList and share the isRefresh
 * flag and the size-based next page, so their replies mix if both are used on one instance.
 * Categories are replaced whole on each reply. Specification replies set productDetail.
 * seller/info has no case in onResponse, so its reply only reaches listeners. Each request takes
 * the page's own seller when no merchant id is given.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.GoodsInfo2;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The goods of one shop (merchant/goods/list by filter, merchant/goods/suggestlist by type,
 * merchant/goods/category) and the products of one goods (goods/product/specification).
 */
public class GoodsDetailManager extends ApiRequest {

    /**
     * With 20 goods held, 20 / 10 + 1 asks for page 3.
     */
    public static final int PAGE_SIZE = 10;

    public GoodsInfo2 productDetail;
    public ArrayList<TelnoTix_CATEGORY> categories = new ArrayList<TelnoTix_CATEGORY>();
    public ArrayList<TelnoTix_SIMPLEGOODS> simpleGoodsList = new ArrayList<TelnoTix_SIMPLEGOODS>();
    public PageInfo paginated = new PageInfo();

    /**
     * Set by the last list request and read in onResponse: true empties simpleGoodsList before the
     * reply is appended.
     */
    private boolean isRefresh;

    public GoodsDetailManager(Context context) {
        super(context);
        httpClient.addResponseListener(this);
    }

    public void requestSpecification(String goodsId) {
        JSONObject params = baseParams();
        try {
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("goods/product/specification", params.toString());
    }

    public void requestCategories(String merchantId) {
        JSONObject params = baseParams();
        try {
            params.put("seller_id", sellerOf(merchantId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("merchant/goods/category", params.toString());
    }

    public void requestGoodsList(TelnoTix_FILTER filter, String merchantId, boolean isShowProgress) {
        isRefresh = true;
        if (isShowProgress) progressDialog.show();
        postGoodsList(filter, merchantId, 1);
    }

    public void requestMoreGoodsList(TelnoTix_FILTER filter, String merchantId) {
        isRefresh = false;
        postGoodsList(filter, merchantId, simpleGoodsList.size() / PAGE_SIZE + 1);
    }

    public void requestSuggestList(String actionType, String merchantId, boolean isShowProgress) {
        isRefresh = true;
        if (isShowProgress) progressDialog.show();
        postSuggestList(actionType, merchantId, 1);
    }

    public void requestMoreSuggestList(String actionType, String merchantId) {
        isRefresh = false;
        postSuggestList(actionType, merchantId, simpleGoodsList.size() / PAGE_SIZE + 1);
    }

    public void requestSellerInfo(String merchantId) {
        JSONObject params = baseParams();
        try {
            params.put("seller_id", sellerOf(merchantId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("seller/info", params.toString());
    }

    private void postGoodsList(TelnoTix_FILTER filter, String merchantId, int page) {
        JSONObject params = baseParams();
        try {
            params.put("seller_id", sellerOf(merchantId));
            params.put("filter", filter.toJson());
            params.put("pagination", page(page).toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("merchant/goods/list", params.toString());
    }

    private void postSuggestList(String actionType, String merchantId, int page) {
        JSONObject params = baseParams();
        try {
            params.put("seller_id", sellerOf(merchantId));
            params.put("action_type", actionType);
            params.put("pagination", page(page).toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("merchant/goods/suggestlist", params.toString());
    }

    /** The page's own seller when the caller has none. */
    private String sellerOf(String merchantId) {
        // Both null and empty merchant ids fall back to getSellerId.
        return merchantId == null || merchantId.length() == 0 ? getSellerId() : merchantId;
    }

    /**
     * Every list request asks for PAGE_SIZE items, which is what lets the "more" calls divide the
     * held count by it.
     */
    private Pagination page(int page) {
        Pagination pagination = new Pagination();
        pagination.setPage(page);
        pagination.setCount(PAGE_SIZE);
        return pagination;
    }


    @Override
    public void onResponse(String api, String result) {
        super.onResponse(api, result);
        try {
            JSONObject json = new JSONObject(result);
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            if (status.getSucceed() == 1) {
                switch (api) {
                    case "goods/product/specification": {
                        JSONObject data = json.optJSONObject("data");
                        // When data is an array instead of an object, it is wrapped under
                        // "products", so GoodsInfo2.fromJson always receives an object.
                        if (data == null) {
                            data = new JSONObject();
                            data.put("products", json.optJSONArray("data"));
                        }
                        productDetail = GoodsInfo2.fromJson(data);
                        break;
                    }
                    case "merchant/goods/category": {
                        // Categories come unpaged, so each reply replaces the whole list.
                        categories.clear();
                        JSONArray data = json.optJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                categories.add(TelnoTix_CATEGORY.fromJson(data.optJSONObject(i)));
                            }
                        }
                        break;
                    }
                    case "merchant/goods/list":
                    case "merchant/goods/suggestlist": {
                        // Serves both list APIs; a "more" reply is appended after the goods
                        // already held.
                        if (isRefresh) simpleGoodsList.clear();
                        JSONArray data = json.optJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                simpleGoodsList.add(TelnoTix_SIMPLEGOODS.fromJson(data.optJSONObject(i)));
                            }
                        }
                        JSONObject paged = json.optJSONObject("paginated");
                        // Without a paginated object, the previous page info is kept.
                        if (paged != null) paginated = PageInfo.fromJson(paged);
                        break;
                    }
                }
            }
            // Runs after any parsed reply, whatever its status or API, so listeners hear of
            // failures too.
            dismissProgress();
            notifyResponse(api, result, status);
        } catch (JSONException e) {
            Logger.log("===" + api + "===" + result);
        }
        checkResponse(result);
    }
}
