/*
 * Holds an invoice content's id and value. Both fields start as "", so fromJson never returns
 * null, even when given null.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One entry of flow/checkOrder "inv_content_list": what the invoice is written for.
 */
public class InvoiceContent implements Serializable {
    private String id = "";
    private String value = "";

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public static InvoiceContent fromJson(JSONObject json) {
        InvoiceContent content = new InvoiceContent();
        if (json != null) {
            // optString turns a missing key into "".
            content.id = json.optString("id");
            content.value = json.optString("value");
        }
        return content;
    }
}
