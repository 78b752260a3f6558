/*
 * Screen that either links a social sign-in account to the user's shop account or removes that
 * link, chosen by the boolean "IsEnd" extra read in onCreate. In bind mode the action button
 * starts an OAuth login through UMShareAPI for SHARE_MEDIA.WEIXIN; on success doOauth hands the
 * returned openid and unionid to fetchPlatformInfo, which after a profile fetch calls
 * AccountApi.bindConnect. In unbind mode the user requests an SMS code through BankcardRequest,
 * types it, confirms in a dialog, and AccountApi.unbindConnect is called. Both request objects
 * report to onHttpResponse, which dispatches on the request path and finishes with RESULT_OK on
 * success or shows the server's error text.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.config.ApiConfig;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class WeXinBindingActivity extends BaseActivity implements HttpResponseListener2 {

    /**
     * Kept as a field so the dialog's own cancel and OK listeners can reach and dismiss it.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Created on each successful SMS request; onDestroy cancels it if one was started, so its
     * ticks stop updating the view after the screen closes.
     */
    private ResendTimer resendTimer;

    @BindView(R.id.wexin_no)
    TextView wexin_no;
    @BindView(R.id.wexin_yes_lin)
    LinearLayout wexin_yes_lin;
    @BindView(R.id.binding_exitLogin)
    TextView binding_exitLogin;
    @BindView(R.id.wexin_name)
    TextView wexin_name;
    @BindView(R.id.wx_phone_bank)
    TextView wx_phone_bank;
    @BindView(R.id.wx_paytime_phone)
    TextView wx_paytime_phone;
    @BindView(R.id.wx_code_et)
    EditText wx_code_et;
    @BindView(R.id.wx_phone_lin)
    LinearLayout wx_phone_lin;

    /**
     * True when the caller passed IsEnd=true; read once in onCreate and checked again on every
     * action-button click.
     */
    private boolean isUnbindMode;

    private TelnoTixTopView topView;

    /**
     * Carries the bind and unbind calls; this activity is registered as its response listener.
     */
    private AccountApi connectRequest;

    /**
     * Used here only to send the SMS code that unbinding needs.
     */
    private BankcardRequest connectManager;

    /**
     * onActivityResult forwards results to this object so the auth listeners in doOauth and
     * fetchPlatformInfo can fire.
     */
    UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wexin_binding);
        // Views must be bound before anything below touches wexin_no and the other bound fields.
        ButterKnife.bind(this);
        shareApi = UMShareAPI.get(this);
        connectRequest = new AccountApi(this);
        // Registering this activity as listener is what routes every reply to onHttpResponse.
        connectRequest.addResponseListener(this);
        connectManager = new BankcardRequest(this);
        connectManager.addResponseListener(this);
        // topView is assigned inside initTopView, so this has to run before either mode branch
        // sets its title.
        initTopView();
        isUnbindMode = getIntent().getBooleanExtra("IsEnd", false);
        //true 是解除绑定模式  false 绑定模式
        if (isUnbindMode == true) {
            topView.setTitleText(resources.getString(R.string.bind_untied_wx));
            wexin_no.setVisibility(View.GONE);
            wexin_yes_lin.setVisibility(View.VISIBLE);
            binding_exitLogin.setText(resources.getString(R.string.bind_untied_wx));
            //微信信息绑定
            for (int i = 0; i < app.getCart().getBankcards().size(); i++) {
                if (((TelnoTix_USER_INFO_BANKCARD) app.getCart().getBankcards().get(i)).getConnect_code().equals("sns_wechat_shop")) {
                    wexin_name.setText(((TelnoTix_USER_INFO_BANKCARD) app.getCart().getBankcards().get(i)).getWechat_nickname());
                }
            }
            // This is the same cart phone number the resend listener sends the SMS code to.
            wx_phone_bank.setText(app.getCart().getMobilePhone());
            wx_phone_lin.setVisibility(View.VISIBLE);
        } else {
            topView.setTitleText(resources.getString(R.string.bind_weixin));
            wexin_no.setVisibility(View.VISIBLE);
            wexin_yes_lin.setVisibility(View.GONE);
            binding_exitLogin.setText(resources.getString(R.string.bind_go));
            wx_phone_lin.setVisibility(View.GONE);
        }
        /*
        * 重发验证码
        * */
        wx_paytime_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is handled under shop/captcha/sms in onHttpResponse, which starts the
                // countdown only when the request succeeded.
                connectManager.sendSmsCode("user_unbind_connect",app.getCart().getMobilePhone());
            }
        });
        /*
        * 按钮确定
        * */
        binding_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnbindMode == true) {
                    String exitLogin = resources.getString(R.string.main_exit);
                    String exitLoginYes = resources.getString(R.string.bind_untied_wx_yes);
                    // An empty code shows a message dialog instead of the confirmation, so
                    // unbindConnect is never reached with an empty code.
                    if (wx_code_et.getText().toString().length()>0) {
                        confirmDialog = new ConfirmDialog(WeXinBindingActivity.this, exitLogin, exitLoginYes);
                        confirmDialog.setStyle(2);
                        confirmDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The code is read when OK is pressed, not when the dialog opened,
                                // so edits made while the dialog is showing are what get sent.
                                connectRequest.unbindConnect("sns_wechat_shop",wx_code_et.getText().toString());
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                    }else {
                        MessageDialog j1 = new MessageDialog(WeXinBindingActivity.this, "验证码不能为空！");
                        j1.setGravity(Gravity.CENTER,0,0);
                        j1.show();
                    }
                }else {
                    // Bind mode skips the code and the dialog and goes straight to OAuth.
                    doOauth(SHARE_MEDIA.WEIXIN);
                }
            }
        });

    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Looked up by id because topView has no BindView annotation; the back arrow finishes
        // without setting a result.
        topView = (TelnoTixTopView) findViewById(R.id.customer_center_topview);
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onHttpResponse(String url, String taskcode, ApiResult result) {
        // Dispatch is by request path: a path not listed is ignored, and getSucceed() == 1 is the
        // only success test.
        switch (url) {
            case "shop/captcha/sms":
                if (result.getSucceed() == 1) {
                    // 60000 ms total with 1000 ms ticks gives a label that counts down roughly
                    // from 59 to 0 before onFinish re-enables the button.
                    resendTimer = new ResendTimer(60000, 1000);
                    resendTimer.start();
                } else {
                    MessageDialog j1 = new MessageDialog(this, result.getErrorDesc());
                    j1.setGravity(Gravity.CENTER,0,0);
                    j1.show();
                }
                break;
            case "connect/unbind":
                if (result.getSucceed() == 1) {
                    // The platform list screen that opens this one reloads its connect status when
                    // it returns, so an empty intent is enough here.
                    setResult(RESULT_OK,new Intent());
                    finish();
                } else {
                    MessageDialog j1 = new MessageDialog(this, result.getErrorDesc());
                    j1.setGravity(Gravity.CENTER,0,0);
                    j1.show();
                }
                break;
                case "connect/wechat/bind":
                    if (result.getSucceed() == 1) {
                        Toast.makeText(WeXinBindingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK,new Intent());
                        finish();
                    } else {
                        MessageDialog j1 = new MessageDialog(this, result.getErrorDesc());
                        j1.setGravity(Gravity.CENTER,0,0);
                        j1.show();
                    }
                break;
        }
    }

    private void doOauth(SHARE_MEDIA share_media) {
        // The outcome arrives in the listener below only because onActivityResult passes results
        // on to shareApi.
        shareApi.doOauthVerify(this, share_media, new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // Null data is treated as a failed authorization; a cancel, by contrast, ends
                // silently with no message.
                if (data != null) {
                    // Every returned key and value is logged, but only while ApiConfig.DEBUG is
                    // on.
                    if (ApiConfig.DEBUG) {
                        for (Map.Entry<String, String> entry : data.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            Logger.debug("key=" + key + " value=" + value);
                        }
                    }

                    // The QQ and WEIXIN branches make the same call; any other platform gets no
                    // further call, so no bind request is sent.
                    if (platform == SHARE_MEDIA.QQ) {

                        fetchPlatformInfo(platform, data.get("openid"), data.get("unionid"));

                    } else if (platform == SHARE_MEDIA.WEIXIN) {

                        fetchPlatformInfo(platform, data.get("openid"), data.get("unionid"));

                    }
                } else {

                    Toast.makeText(WeXinBindingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }

            @Override
            public void onStart(SHARE_MEDIA arg0) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                Toast.makeText(WeXinBindingActivity.this, "授权失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * openId carries the openid and openId1 the unionid from doOauth; bindConnect receives them in
     * that order with the connect code between them.
     */
    private void fetchPlatformInfo(SHARE_MEDIA platform, String openId, final String openId1) {

        shareApi.getPlatformInfo(this, platform, new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // The bind request is sent only when action equals 2 and a profile map came back;
                // otherwise an error is logged and the user sees nothing.
                if (action == 2 && data != null) {
                    if (ApiConfig.DEBUG) {

                        for (Map.Entry<String, String> entry : data
                                .entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();

                            Logger.debug("key2=" + key + " value2=" + value);

                        }
                        mapToJson(data);
                        // Under DEBUG the profile map is also saved as a JSON string under key
                        // profile_weixin in the deviceInfo preferences.
                        PrefsUtil.putString(WeXinBindingActivity.this, "deviceInfo", "profile_weixin", mapToJson(data)
                                .toString());

                    }

                    connectRequest.bindConnect(openId, "sns_wechat_shop", openId1);

                } else {

                    Logger.error("获取用户信息失败");

                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on to shareApi so the auth flow started in doOauth can complete.
        shareApi.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // resendTimer stays null if no SMS request ever succeeded.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds a flat JSON object by string concatenation in map iteration order, writing each entry
     * as "key":"value" with every value quoted; for a map {a=1, b=2} the result is
     * {"a":"1","b":"2"}.
     */
    public static String mapToJson(Map map) {

        String result = "{";
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Map.Entry<String, String> entry : set) {
            result = result + "\"" + entry.getKey() + "\":";
            result = result + "\"" + entry.getValue() + "\",";
        }
        // 去掉末尾的逗号，空 map 时没有逗号
        int lastComma = result.lastIndexOf(",");
        result = (lastComma >= 0 ? result.substring(0, lastComma) : result) + "}";
        Logger.debug("===key4=" + result);
        return result;

    }

    /**
     * Inner, non-static class so its callbacks can update wx_paytime_phone directly.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            wx_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
            wx_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            // Making the view unclickable for the countdown blocks another SMS request until
            // onFinish.
            wx_paytime_phone.setClickable(false);
            // Integer division truncates, so 58999 ms remaining shows as (58).
            wx_paytime_phone.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            wx_paytime_phone.setText(resources.getString(R.string.register_resend));
            // Restoring clickability lets the user request a new code once the countdown ends.
            wx_paytime_phone.setClickable(true);
            wx_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
            wx_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
        }
    }
}
