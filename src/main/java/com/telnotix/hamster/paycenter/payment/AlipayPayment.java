package com.telnotix.hamster.paycenter.payment;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * An Alipay payment as the shop server prepares it (the payment of an order/pay or
 * user/account/pay reply): the payment record id, the signed order string handed to the Alipay
 * SDK (pay_url), and the subject shown in Alipay.
 */
public class AlipayPayment {
    private String payId = "";
    private String payName = "";
    private String payUrl = "";
    private String body = "";
    private String resultStatus = "";

    public String getPayId() {
        return payId;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /** The order string for the SDK: the server's signed string with the subject and body set here. */
    public String getOrderInfo() {
        return payUrl + "&subject=" + payName + "&body=" + body;
    }

    /**
     * Alipay's web checkout (used when its app is missing) answers through onActivityResult with
     * the extra "resultStatus"; it is kept with the payment.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            resultStatus = data.getStringExtra("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public static AlipayPayment fromJson(JSONObject json) {
        AlipayPayment payment = new AlipayPayment();
        if (json != null) {
            payment.payId = json.optString("pay_id");
            payment.payName = json.optString("pay_name");
            payment.payUrl = json.optString("pay_url");
        }
        return payment;
    }
}
