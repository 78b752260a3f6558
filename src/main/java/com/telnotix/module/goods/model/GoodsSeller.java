/*
 * Parses the seller object into id, name and manage mode strings, or gives null when there is no
 * seller object.
 */
package com.telnotix.module.goods.model;

import org.json.JSONObject;

/**
 * The shop selling a goods (goods/detail seller).
 */
public class GoodsSeller {

    private String id;
    private String name;
    private String manageMode;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getManageMode() { return manageMode; }

    public static GoodsSeller fromJson(JSONObject json) {
        // A null object yields a null seller, so callers must check before reading it.
        if (json == null) return null;
        GoodsSeller seller = new GoodsSeller();
        // id is preferred and seller_id used only when id is absent; name and seller_name follow
        // the same order.
        seller.id = json.optString("id", json.optString("seller_id"));
        seller.name = json.optString("name", json.optString("seller_name"));
        seller.manageMode = json.optString("manage_mode");
        return seller;
    }
}
