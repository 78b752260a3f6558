/*
 * Holds a delivery snapshot: courier name, phone and avatar, a shipping status code with its
 * display label, and the from and to locations. fromJson reads the snake_case keys into the fields
 * and hands the two nested objects to TelnoTix_LOCATION_WITH_MORE.fromJson. toJson writes the same
 * keys back and delegates the locations to their own toJson. The accessor names carry underscores
 * that mirror those JSON keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_EXPRESS_LOCATION implements Serializable {
    /** 配送中 */
    public static final String SHIPPING_STATUS_ONSHIPPING = "onShipping";
    /** 已签收 */
    public static final String SHIPPING_STATUS_FINISHED = "finished";

    /** 快递员 */
    private String expressUser;
    /** 快递员电话 */
    private String expressMobile;
    /** 头像 */
    private String avatar;

    /** 物流状态 */
    private String shippingStatus;
    /**
     * Display text kept apart from the status code and carried through JSON under
     * label_shipping_status.
     */
    private String labelShippingStatus;

    private TelnoTix_LOCATION_WITH_MORE from;
    private TelnoTix_LOCATION_WITH_MORE to;


    /**
     * Getter and setter names use the JSON key spelling while the field uses camel case.
     */
    public String getExpress_user() {
        return expressUser;
    }

    public void setExpress_user(String string) {
        expressUser = string;
    }

    public String getExpress_mobile() {
        return expressMobile;
    }

    public void setExpress_mobile(String expressMobile) {
        this.expressMobile = expressMobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShipping_status() {
        return shippingStatus;
    }

    public void setShipping_status(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public String getLabel_shipping_status() {
        return labelShippingStatus;
    }

    public void setLabel_shipping_status(String labelShippingStatus) {
        this.labelShippingStatus = labelShippingStatus;
    }

    public TelnoTix_LOCATION_WITH_MORE getFrom() {
        return from;
    }

    public void setFrom(TelnoTix_LOCATION_WITH_MORE from) {
        this.from = from;
    }

    public TelnoTix_LOCATION_WITH_MORE getTo() {
        return to;
    }

    public void setTo(TelnoTix_LOCATION_WITH_MORE to) {
        this.to = to;
    }

    /**
     * Returns null for a null input; each absent string key becomes an empty string through
     * optString.
     */
    public static TelnoTix_EXPRESS_LOCATION fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        TelnoTix_EXPRESS_LOCATION expressLocation = new TelnoTix_EXPRESS_LOCATION();
        expressLocation.expressUser = jsonObject.optString("express_user");
        expressLocation.expressMobile = jsonObject.optString("express_mobile");
        expressLocation.avatar = jsonObject.optString("avatar");

        expressLocation.shippingStatus = jsonObject.optString("shipping_status");
        expressLocation.labelShippingStatus = jsonObject.optString("label_shipping_status");

        // optJSONObject yields null when the key is absent or is not an object. In that case from
        // and to are whatever TelnoTix_LOCATION_WITH_MORE.fromJson returns for null.
        expressLocation.from = TelnoTix_LOCATION_WITH_MORE.fromJson(jsonObject.optJSONObject("from"));
        expressLocation.to = TelnoTix_LOCATION_WITH_MORE.fromJson(jsonObject.optJSONObject("to"));

        return expressLocation;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray children = new JSONArray();

        jsonObject.put("express_user", this.expressUser);
        jsonObject.put("express_mobile", this.expressMobile);
        jsonObject.put("avatar", this.avatar);
        jsonObject.put("shipping_status", this.shippingStatus);
        jsonObject.put("label_shipping_status", this.labelShippingStatus);

        // A null from is left out of the output rather than written.
        if (this.from != null){
            jsonObject.put("from", this.from.toJson());
        }

        jsonObject.put("to", this.to);

        // When to is set, this put replaces the entry written just above with its JSON form, so
        // the key holds an object as from does.
        if (this.to != null){
            jsonObject.put("to", this.to.toJson());
        }

        return jsonObject;
    }


}
