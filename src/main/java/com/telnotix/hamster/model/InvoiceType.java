/*
 * Holds an invoice type's id, value, label and rate. All four start as "", so fromJson never
 * returns null and a null object gives an empty entry.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One entry of flow/checkOrder "inv_type_list": an invoice type (value, shown as label_value) and
 * its tax rate in percent.
 */
public class InvoiceType implements Serializable {
    private String id = "";
    private String value = "";
    private String label = "";
    private String rate = "";

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getRate() {
        return rate;
    }

    public static InvoiceType fromJson(JSONObject json) {
        InvoiceType type = new InvoiceType();
        if (json != null) {
            type.id = json.optString("id");
            type.value = json.optString("value");
            // Falls back to the value read just above, so value must be set first. For example,
            // {"value":"VAT"} gives the label "VAT".
            type.label = json.optString("label_value", type.value);
            // The rate is kept as text exactly as sent; nothing here converts it to a number.
            type.rate = json.optString("rate");
        }
        return type;
    }
}
