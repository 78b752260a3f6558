/*
 * Stand-in for the two outside billing SDKs the pay center reaches through its wrappers
 * (hamster.paycenter.alipay.AlipayPayTask and hamster.paycenter.wxpay.WxPayHelper):
 * - the Alipay app-pay SDK, com.alipay.sdk.app.PayTask#payV2(orderInfo, showLoading), which answers
 *   a map with "resultStatus" ("9000" paid, "6001" cancelled by the user, ...), "result" and "memo";
 * - the WeChat Pay SDK, IWXAPI#isWXAppInstalled() and IWXAPI#sendReq(PayReq), whose answer comes
 *   back as BaseResp.errCode (0 paid, -2 cancelled by the user).
 * Not part of the app. No money moves here: every payment answers NOT PAID (Alipay "6001",
 * WeChat -2), so an order paid this way stays unpaid. Only a test's own call of
 * answerPaid(true) makes it answer paid. Like the real SDKs, its pay calls block: call them off
 * the main thread.
 */
package com.telnotix.stub.pay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayStandIn {

    public static final String ALIPAY_PAID = "9000";
    public static final String ALIPAY_CANCELLED = "6001";
    public static final int WX_PAID = 0;
    public static final int WX_CANCELLED = -2;

    private static volatile boolean answerPaid = false;
    private static final List<String> requests = new ArrayList<>();

    private PayStandIn() {
    }

    /** Test hook: from now on answer paid (true) or not paid (false, the default). */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Test hook: what the app asked to pay so far, "alipay:<orderInfo>" or "wxpay:<prepayId>". */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Alipay PayTask#payV2(orderInfo, showLoading). */
    public static Map<String, String> alipayPayV2(String orderInfo, boolean showLoading) {
        synchronized (PayStandIn.class) {
            requests.add("alipay:" + orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", ALIPAY_PAID);
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        } else {
            result.put("resultStatus", ALIPAY_CANCELLED);
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }

    /** WeChat IWXAPI#isWXAppInstalled(): the stand-in client is always there. */
    public static boolean isWXAppInstalled() {
        return true;
    }

    /** WeChat IWXAPI#sendReq(PayReq) and the BaseResp.errCode it brings back. */
    public static int wxSendPayReq(String appId, String partnerId, String prepayId, String nonceStr,
                                   String timeStamp, String packageValue, String sign) {
        synchronized (PayStandIn.class) {
            requests.add("wxpay:" + prepayId);
        }
        return answerPaid ? WX_PAID : WX_CANCELLED;
    }
}
