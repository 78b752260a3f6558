/*
 * fromJson fills six lists, each through its own model's fromJson, then reads the scalar fields as
 * strings and collected as an int. Missing arrays leave their lists empty, and missing string keys
 * become "". A null object returns goods with empty lists but null strings, so callers may see
 * either null or "" for an absent value. manageMode is never read from JSON and holds only what
 * setManageMode puts there.
 */
package com.telnotix.hamster.model;

import com.telnotix.module.goods.model.Coupon;
import com.telnotix.module.goods.model.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One goods as goods/detail (and goods/product/specification) give it: pictures, prices by
 * activity type, specifications with their products, favours and coupons.
 */
public class GoodsInfo2 {

    /**
     * Public and mutable, unlike the other lists, so code can change it without a getter.
     */
    public ArrayList<GoodsAttr> specification = new ArrayList<GoodsAttr>();
    private ArrayList<Product> products = new ArrayList<Product>();
    private ArrayList<TelnoTix_PHOTO> pictures = new ArrayList<TelnoTix_PHOTO>();
    private ArrayList<TelnoTix_FAVOUR> favours = new ArrayList<TelnoTix_FAVOUR>();
    private ArrayList<Coupon> coupons = new ArrayList<Coupon>();
    private ArrayList<NameValuePair> properties = new ArrayList<NameValuePair>();
    private String goodsId;
    private String name;
    private String brief;
    private String activityType;
    private String activityPrice;
    private String activityLabel;
    private String activityUserLabel;
    private String shopPrice;
    private String marketPrice;
    private String promotePrice;
    private String promoteEndDate;
    private String mobileDiscount;
    private String goodsNumber;
    private String balanceAmount;
    private String balanceFlag;
    /**
     * optInt gives 0 when the key is missing or not a number.
     */
    private int collected;
    /**
     * Stays null until setManageMode is called, since fromJson never fills it.
     */
    private String manageMode;

    public ArrayList<Product> getProducts() { return products; }
    public ArrayList<TelnoTix_PHOTO> getPictures() { return pictures; }
    public ArrayList<TelnoTix_FAVOUR> getFavours() { return favours; }
    public ArrayList<Coupon> getCoupons() { return coupons; }
    public ArrayList<NameValuePair> getProperties() { return properties; }
    public String getGoodsId() { return goodsId; }
    public String getName() { return name; }
    public String getBrief() { return brief; }
    public String getActivityType() { return activityType; }
    public String getActivityPrice() { return activityPrice; }
    public String getActivityLabel() { return activityLabel; }
    public String getActivityUserLabel() { return activityUserLabel; }
    public String getShopPrice() { return shopPrice; }
    public String getMarketPrice() { return marketPrice; }
    public String getPromotePrice() { return promotePrice; }
    public String getPromoteEndDate() { return promoteEndDate; }
    public String getMobileDiscount() { return mobileDiscount; }
    public String getGoodsNumber() { return goodsNumber; }
    public String getBalanceAmount() { return balanceAmount; }
    public String getBalanceFlag() { return balanceFlag; }
    public int getCollected() { return collected; }
    public void setCollected(int collected) { this.collected = collected; }
    public String getManageMode() { return manageMode; }
    public void setManageMode(String manageMode) { this.manageMode = manageMode; }

    public static GoodsInfo2 fromJson(JSONObject json) throws JSONException {
        GoodsInfo2 goods = new GoodsInfo2();
        // Returns early with empty lists, and every string field left null.
        if (json == null) return goods;
        JSONArray array = json.optJSONArray("specification");
        // A missing array skips its loop through the null check. An element that is not an object
        // makes getJSONObject throw, which aborts the whole parse.
        for (int i = 0; array != null && i < array.length(); i++) {
            goods.specification.add(GoodsAttr.fromJson(array.getJSONObject(i)));
        }
        array = json.optJSONArray("products");
        for (int i = 0; array != null && i < array.length(); i++) {
            goods.products.add(Product.fromJson(array.getJSONObject(i)));
        }
        array = json.optJSONArray("pictures");
        for (int i = 0; array != null && i < array.length(); i++) {
            goods.pictures.add(TelnoTix_PHOTO.fromJson(array.getJSONObject(i)));
        }
        array = json.optJSONArray("favours");
        for (int i = 0; array != null && i < array.length(); i++) {
            goods.favours.add(TelnoTix_FAVOUR.fromJson(array.getJSONObject(i)));
        }
        array = json.optJSONArray("coupons");
        for (int i = 0; array != null && i < array.length(); i++) {
            goods.coupons.add(Coupon.fromJson(array.getJSONObject(i)));
        }
        array = json.optJSONArray("properties");
        for (int i = 0; array != null && i < array.length(); i++) {
            goods.properties.add(NameValuePair.fromJson(array.getJSONObject(i)));
        }
        // Falls back from goods_id to id, then to "". For example, {"id":"7"} gives "7".
        goods.goodsId = json.optString("goods_id", json.optString("id"));
        // Likewise, uses name when present, otherwise goods_name.
        goods.name = json.optString("name", json.optString("goods_name"));
        goods.brief = json.optString("brief");
        goods.activityType = json.optString("activity_type");
        goods.activityPrice = json.optString("activity_price");
        goods.activityLabel = json.optString("activity_label");
        goods.activityUserLabel = json.optString("activity_user_label");
        goods.shopPrice = json.optString("shop_price");
        goods.marketPrice = json.optString("market_price");
        goods.promotePrice = json.optString("promote_price");
        goods.promoteEndDate = json.optString("promote_end_date");
        goods.mobileDiscount = json.optString("mobile_discount");
        goods.goodsNumber = json.optString("goods_number");
        goods.balanceAmount = json.optString("balance_amount");
        goods.balanceFlag = json.optString("balance_flag");
        goods.collected = json.optInt("collected");
        return goods;
    }
}
