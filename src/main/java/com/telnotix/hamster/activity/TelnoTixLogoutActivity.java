/*
 * Lets the signed-in user delete their account through a chain of server calls. onCreate binds the
 * views, asks verifyPresenter for the deletion notes article, and fills in the avatar and a name
 * line; the notes link opens a help page only once that article has arrived. The exit button leads
 * through a confirm dialog to an SMS code dialog, and an entered code is sent with applyDelete.
 * onHttpResponse dispatches on the URL: a successful delete application triggers a user info
 * request, and a successful user info reply closes this screen and opens
 * TelnoTixActivationApplyActivity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.cart.ActivateRequest;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.CaptchaDialog;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.ImageCache;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 注销账号界面
 */
public class TelnoTixLogoutActivity extends BaseActivity implements HttpResponseListener2 {

    /**
     * These five fields are filled by ButterKnife.bind in onCreate through the generated
     * ViewBinder, which also sets them back to null on unbind.
     */
    @BindView(R.id.bank_logout_topview)
    TelnoTixTopView bank_logout_topview;

    @BindView(R.id.logout_customercenter_img) //头像
    TelnoTixCircleImage logout_customercenter_img;

    @BindView(R.id.logout_name) //详情
    TextView logout_name;

    @BindView(R.id.logout_ui)
    TextView logout_ui;

    @BindView(R.id.logout_exitLogin)
    LinearLayout logout_exitLogin;

