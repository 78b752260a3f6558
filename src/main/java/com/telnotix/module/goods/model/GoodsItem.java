/*
 * Parses one goods entry of a list into strings plus a photo, accepting a second key name for
 * several fields so entries of different shapes fill the same fields. Nothing is computed after
 * parsing; the getters return the parsed values as they are.
 */
package com.telnotix.module.goods.model;

import com.telnotix.hamster.model.TelnoTix_PHOTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods of a group-buy or promotion list, with the shop selling it and the activity
 * (object_id, rec_type) it is sold under.
 */
public class GoodsItem {

    private String goodsId;
    private String goodsName;
    private String shopName;
    private String merchantId;
    private String shopPrice;
    private String marketPrice;
    private String objectId;
    private String recType;
    private String productId;
    private String productGoodsAttr;
    private TelnoTix_PHOTO img;

    public String getGoodsId() { return goodsId; }
    public String getGoodsName() { return goodsName; }
    public String getShopName() { return shopName; }
    public String getMerchantId() { return merchantId; }
    public String getShopPrice() { return shopPrice; }
    public String getMarketPrice() { return marketPrice; }
    public String getObjectId() { return objectId; }
    public String getRecType() { return recType; }
    public String getProductId() { return productId; }
    public String getProductGoodsAttr() { return productGoodsAttr; }
    public TelnoTix_PHOTO getImg() { return img; }

    public static GoodsItem fromJson(JSONObject json) throws JSONException {
        GoodsItem item = new GoodsItem();
        // goods_id is read first and id only when goods_id is absent; the same order holds for
        // goods_name and name.
        item.goodsId = json.optString("goods_id", json.optString("id"));
        item.goodsName = json.optString("goods_name", json.optString("name"));
        // A missing key gives an empty string, not null, so callers can read lengths without a
        // null check.
        item.shopName = json.optString("seller_name");
        item.merchantId = json.optString("seller_id");
        item.shopPrice = json.optString("shop_price");
        item.marketPrice = json.optString("market_price");
        item.objectId = json.optString("object_id");
        // An entry with only activity_type still records its activity kind here.
        item.recType = json.optString("rec_type", json.optString("activity_type"));
        // A missing product id becomes "0" rather than empty, unlike the other plain fields.
        item.productId = json.optString("product_id", "0");
        item.productGoodsAttr = json.optString("product_goods_attr");
        // An absent img, or one that is not an object, is passed on as null to
        // TelnoTix_PHOTO.fromJson.
        item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        return item;
    }
}
