package com.telnotix.hamster.balance.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The pickup store of a store-pickup checkout (storepickup/flow/checkOrder "store_info").
 */
public class STORE_INFO implements Serializable {

    public static STORE_INFO fromJson(JSONObject json) {
        return new STORE_INFO();
    }
}
