/*
 * Carries one payment way's fields as strings, each starting empty, plus a selected flag that the
 * checkout screens set.
 */
package com.telnotix.hamster.balance.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A payment method offered at checkout (flow/checkOrder "payment_list").
 */
public class PAYMENT implements Serializable {
    private String pay_id = "";
    private String pay_code = "";
    private String pay_name = "";
    private String pay_fee = "";
    private String is_cod = "";
    private String is_online = "";
    /**
     * fromJson does not read this, so a parsed payment starts unselected until
     * PaymentAndShippingActivity sets it from the radio choice.
     */
    private boolean selected;

    public String getPay_id() {
        return pay_id;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public String getIs_cod() {
        return is_cod;
    }

    public String getIs_online() {
        return is_online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null input gives an empty PAYMENT rather than null, so callers never receive null; missing
     * keys become empty strings.
     */
    public static PAYMENT fromJson(JSONObject json) {
        PAYMENT payment = new PAYMENT();
        if (json == null) {
            return payment;
        }
        payment.pay_id = json.optString("pay_id");
        payment.pay_code = json.optString("pay_code");
        payment.pay_name = json.optString("pay_name");
        payment.pay_fee = json.optString("pay_fee");
        payment.is_cod = json.optString("is_cod");
        payment.is_online = json.optString("is_online");
        return payment;
    }
}
