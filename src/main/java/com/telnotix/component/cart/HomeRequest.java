/*
 * Builds JSON request bodies for a merchant's home screen, its categories, its store configuration
 * and a paged list of suggested goods, and posts them through the inherited HTTP client. Each
 * reply comes back to onResponse, which the constructor registers as the client's listener; it
 * switches on the same URL path the request used and refills the matching public fields, which
 * callers read after notifyResponse fires. Lists are refilled only when the reply's status reports
 * success, with one exception: the first suggest page clears its list whatever the status. The
 * isFirstPage flag links each suggest call to its reply handling, so overlapping suggest calls
 * share one flag and it reflects the later call.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;
import com.telnotix.hamster.model.TelnoTix_HOME_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.ActionInfo;
import com.telnotix.hamster.model.GoodsInfo;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.Adsense;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRequest extends ApiRequest {

    public static final String EMPTY = "";
    /**
     * Kept only so onResponse can write the shop-closed flag into preferences.
     */
    private Context context;
    public static final String OUT = "out";

    /**
     * Replaced on each successful merchant/config reply, from either loadConfig overload.
     */
    public TelnoTix_SHOPDATA shopData;
    /**
     * Read with optInt, so a reply without "shop_close" stores 0 here and in preferences.
     */
    public int shopClose;
    public String deliveryRange;
    public ArrayList<GoodsInfo> promoteGoods;   //促销商品
    public ArrayList<TelnoTix_SIMPLEGOODS> newGoods;   //新品上架
    public ArrayList<TelnoTix_HOME_CATEGORY> categories;   //首页分类
    /**
     * Filled from the home reply's "player" array.
     */
    public ArrayList<ActionInfo> players;
    /**
     * Replaced on every suggest-list reply from its "paginated" object, even when the status is
     * not a success.
     */
    public PageInfo pagination;     //分页信息
    public ArrayList<TelnoTix_ADSENSE_GROUP> adsenseGroups;//广告类型组
    public ArrayList<BannerItem> mobileMenus;//首页菜单
    /**
     * Set true by loadSuggestGoods and false by loadMoreSuggestGoods; onResponse reads it to
     * decide whether suggestGoods is cleared before appending.
     */
    private boolean isFirstPage;     //首页
    public ArrayList<CartGoods> suggestGoods;
    public ArrayList<Adsense> homeAdsenses;

    /**
     * Every list is created here, so callers never see null before the first reply, and later
     * replies clear and refill the same instances.
     */
    public HomeRequest(Context context) {
        super(context);
        promoteGoods = new ArrayList<GoodsInfo>();
        newGoods = new ArrayList<TelnoTix_SIMPLEGOODS>();
        categories = new ArrayList<TelnoTix_HOME_CATEGORY>();
        players = new ArrayList<ActionInfo>();
        adsenseGroups = new ArrayList<TelnoTix_ADSENSE_GROUP>();
        mobileMenus = new ArrayList<BannerItem>();
        homeAdsenses = new ArrayList<Adsense>();
        suggestGoods = new ArrayList<CartGoods>();
        // Without this registration, replies from httpClient would never reach onResponse.
        httpClient.addResponseListener(this);
        this.context = context;
    }

    /**
     * Same request as the overload, with the progress dialog left hidden.
     */
    public void loadHome() {
        loadHome(false);
    }

    public void loadHome(boolean showProgress) {
        if (showProgress) {
            progressDialog.show();
        }

        JSONObject object = new JSONObject();
        // If a put throws, the exception is only printed and the request is still posted, carrying
        // whatever fields were added before the failure.
        try {
            object.put("device", device.toJson());
            object.put("city_id", getCityId());
            object.put("location", getLocation().toJson());
            object.put("token", getToken());
            object.put("seller_id", getSellerId());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The path string is also the key that onResponse switches on and that cancel uses, so all
        // three must match exactly.
        httpClient.post("merchant/home/data", object.toString());

        // The dialog is shared by every load method, and each call replaces its cancel listener,
        // so cancelling aborts only the most recent request type that set it.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("merchant/home/data");
            }
        });
    }

    /**
     * The seller id is sent here under "store_id", not "seller_id", and no progress dialog is
     * shown.
     */
    public void loadCategories() {

        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("token", getToken());
            object.put("store_id", getSellerId());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        httpClient.post("merchant/home/category", object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("merchant/home/category");
            }
        });

    }

    /**
     * 获取店铺配置信息
     */
    public void loadConfig() {

        // Body is identical to loadHome's, and the reply fills shopData.
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("city_id", getCityId());
            object.put("location", getLocation().toJson());
            object.put("token", getToken());
            object.put("seller_id", getSellerId());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        httpClient.post("merchant/config", object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("merchant/config");
            }
        });

    }

    /**
     * Same as loadConfig() but with a caller-supplied seller id in place of getSellerId().
     */
    public void loadConfig(String sellerId) {

        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("city_id", getCityId());
            object.put("location", getLocation().toJson());
            object.put("token", getToken());
            object.put("seller_id", sellerId);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        httpClient.post("merchant/config", object.toString());

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissProgress();
                httpClient.cancel("merchant/config");
            }
        });

    }


    /**
     * Always asks for page 1 with 8 items per page and marks the request as first-page, so the
     * reply replaces suggestGoods rather than extending it.
     */
    public void loadSuggestGoods(String selltype_id) {
        Pagination pagination;
        isFirstPage = true;
        pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(8);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("action_type", selltype_id);
            object.put("device", device.toJson());
            object.put("location", getLocation().toJson());
            object.put("city_id", getCityId());
            object.put("seller_id", getSellerId());
            object.put("pagination", pagination.toJson());
        } catch (JSONException e) {

        }


        httpClient.post("merchant/goods/suggestlist", object.toString());
    }

    public void loadMoreSuggestGoods(String selltype_id) {
        isFirstPage = false;
        Pagination pagination;

        pagination = new Pagination();
        // The next page is derived from how many items are already held: with 16 loaded, 16 / 8 +
        // 1 = 3. Integer division means any count from 8 to 15 gives page 2.
        pagination.setPage((suggestGoods.size() / 8 + 1));
        pagination.setCount(8);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("action_type", selltype_id);
            object.put("device", device.toJson());
            object.put("location", getLocation().toJson());
            object.put("seller_id", getSellerId());
            object.put("city_id", getCityId());
            object.put("pagination", pagination.toJson());
        } catch (JSONException e) {

        }


        httpClient.post("merchant/goods/suggestlist", object.toString());
    }

    @Override
    public void onResponse(String url, String response) {
        // The base class handles the reply before any parsing here.
        super.onResponse(url, response);
        try {
            JSONObject object = new JSONObject(response);
            Logger.log("===" + url + "" + object.toString());

            // The status is parsed once before the switch and is also handed to notifyResponse for
            // every URL.
            ApiResult result = ApiResult.fromJson(object.optJSONObject("status"));
            switch (url) {
                case "merchant/home/data":
                    if (result.getSucceed() == 1) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            shopClose = data.optInt("shop_close");
                            PrefsUtil.putInt(context, "shop", "shop_close", shopClose);
                            deliveryRange = data.optString("delivery_range");
                            JSONArray players_array = data.optJSONArray("player");
                            // Each list is cleared before the array is checked, so a successful
                            // reply that omits an array leaves that list empty.
                            players.clear();
                            if (players_array != null && players_array.length() > 0) {

                                for (int i = 0; i < players_array.length(); i++) {
                                    ActionInfo player = ActionInfo.fromJson(players_array.optJSONObject(i));
                                    players.add(player);
                                }
                            }

                            JSONArray adsenseGrpups_array = data.optJSONArray("adsense_group");
                            adsenseGroups.clear();
                            if (adsenseGrpups_array != null && adsenseGrpups_array.length() > 0) {

                                for (int i = 0; i < adsenseGrpups_array.length(); i++) {
                                    TelnoTix_ADSENSE_GROUP adsense_group = TelnoTix_ADSENSE_GROUP.fromJson(adsenseGrpups_array.optJSONObject(i));
                                    adsenseGroups.add(adsense_group);
                                }
                            }

                            JSONArray promote_array = data.optJSONArray("promote_goods");
                            promoteGoods.clear();
                            if (promote_array != null && promote_array.length() > 0) {
                                // Shows at most six promoted goods: 10 in the reply gives 6 parsed
                                // entries plus the placeholder, 7 in all; 4 gives 4 entries and no
                                // placeholder.
                                int size = 6;
                                if (promote_array.length() > 6) {
                                    size = 6;
                                } else {
                                    size = promote_array.length();
                                }

                                for (int i = 0; i < size; i++) {
                                    GoodsInfo goods = GoodsInfo.fromJson(promote_array.optJSONObject(i));
                                    promoteGoods.add(goods);
                                }

                                // 满6个时追加一个"更多"占位项
                                if (promoteGoods.size() == 6) {
                                    // The placeholder is given an empty price and a blank photo
                                    // object rather than leaving them unset.
                                    GoodsInfo goods = new GoodsInfo();
                                    goods.setName("more");
                                    goods.setMarketPrice("");
                                    goods.setImg(new TelnoTix_PHOTO());
                                    promoteGoods.add(goods);
                                }

                            }

                            // New goods follow the same six-item cap as promoted goods.
                            JSONArray new_array = data.optJSONArray("new_goods");
                            newGoods.clear();
                            if (new_array != null && new_array.length() > 0) {
                                int size = 6;
                                if (new_array.length() > 6) {
                                    size = 6;
                                } else {
                                    size = new_array.length();
                                }

                                for (int i = 0; i < size; i++) {
                                    TelnoTix_SIMPLEGOODS goods = TelnoTix_SIMPLEGOODS.fromJson(new_array.optJSONObject(i));
                                    newGoods.add(goods);
                                }

                                // Only the name is set on this placeholder; its other fields keep
                                // their defaults.
                                if (newGoods.size() == 6) {
                                    TelnoTix_SIMPLEGOODS simplegoods = new TelnoTix_SIMPLEGOODS();
                                    simplegoods.setName("more");
                                    newGoods.add(simplegoods);
                                }
                            }

                            JSONArray mobile_menu_array = data.optJSONArray("mobile_menu");
                            mobileMenus.clear();
                            if (mobile_menu_array != null && mobile_menu_array.length() > 0) {
                                for (int j = 0; j < mobile_menu_array.length(); j++) {
                                    BannerItem item_menu = BannerItem.fromJson(mobile_menu_array.optJSONObject(j));
                                    mobileMenus.add(item_menu);
                                }
                            }

                            // One list holds both ad slots: the single "mobile_home_adsense1"
                            // object first, then each entry of the "mobile_home_adsense2" array in
                            // order.
                            homeAdsenses.clear();

                            JSONObject ad1 = data.optJSONObject("mobile_home_adsense1");
                            if (ad1 != null) {
                                // The list was just cleared, so inserting at index 0 has the same
                                // effect as appending.
                                homeAdsenses.add(0, Adsense.fromJson(ad1));
                            }


                            JSONArray ad2 = data.optJSONArray("mobile_home_adsense2");

                            if (ad2 != null && ad2.length() > 0) {
                                for (int i = 0; i < ad2.length(); i++) {
                                    homeAdsenses.add(Adsense.fromJson(ad2.optJSONObject(i)));
                                }
                            }

                        }

                    }
                    break;
                case "merchant/home/category":
                    if (result.getSucceed() == 1) {
                        // For this path "data" is an array, not an object as in the home reply.
                        JSONArray array = object.optJSONArray("data");
                        categories.clear();
                        if (array != null && array.length() > 0) {

                            for (int i = 0; i < array.length(); i++) {
                                TelnoTix_HOME_CATEGORY home_category = TelnoTix_HOME_CATEGORY.fromJson(array.optJSONObject(i));
                                categories.add(home_category);
                            }
                        }
                    }
                    break;
                case "merchant/config":
                    if (result.getSucceed() == 1) {
                        // Despite the variable name, "data" is read as an object and the whole of
                        // it becomes shopData.
                        JSONObject array = object.optJSONObject("data");
                        shopData = TelnoTix_SHOPDATA.fromJson(array);
                    }
                    break;
                case "merchant/goods/suggestlist":
                    // Pagination is read and the first page is cleared before the status is
                    // checked, so a failed first-page reply still empties suggestGoods.
                    pagination = PageInfo.fromJson(object.optJSONObject("paginated"));
                    if (isFirstPage) {
                        suggestGoods.clear();
                    }

                    if (result.getSucceed() == 1) {

                        // Later pages append after existing items; duplicates are not filtered.
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {

                            for (int i = 0; i < array.length(); i++) {
                                CartGoods cartGoods = CartGoods.fromJson(array.optJSONObject(i));
                                suggestGoods.add(cartGoods);
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
            // These two steps run only when the whole reply parsed; on a JSONException neither the
            // dialog is dismissed nor listeners are notified.
            dismissProgress();
            notifyResponse(url, response, result);
        } catch (JSONException e) {
            // The raw response is logged because object could not be built from it.
            e.printStackTrace();
            Logger.log("===" + url + "" + response);
        }
        // Runs after every reply, including ones that failed to parse.
        checkResponse(response);
    }

}
