/*
 * Shows a dialog-style window anchored to the bottom of the screen that pays an order from the
 * account balance once the user finishes entering a code in the code view. The order id, bill code
 * and order category come from the launching intent. A finished code triggers payHelper.pay, and
 * the order-pay response then starts the balance payment with the stored code. The balance
 * response either returns payment details through setResult and closes, or shows the error in a
 * message dialog. Closing from the close image or the forget link sets no result.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.PayBalanceHelper;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.ECJialineCaptchaImageCodeView;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * TelnoTixPayBalanceDialogActivity 余额支付弹窗
 */

public class TelnoTixPayBalanceDialogActivity extends BaseActivity implements HttpResponseListener2 {

    @BindView(R.id.pay_balance_img)
    ImageView pay_balance_img;
    @BindView(R.id.pay_balance_forget)
    TextView pay_balance_forget;
    @BindView(R.id.pay_balance_verificationcodeview)
    ECJialineCaptchaImageCodeView pay_balance_verificationcodeview;

    private PayBalanceHelper payHelper;
    /**
     * The intent value read in onCreate replaces this default, and getStringExtra gives null when
     * the extra is absent.
     */
    private String extensionCode = "GENERAL_GOODS";
    private String payCodeBill = "";
    private String orderId;
    /**
     * Filled by the code view's callback and read only later in onHttpResponse, when the order-pay
     * response arrives.
     */
    private String verificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_balance);
        ButterKnife.bind(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Full width and three quarters of the display height. For example, a 1920-pixel display
        // gives 1920*3/4 = 1440. Multiplying before dividing avoids losing precision in integer
        // division.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, d.getHeight()*3/4);

        payCodeBill = getIntent().getStringExtra("pay_codebill");
        extensionCode = getIntent().getStringExtra("extension_code");
        orderId = getIntent().getStringExtra("order_id");

        payHelper = new PayBalanceHelper(this);
        // Registers this activity so the helper's request results are delivered to onHttpResponse.
        payHelper.addResponseListener(this);

        pay_balance_verificationcodeview.setOnCodeFinishListener(new ECJialineCaptchaImageCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String verificationCode) {
                // Stored before pay is called, because the balance request that needs the code is
                // sent only from the asynchronous pay response.
                TelnoTixPayBalanceDialogActivity.this.verificationCode = verificationCode;
                payHelper.pay(orderId);
            }
        });

        pay_balance_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixPayBalanceDialogActivity.this, TelnoTixPayPasswordActivity.class);
                intent.putExtra("type", "user_modify_paypassword");
                startActivity(intent);
                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
            }
        });

        pay_balance_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onHttpResponse(String urlString, String data, ApiResult api) {
        // Order-pay paths lead into the balance step. Only the balance path finishes the dialog
        // with a result.
        switch (urlString) {
            case "order/pay":
            case "groupbuy/order/pay":
                // A failed order/pay or groupbuy/order/pay shows nothing and leaves the dialog
                // open.
                if (api.getSucceed() == 1) {
                    payHelper.payBalance(payHelper.payId, verificationCode);
                }
                break;

            //余额支付
            case "payment/pay/balance":
                if (api.getSucceed() == 1) {//密码验证成功
                    //返回成功
                    Intent intent = new Intent();
                    // These extras copy fields of the helper, together with the category from the
                    // launching intent, back to the caller.
                    intent.putExtra("user_money", payHelper.userMoney);//可用余额
                    intent.putExtra("extension_code", extensionCode);//订单类别
                    intent.putExtra("order_sn", payHelper.orderSn);
                    intent.putExtra("pay_name", payHelper.payName);
                    intent.putExtra("PAYMENT_PAY_BALANCE", payHelper.paymentPayBalance);
                    setResult(RESULT_OK, intent);//RESULT_OK为Activity系统常量，状态码为-1
                    TelnoTixPayBalanceDialogActivity.this.finish();

                } else {//密码验证失败

                    // The activity is not finished here, so the dialog remains in front of the
                    // message.
                    MessageDialog messageDialog = new MessageDialog(this, api.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            case "quickpay/order/pay"://在线买单
                if (api.getSucceed() == 1) {
                    payHelper.payBalance(payHelper.payId, verificationCode);
                } else {
                    // Unlike the balance failure above, this case shows the helper's errorMessage
                    // rather than api.getErrorDesc().
                    MessageDialog messageDialog = new MessageDialog(this, payHelper.errorMessage);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
        }
    }

}
