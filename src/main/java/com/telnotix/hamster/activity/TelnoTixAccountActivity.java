/*
 * Shows the user's account balance, with entry points to deposit, withdrawal and the recharge
 * history. onCreate registers with EventBus and requests user info; a successful user-info
 * response refreshes the balance and then requests the bank card list. Withdrawing opens the
 * withdrawal screen when cards are loaded; otherwise it offers to add a card. After a card is
 * added, the card list is fetched again and needJump moves on to withdrawal once cards exist.
 * Balance changes broadcast as an EventMessage also update the display.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.config.AppConfig;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

/**
 * 账户资金页面
 */
public class TelnoTixAccountActivity extends BaseActivity implements HttpResponseListener2 {
    private TextView titleView;
    private ImageView backView;
    private TextView moneyView;
    private TextView saveView;
    private TextView rechargeView;
    private TextView withdrawView;

    private AccountInfoRequest accountRequest;
    private BankcardRequest bankcardRequest;

    private ConfirmDialog tipDialog; // 提示框
    private String preEvent;
    // 添加银行卡返回后是否跳转提现
    private boolean needJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // 开启友盟app启动数据统计
        PushAgent.getInstance(this).onAppStart();
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 请求账户接口
        accountRequest = new AccountInfoRequest(this);
        accountRequest.addResponseListener(this);
        // Sent before initViews runs; the balance text is set from the cached cart in initViews
        // and set again when this response arrives.
        accountRequest.requestUserInfo();
        // 银行卡列表接口
        bankcardRequest = new BankcardRequest(this);
        bankcardRequest.addResponseListener(this);
        initViews();
    }

    void initViews() {
        // Declared final so the withdraw click handler and its dialog can read the same Resources.
        final Resources resources = AppConfig.getAppResources(this);

        titleView = (TextView) findViewById(R.id.top_view_text);
        backView = (ImageView) findViewById(R.id.top_view_back);
        // 账户资金
        moneyView = (TextView) findViewById(R.id.account_money);

        // 充值明细
        saveView = (TextView) findViewById(R.id.top_right_save);
        saveView.setText(resources.getString(R.string.accoubt_record_title));
        saveView.setVisibility(View.VISIBLE);
        // 账户充值
        rechargeView = (TextView) findViewById(R.id.account_rechange);
        // 账户提现
        withdrawView = (TextView) findViewById(R.id.account_withdraw);
        titleView.setText(resources.getString(R.string.account_user));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixAccountActivity.this.finish();
            }
        });

        rechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixAccountActivity.this, TelnoTixDepositActivity.class);
                startActivity(intent);
            }
        });

        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the list holds no cards, whether none exist or none have loaded yet, the
                // add-card dialog appears instead.
                if (bankcardRequest.userBankcards.size() > 0) {
                    Intent intent = new Intent(TelnoTixAccountActivity.this, TelnoTixWithdrawalActivity.class);
                    startActivity(intent);
                } else {
                    tipDialog = new ConfirmDialog(TelnoTixAccountActivity.this, resources.getString(R.string.public_tips),
                            resources.getString(R.string.withdraw_management));
                    tipDialog.setStyle(2);
                    tipDialog.setCancelListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                    tipDialog.setOkListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            Intent intent = new Intent(TelnoTixAccountActivity.this, TelnoTixUserInfoBankcardActivity.class);
                            // Request code 3 brings the user back to onActivityResult;
                            // account_enter is passed to the bank card screen as true.
                            intent.putExtra("account_enter", true);
                            startActivityForResult(intent, 3);
                        }
                    });
                    tipDialog.show();
                }
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() { // 充值明细

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TelnoTixAccountActivity.this, TelnoTixRechargeHistoryActivity.class);
                        startActivity(intent);
                    }
                });

        refreshMoney();
    }

    // 刷新账户余额
    private void refreshMoney() {
        // Keeps the previous text when no cart is cached or its money string is empty, so a
        // missing balance never blanks the view.
        if (app.getCart() != null && !TextUtils.isEmpty(app.getCart().getUserMoney())) {
            moneyView.setText(app.getCart().getFormatedUserMoney());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to the "changed" message and reads app.getCart() without a check, so a user must
     * exist when it arrives.
     */
    public void onEvent(EventMessage msg) {
        if ("changed".equals(msg.getMessage())) {
            moneyView.setText(app.getCart().getFormatedUserMoney());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:// 从添加银行卡跳转
                if (resultCode == RESULT_OK) {
                    // needJump makes the next successful card-list response open the withdrawal
                    // screen, if that list now holds at least one card.
                    bankcardRequest.requestBankcards();
                    needJump = true;
                }
                break;
            case 110:
                // Result code 110 reloads user info, which in turn refreshes the balance and the
                // card list.
                accountRequest.requestUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponse(String url, String data, ApiResult netResult) {
        if (url.equals("user/info")) {
            if (netResult.getSucceed() == 1) {
                refreshMoney();
                // Chained here so the card list is fetched only after user info has succeeded.
                bankcardRequest.requestBankcards();
            }

        } else if (url == "user/info/bankcard") {
            if (netResult.getSucceed() == 1 && needJump) {
                // Cleared before the size check, so one added card leads to at most one jump even
                // if more card responses arrive later.
                needJump = false;
                if (bankcardRequest.userBankcards.size() > 0) {
                    startActivity(new Intent(TelnoTixAccountActivity.this, TelnoTixWithdrawalActivity.class));
                }
            }
        }
    }

}
