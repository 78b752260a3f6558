package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.paycenter.payment.AlipayPayment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay requests of the pay center and the recharge screen, each reply kept in public fields:
 * order/pay (how an order is to be paid with its chosen method), payment/pay/balance (pays it from
 * the user's balance with the pay password) and user/account/pay (pays a recharge).
 */
public class PayBalanceHelper extends ApiRequest {
    public String payCode;
    public String payName;
    /** "error" when the server refused the payment (errorMessage says why). */
    public String payStatus;
    public String payDesc;
    public String errorMessage;
    public String orderId;
    public String payId;
    public String orderSn;
    public String userMoney;
    public String paymentPayBalance;
    /** The web gateway's page, for TelnoTixPayWebActivity. */
    public String html;
    public JSONObject wxData;
    public AlipayPayment alipayPayment = new AlipayPayment();

    public PayBalanceHelper(Context context) {
        super(context);
        httpClient.addResponseListener(this);
    }

    /** order/pay: how the order is to be paid with the method chosen for it. */
    public void pay(String orderId) {
        prepareRequest();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("order/pay", object.toString());
    }

    /** user/account/pay: pays the recharge accountId with the payment method paymentId. */
    public void pay(String paymentId, String accountId) {
        prepareRequest();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("payment_id", paymentId);
            object.put("account_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("user/account/pay", object.toString());
    }

    /** payment/pay/balance: pays the payment payId from the balance, with the pay password. */
    public void payBalance(String payId, String password) {
        prepareRequest();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("pay_id", payId);
            object.put("order_id", orderId);
            object.put("pay_password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post("payment/pay/balance", object.toString());
    }

    @Override
    public void onResponse(String api, String response) {
        super.onResponse(api, response);
        try {
            JSONObject reply = new JSONObject(response);
            ApiResult status = ApiResult.fromJson(reply.optJSONObject("status"));
            JSONObject data = reply.optJSONObject("data");
            if (status.getSucceed() == 1 && data != null) {
                switch (api) {
                    case "order/pay":
                    case "user/account/pay":
                        JSONObject payment = data.optJSONObject("payment") != null ? data.optJSONObject("payment") : data;
                        payCode = payment.optString("pay_code");
                        payName = payment.optString("pay_name");
                        payStatus = payment.optString("pay_status");
                        errorMessage = payment.optString("error_message");
                        payDesc = payment.optString("pay_desc");
                        orderId = payment.optString("order_id");
                        payId = payment.optString("pay_id");
                        orderSn = payment.optString("order_sn");
                        html = payment.optString("pay_html");
                        wxData = payment.optJSONObject("wxpay");
                        alipayPayment = AlipayPayment.fromJson(payment);
                        break;
                    case "payment/pay/balance":
                        userMoney = data.optString("user_money");
                        paymentPayBalance = data.optString("formated_user_money");
                        orderSn = data.optString("order_sn");
                        payName = data.optString("pay_name");
                        break;
                    default:
                        break;
                }
            }
            dismissProgress();
            notifyResponse(api, response, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkResponse(response);
    }
}