    private SharedPreferences sharedPreferences;
    private String userId;
    private Bitmap avatarBitmap;
    /**
     * Built anew on each confirmed exit; the SMS and delete-apply responses act on the most recent
     * one.
     */
    private CaptchaDialog deleteDialog;
    private ConfirmDialog exitDialog;
    /**
     * Null until the readme response succeeds, so the notes link does nothing before then.
     */
    private String articleId;
    private String articleTitle;
    private ActivateRequest verifyPresenter;
    private BankcardRequest accountPresenter;
    private AccountInfoRequest userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logout);   //使用自定义的标题栏
        // Binding must come before initTitleBar and the listener setup below, since both use the
        // bound view fields.
        ButterKnife.bind(this);
        initTitleBar();

        verifyPresenter = new ActivateRequest(this);
        verifyPresenter.addResponseListener(this);
        // Its result is handled in the "shop/special/readme/userdelete" branch of onHttpResponse,
        // which reads articleId and articleTitle back from this presenter.
        verifyPresenter.getDeleteReadme();

        accountPresenter = new BankcardRequest(this);
        accountPresenter.addResponseListener(this);

        userPresenter = new AccountInfoRequest(this);
        userPresenter.addResponseListener(this);

        sharedPreferences = getSharedPreferences("userInfo", 0);
        // A missing uid gives an empty id, which is passed to ImageCache as it is.
        userId = sharedPreferences.getString("uid", "");

        avatarBitmap = ImageCache.getInstance().getAvatar(userId);
        logout_customercenter_img.setImageBitmap(avatarBitmap);

        // The account name is placed between two localized strings, with two spaces on each side.
        logout_name.setText(resources.getString(R.string.logout_will)
                + "  " + app.getCart().getName() + "  "
                + resources.getString(R.string.goods_price_logout));


        logout_ui.setOnClickListener(new View.OnClickListener() {   //点击进入注销说明界面
            @Override
            public void onClick(View v) {
                // Guards against taps before the readme response has set articleId; the id is then
                // parsed to an int for the help page.
                if (TextUtils.isEmpty(articleId)) {
                    return;
                }
                Intent intent = new Intent(TelnoTixLogoutActivity.this, TelnoTixHelpWebActivity.class);
                intent.putExtra("id", Integer.parseInt(articleId));
                intent.putExtra("title", articleTitle);
                startActivity(intent);
            }
        });

        logout_exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = resources.getString(R.string.main_exit);
                String content = resources.getString(R.string.goods_price_logout_yes);

                // Kept in a field so that its own cancel and OK listeners can dismiss it.
                exitDialog = new ConfirmDialog(TelnoTixLogoutActivity.this, title, content);
                exitDialog.setStyle(0x02);

                exitDialog.setCancelListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                exitDialog.setOkListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        // Without a bound phone number the flow ends here with a message dialog
                        // instead of the code dialog.
                        if (!TextUtils.isEmpty(app.getCart().getMobilePhone())) {
                            String mobile = app.getCart().getMobilePhone();
                            // The number is masked for display by keeping characters 0 to 2 and 7
                            // to 10, so it must have at least 11 characters; for 12345678901 the
                            // dialog text shows 123****8901.
                            String mobileHead = mobile.substring(0, 3);
                            String mobileTail = mobile.substring(7, 11);
                            // The code is requested before the dialog is built; the success branch
                            // for "shop/captcha/sms" calls startCountdown on deleteDialog, which
                            // is the dialog assigned on the next line.
                            accountPresenter.sendSmsCode("user_delete_account", app.getCart().getMobilePhone());
                            deleteDialog = new CaptchaDialog(TelnoTixLogoutActivity.this, "", "\u9a8c\u8bc1\u624b\u673a\u53f7", resources.getString(R.string.pay_ente_the) + mobileHead + "****" + mobileTail + resources.getString(R.string.pay_ente_code));
                            deleteDialog.setStyle(0x02);

                            deleteDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                }
                            });

                            deleteDialog.setCodeListener(new CaptchaDialog.CodeListener() {
                                @Override
                                public void onCodeEntered(String code) {
                                    Logger.info("===code===" + code);

                                    // An empty code is not sent; instead a message dialog is
                                    // shown, and the code dialog is not dismissed here.
                                    if (!TextUtils.isEmpty(code)) {
                                        verifyPresenter.applyDelete(code);
                                    } else {
                                        MessageDialog messageDialog = new MessageDialog(TelnoTixLogoutActivity.this, "\u8bf7\u5148\u8f93\u5165\u624b\u673a\u9a8c\u8bc1\u7801\uff01");
                                        messageDialog.setGravity(Gravity.CENTER, 0, 0);
                                        messageDialog.show();
                                    }
                                }
                            });

                            // Resending uses the same purpose key "user_delete_account" and reads
                            // the phone number from the cart again.
                            deleteDialog.setResendListener(new View.OnClickListener() {    //重新发送验证码
                                @Override
                                public void onClick(View v) {
                                    accountPresenter.sendSmsCode("user_delete_account", app.getCart().getMobilePhone());
                                }
                            });
                            deleteDialog.show();
                        } else {
                            MessageDialog messageDialog = new MessageDialog(TelnoTixLogoutActivity.this, "\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7\uff01");
                            messageDialog.setGravity(Gravity.CENTER, 0, 0);
                            messageDialog.show();
                        }
                    }
                });

                exitDialog.show();
            }
        });
    }

    /**
     * 对TopView进行操作
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        bank_logout_topview.setTitleText(resources.getString(R.string.goods_price_logout));   //标题
        bank_logout_topview.setLeftType(1);
        bank_logout_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //自动回调的方法
    @Override
    public void onHttpResponse(String urlString, String result, ApiResult status) {
        // On failure, every branch shows the server's error description in a centered message
        // dialog; unmatched URLs are ignored.
        switch (urlString) {
            case "shop/special/readme/userdelete":
                if (status.getSucceed() == 1) {
                    articleId = verifyPresenter.articleId;
                    articleTitle = verifyPresenter.articleTitle;
                    Logger.info("===article_id==" + articleId);
                    Logger.info("===article_id==" + articleTitle);
                } else {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixLogoutActivity.this, status.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;

            case "shop/captcha/sms":   //验证码发送回调
                if (status.getSucceed() == 1) {
                    deleteDialog.startCountdown();
                } else {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixLogoutActivity.this, status.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;

            case "user/account/delete/apply":
                if (status.getSucceed() == 1) {   //申请注销数据验证接口
                    // On success the code dialog is closed and user info is fetched again; only a
                    // successful reply to that request leaves this screen.
                    deleteDialog.dismiss();
                    userPresenter.requestUserInfo();
                } else {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixLogoutActivity.this, status.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;

            case "user/info":    //注销成功后跳转到ECJiaActivationApplyActivity界面
                if (status.getSucceed() == 1) {
                    // finish is called before startActivity, so this screen does not stay on the
                    // back stack under the activation screen.
                    finish();
                    startActivity(new Intent(TelnoTixLogoutActivity.this, TelnoTixActivationApplyActivity.class));
                } else {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixLogoutActivity.this, status.getErrorDesc());
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
        }
    }
}
