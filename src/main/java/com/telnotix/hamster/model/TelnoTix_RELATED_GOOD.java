/*
 * Parses a related goods entry with its picture and specification list, and tracks its cart
 * quantity locally. It has no toJson, so it is only read from replies.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A goods shown under a goods detail as related ("you may also like").
 */
public class TelnoTix_RELATED_GOOD {

    private int id;
    private String product_id;
    private String good_name;
    private String shop_price;
    private TelnoTix_PHOTO img;
    private ArrayList<GoodsAttr> specifications = new ArrayList<GoodsAttr>();
    /** This goods' quantity in the cart (0 until a cart reply is counted). */
    private int goods_number;

    public int getId() { return id; }
    public String getProduct_id() { return product_id; }
    public String getGood_name() { return good_name; }
    public String getShop_price() { return shop_price; }
    public TelnoTix_PHOTO getImg() { return img; }
    public ArrayList<GoodsAttr> getSpecifications() { return specifications; }
    public int getGoods_number() { return goods_number; }
    public void setGoods_number(int goods_number) { this.goods_number = goods_number; }

    /**
     * The object must not be null, since the first optInt call is made on it directly.
     */
    public static TelnoTix_RELATED_GOOD fromJson(JSONObject json) throws JSONException {
        TelnoTix_RELATED_GOOD goods = new TelnoTix_RELATED_GOOD();
        // Takes "id" when it is present and numeric, and otherwise "goods_id". {"goods_id":42}
        // gives 42; with neither key the id is 0.
        goods.id = json.optInt("id", json.optInt("goods_id"));
        // product_id is "0" when absent, and good_name falls back to "name".
        goods.product_id = json.optString("product_id", "0");
        goods.good_name = json.optString("good_name", json.optString("name"));
        goods.shop_price = json.optString("shop_price");
        goods.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        JSONArray array = json.optJSONArray("specifications");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Every element must be an object: getJSONObject throws a JSONException for any other
            // element, and the whole parse fails.
            goods.specifications.add(GoodsAttr.fromJson(array.getJSONObject(i)));
        }
        return goods;
    }
}
