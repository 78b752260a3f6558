package com.telnotix.hamster.paycenter.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.shop.R;
import com.telnotix.stub.pay.PayStandIn;
import com.telnotix.util.event.PayEvent;
import com.telnotix.util.httputil.HttpClient;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Pays with WeChat (the SDK's stand-in) from the prepay data the shop server gave (the "wxpay"
 * part of the pay reply). A paid answer is posted as PayEvent "wxpay", the way WeChat's answer
 * reaches the pay screens; otherwise the user is told the payment did not go through.
 */
public class WxPayHelper {
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WxPayHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isInstalled() {
        return PayStandIn.isWXAppInstalled();
    }

    public void pay(final JSONObject data) {
        final JSONObject req = data == null ? new JSONObject() : data;
        HttpClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int errCode = PayStandIn.wxSendPayReq(req.optString("appid"), req.optString("partnerid"),
                        req.optString("prepayid"), req.optString("noncestr"), req.optString("timestamp"),
                        req.optString("package"), req.optString("sign"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errCode == PayStandIn.WX_PAID) {
                            EventBus.getDefault().post(new PayEvent("wxpay"));
                        } else if (!activity.isFinishing()) {
                            MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.payment_payfail));
                            dialog.setGravity(Gravity.CENTER, 0, 0);
                            dialog.show();
                        }
                    }
                });
            }
        });
    }
}
