/*
 * STAND-IN for the shop's server (not part of the app): cart, addresses, checkout, payment.
 */
package com.telnotix.stub.server;

import org.json.JSONException;

final class CartApi {

    private CartApi() throws JSONException {
    }

    static void register(ShopServer s) {
    }
}
