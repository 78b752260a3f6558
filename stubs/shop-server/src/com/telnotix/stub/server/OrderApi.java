/*
 * STAND-IN for the shop's server (not part of the app): orders, logistics, refunds.
 */
package com.telnotix.stub.server;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderApi {

    private OrderApi() throws JSONException {
    }

    static void register(ShopServer s) {
    }

    static void fillSeedOrder(ShopState st, JSONObject o) throws JSONException {
    }

    static void ship(ShopState st, JSONObject o) throws JSONException {
        o.put("order_status_code", "shipped");
    }
}
