/*
 * Lets the user finish a balance recharge with Alipay or WeChat Pay. onCreate reads the payment
 * id, account id, amount, display name and a preset pay code from Intent extras, builds the two
 * request helpers with this activity as listener, and fills the shared payment cache if it is
 * empty. Tapping a method row sets payCode and, through syncPaymentId, the matching paymentId from
 * that cache; the confirm button sends paymentService.pay, and a successful user/account/pay reply
 * leads goToPayment to run the Alipay task, the WeChat helper or a web page. showPaySucceed then
 * requests account info again and opens DepositSuccessActivity.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.PayBalanceHelper;
import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.paycenter.alipay.AlipayPayTask;
import com.telnotix.hamster.paycenter.payment.AlipayPayment;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;
import com.telnotix.hamster.paycenter.wxpay.WxPayHelper;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 充值支付界面
 */
public class RechargePaymentActivity extends BaseActivity implements TelnoTixOnPaySucceedListener, HttpResponseListener2 {

    @BindView(R.id.recharge_in_topview)
    TelnoTixTopView recharge_in_topview;

    @BindView(R.id.payment_money)
    TextView payment_money;

    @BindView(R.id.payment_name)
    TextView payment_name;

    @BindView(R.id.payment_choose_login)
    Button payment_choose_login;

    @BindView(R.id.payment_item_alipay)
    ImageView payment_item_alipay;

    @BindView(R.id.payment_item_select)
    ImageView payment_item_select;

    @BindView(R.id.textView5)
    TextView textView5;

    @BindView(R.id.payment_item_select_lin)
    LinearLayout payment_item_select_lin;

    @BindView(R.id.payment_item_alipay_lin)
    LinearLayout payment_item_alipay_lin;

    /**
     * Used only to fill CirclePaymentCache.payments; its replies also reach onHttpResponse, which
     * acts on user/account/pay alone.
     */
    private RegionManager rechargeService;

    /**
     * Starts as the Payment_id extra and is replaced by syncPaymentId when a tapped method's code
     * is found in the cache.
     */
    private String paymentId;
    private String accountId;
    /**
     * The method chosen now; empty means none chosen. pay_code below is the extra as received and
     * only sets the first selection.
     */
    private String payCode;
    private String pay_code;
    private String names;
    private String paymentName;

