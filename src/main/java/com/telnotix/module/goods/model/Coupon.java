/*
 * Holds one coupon parsed from JSON, keeping every value as a string for display. After parsing,
 * only the received flag can change, through setReceived_coupon.
 */
package com.telnotix.module.goods.model;

import org.json.JSONObject;

/**
 * A coupon offered on a goods (goods/detail coupons[]), received with receive/coupon.
 */
public class Coupon {

    private String id;
    private String name;
    private String amount;
    private String minAmount;
    private String endDate;
    private String receivedCoupon;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAmount() { return amount; }
    public String getMinAmount() { return minAmount; }
    public String getEndDate() { return endDate; }
    public String getReceived_coupon() { return receivedCoupon; }
    public void setReceived_coupon(String receivedCoupon) { this.receivedCoupon = receivedCoupon; }

    public static Coupon fromJson(JSONObject json) {
        Coupon coupon = new Coupon();
        coupon.id = json.optString("id");
        // Each two-key read takes the first key when present, else the second, else an empty
        // string; a coupon sent with only bonus_name still gets its name.
        coupon.name = json.optString("name", json.optString("bonus_name"));
        coupon.amount = json.optString("formatted_bonus_amount", json.optString("bonus_amount"));
        coupon.minAmount = json.optString("formatted_request_amount", json.optString("request_amount"));
        // Here the plain end_date wins over the formatted one, the reverse of the amount and
        // minimum reads above.
        coupon.endDate = json.optString("end_date", json.optString("formatted_end_date"));
        // A missing flag becomes "0"; CouponDialog treats only "1" as received.
        coupon.receivedCoupon = json.optString("received_coupon", "0");
        return coupon;
    }
}
