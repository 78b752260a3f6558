/*
 * Runs an Alipay payment on HttpClient.EXECUTOR and then moves back to the main looper to report
 * the answer. The usual order is to construct it, call setListener, then call pay. onResult reads
 * the listener field only when the answer arrives, so a listener set after pay but before then is
 * still told. A paid answer with no listener set does nothing.
 */
package com.telnotix.hamster.paycenter.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;
import com.telnotix.hamster.paycenter.payment.AlipayPayment;
import com.telnotix.shop.R;
import com.telnotix.stub.pay.PayStandIn;
import com.telnotix.util.httputil.HttpClient;

import java.util.Map;

/**
 * Pays an AlipayPayment with the Alipay SDK (here its stand-in) off the main thread, then on the
 * main thread tells the listener when Alipay answered paid ("9000"), or tells the user the payment
 * did not go through.
 */
public class AlipayPayTask {
    private final Activity activity;
    private TelnoTixOnPaySucceedListener listener;
    /**
     * Bound to the main looper, so onResult always runs on the UI thread, whatever executor thread
     * made the pay call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AlipayPayTask(Activity activity) {
        this.activity = activity;
    }

    public void setListener(TelnoTixOnPaySucceedListener listener) {
        this.listener = listener;
    }

    public void pay(final AlipayPayment payment) {
        HttpClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = PayStandIn.alipayPayV2(payment.getOrderInfo(), true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A map with no "resultStatus" gives null here, which onResult treats as a
                        // failed payment.
                        onResult(payment, result.get("resultStatus"));
                    }
                });
            }
        });
    }

    private void onResult(AlipayPayment payment, String resultStatus) {
        // Calling equals on the constant keeps a null status from throwing.
        if (PayStandIn.ALIPAY_PAID.equals(resultStatus)) {
            if (listener != null) {
                // The payment's pay id is passed as the listener's message.
                listener.showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_ONLINE, payment.getPayId());
            }
        } else if (!activity.isFinishing()) {
            MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.payment_payfail));
            dialog.setGravity(Gravity.CENTER, 0, 0);
            dialog.show();
        }
    }
}