    private PayBalanceHelper paymentService;
    private AlipayPayTask alipayPayTask;
    private AlipayPayment alipayPayment;
    private WxPayHelper wxPayPayment;
    private boolean isPaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge_payment_view);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Extra keys are case-sensitive and mixed ("Payment_id", "money", "Pay_code"); senders
        // must use exactly these.
        paymentId = intent.getStringExtra("Payment_id");
        accountId = intent.getStringExtra("Account_id");
        names = intent.getStringExtra("money");
        paymentName = intent.getStringExtra("name");
        pay_code = intent.getStringExtra("Pay_code");

        payment_money.setText(names);

        payment_name.setText(paymentName);

        paymentService = new PayBalanceHelper(this);
        paymentService.addResponseListener(this);
        rechargeService = new RegionManager(this);
        rechargeService.addResponseListener(this);

        initViews();

        // Fetched only when the shared cache is empty; until it arrives, tapping a row finds no
        // match and paymentId keeps its previous value.
        if (CirclePaymentCache.payments.size() == 0) {
            rechargeService.load();
        }
    }

    private void initViews() {

        recharge_in_topview.setTitleText("继续充值");
        recharge_in_topview.setLeftType(1);
        recharge_in_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargePaymentActivity.this.finish();
            }
        });
        Logger.log("===这是paycod" + pay_code);
        // A preset pay_alipay or pay_wxpay_shop preselects that row and hides textView5; any other
        // value leaves both rows unselected, clears payCode and shows textView5. Preselection does
        // not call syncPaymentId, so paymentId stays as passed in.
        if (pay_code.equals("pay_alipay")) {
            payment_item_select.setBackgroundResource(R.drawable.unselected);
            payment_item_alipay.setBackgroundResource(R.drawable.selected);
            payCode = "pay_alipay";
            textView5.setVisibility(View.GONE);
        } else if (pay_code.equals("pay_wxpay_shop")) {
            payment_item_select.setBackgroundResource(R.drawable.selected);
            payment_item_alipay.setBackgroundResource(R.drawable.unselected);
            payCode = "pay_wxpay_shop";
            textView5.setVisibility(View.GONE);
        } else {

            payment_item_select.setBackgroundResource(R.drawable.unselected);
            payment_item_alipay.setBackgroundResource(R.drawable.unselected);
            payCode = "";
            textView5.setVisibility(View.VISIBLE);
        }

        // payment_item_select is the WeChat row: tapping it selects pay_wxpay_shop.
        payment_item_select_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("===这是1paycod" + pay_code);
                payment_item_select.setBackgroundResource(R.drawable.selected);
                payment_item_alipay.setBackgroundResource(R.drawable.unselected);
                payCode = "pay_wxpay_shop";
                // Runs after payCode is set, since the lookup matches on it.
                syncPaymentId();
            }
        });
        payment_item_alipay_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("===这是2paycod" + pay_code);
                payment_item_select.setBackgroundResource(R.drawable.unselected);
                payment_item_alipay.setBackgroundResource(R.drawable.selected);
                payCode = "pay_alipay";
                syncPaymentId();
            }
        });

        payment_choose_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty payCode means nothing is chosen, so no request is sent and a prompt is
                // shown instead.
                if(!TextUtils.isEmpty(payCode))
                {
                    // Only starts the server request; the payment step runs in onHttpResponse once
                    // user/account/pay succeeds.
                    paymentService.pay( paymentId,  accountId);
                } else {
                    new MessageDialog(RechargePaymentActivity.this,"请先选择一个支付方式").show();
                }
            }
        });
    }

    @Override
    public void onHttpResponse(String url, String urlPath, ApiResult json) {

        if (url.equals("user/account/pay")) {
            if (json.getSucceed() == 1) {
                // payCode is read when the reply arrives, so a row tapped while the request was
                // pending decides the method used.
                goToPayment(payCode);

            } else {
                MessageDialog dialog = new MessageDialog(this, json.getErrorDesc());
                dialog.setGravity(Gravity.CENTER, 0, 0);
                dialog.show();
            }
        }
    }

    private void goToPayment(String code) {
        Resources resources = getResources();
        String noUnionPayText = resources.getString(R.string.choosepay_no_unionpay);
        String noWxPayText = resources.getString(R.string.not_install_wxpay);

        switch (code) {
            case "pay_alipay":

                Logger.log(paymentService.payCode+"这是paycod");
                // With a pay id from the server, the native Alipay task pays with the prepared
                // alipayPayment, its name set to 余额充值; without one, the server's html is shown in
                // TelnoTixPayWebActivity instead.
                if (!TextUtils.isEmpty(paymentService.alipayPayment.getPayId())) {
                    paymentService.alipayPayment.setPayName("余额充值");
                    // The task is created once and reused; this activity is its success listener,
                    // which leads to showPaySucceed.
                    if (alipayPayTask == null) {
                        alipayPayTask = new AlipayPayTask(this);
                        alipayPayTask.setListener(this);
                    }
                    alipayPayTask.pay(paymentService.alipayPayment);
                } else {

                    Intent intent = new Intent(RechargePaymentActivity.this, TelnoTixPayWebActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("html", paymentService.html);
                    startActivity(intent);
                }
                break;
            case "pay_upmp":
                // 银联支付未做
                MessageDialog dialog2 = new MessageDialog(RechargePaymentActivity.this, noUnionPayText);
                dialog2.show();
                break;
            case "pay_wxpay_shop": // 微信客户端支付
                // The helper is created lazily and kept; if WeChat is not installed a dialog
                // explains it and no payment starts.
                if (wxPayPayment == null) {
                    wxPayPayment = new WxPayHelper(RechargePaymentActivity.this);
                }

                if (wxPayPayment.isInstalled()) {
                    wxPayPayment.pay(paymentService.wxData);
                } else {
                    MessageDialog dialog = new MessageDialog(RechargePaymentActivity.this, noWxPayText);
                    dialog.show();
                }
                break;
            default:
                Intent intent = new Intent(RechargePaymentActivity.this, TelnoTixPayWebActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("html", paymentService.html);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType paymentType, String orderId) {
        if (orderId.equals(orderId)) {


            // Requests the user's account info again, then opens DepositSuccessActivity with the
            // server-side pay code and closes this screen.
            new AccountInfoRequest(this).requestUserInfo();


            Intent intent = new Intent(this, DepositSuccessActivity.class);
            intent.putExtra("pay_code", paymentService.payCode);
            startActivity(intent);
            finish();
            // Called after finish so the slide animation applies to leaving this screen.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }




    /**
     * Scans every cached payment and keeps the pay id of the last one whose code equals payCode;
     * with no match paymentId is unchanged. For example, with a cache of pay_alipay→"4" and
     * pay_wxpay_shop→"7", tapping the WeChat row sets paymentId to "7".
     */
    private void syncPaymentId()
    {
        for (int i = 0; i < CirclePaymentCache.payments.size(); i++)
        {
            if(payCode.equals(CirclePaymentCache.payments.get(i).getPayCode()))
            {
                paymentId = CirclePaymentCache.payments.get(i).getPayId();
            }
        }
    }
}
