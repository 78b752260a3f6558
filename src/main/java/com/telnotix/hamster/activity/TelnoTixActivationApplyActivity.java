/*
 * Activates the user's account in two steps. Tapping the apply row sends an SMS code to the cart's
 * mobile number and opens a captcha dialog, and entering that code sends the activation request.
 * Both requests report to onHttpResponse. A successful SMS send starts the dialog's countdown; a
 * successful activation closes the dialog and opens the main screen. A failed request shows the
 * server's error text.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.ActivateRequest;
import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.view.CaptchaDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

/***
 * 账户激活
 * 流程：申请激活，验证码确认激活
 */
public class TelnoTixActivationApplyActivity extends BaseActivity implements HttpResponseListener2{

    @BindView(R.id.bank_actiation_topview) TelnoTixTopView bank_actiation_topview;
    @BindView(R.id.actiation_exitLogin)LinearLayout actiation_exitLogin;

    private ActivateRequest activateRequest;

    private BankcardRequest smsRequest; //发送验证码

    /**
     * Created only inside the apply click, so onHttpResponse assumes a tap has happened before
     * either response arrives.
     */
    private CaptchaDialog codeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_actiation);
        ButterKnife.bind(this);

        initTopView();

        activateRequest = new ActivateRequest(this);
        activateRequest.addResponseListener(this);

        smsRequest = new BankcardRequest(this);
        smsRequest.addResponseListener(this);

        //申请激活
        actiation_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Masks the middle of the number for the prompt: for 13812345678 the prompt shows
                // 138****5678. The number must have at least 11 characters for both substring
                // calls.
                String telstart = ("" + app.getCart().getMobilePhone()).substring(0, 3);
                String telend = ("" + app.getCart().getMobilePhone()).substring(7, 11);

                // A new dialog replaces codeDialog on every tap, and the responses act on the most
                // recent one.
                smsRequest.sendSmsCode("user_activate_account",app.getCart().getMobilePhone()); //请求发送验证码

                codeDialog = new CaptchaDialog(TelnoTixActivationApplyActivity.this,"","验证手机号",resources.getString(R.string.pay_ente_the) + telstart + "****" + telend + resources.getString(R.string.pay_ente_code) );
                codeDialog.setStyle(2);

                codeDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        codeDialog.dismiss();
                    }
                });

                codeDialog.setCodeListener(new CaptchaDialog.CodeListener() {
                    @Override
                    public void onCodeEntered(String code) {
                        Logger.log("===code==="+code);
                        // An empty code is not sent; the user gets a prompt to enter the SMS code
                        // instead.
                        if(!TextUtils.isEmpty(code)){
                            activateRequest.applyActivate(code);
                        }else{
                            MessageDialog messageDialog = new MessageDialog(TelnoTixActivationApplyActivity.this,"请先输入手机验证码！");
                            messageDialog.setGravity(Gravity.CENTER, 0, 0);
                            messageDialog.show();
                        }
                    }
                });

                codeDialog.setResendListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resending uses the same user_activate_account purpose as the first send,
                        // and a successful send calls startCountdown again through onHttpResponse.
                        smsRequest.sendSmsCode("user_activate_account",app.getCart().getMobilePhone()); //请求发送验证码
                    }
                });

                codeDialog.show();
            }
        });

    }



    @Override
    public void initTopView() {
        super.initTopView();
        bank_actiation_topview.setTitleText(resources.getString(R.string.goods_price_logout));
        bank_actiation_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bank_actiation_topview.setLeftType(1);
    }

    @Override
    public void onHttpResponse(String url, String data, ApiResult netResult) {
        // Dispatches on the request path; any other path is ignored.
        switch (url) {
            case "user/account/activate/apply": {
                //申请激活结果
                if (netResult.getSucceed() == 1) {

                    // The dialog is dismissed before the main activity starts; this activity
                    // itself is not finished.
                    codeDialog.dismiss();

                    startActivity(new Intent(TelnoTixActivationApplyActivity.this, TelnoTixMainActivity.class));
                } else {
                    MessageDialog messageDialog = new MessageDialog(this, netResult.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
            }
            break;
            case "shop/captcha/sms":
                if (netResult.getSucceed() == 1) {
                    // The countdown starts only on a successful send; a failed send leaves the
                    // dialog open with an error message on top.
                    codeDialog.startCountdown();
                } else {
                    MessageDialog messageDialog = new MessageDialog(this, netResult.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            default:
                break;
        }
    }


}
