/*
 * Runs the payment screen for one order: it shows the amount and the current payment method, lets
 * the user switch methods, starts the payment and then swaps in a result fragment. Setup has two
 * stages. onCreate registers with EventBus, creates the request helpers with this activity as
 * listener and starts loading payment methods. Binding the rest of the views, reading the Intent,
 * filtering the method list and requesting an order update all wait for a successful shop/payment
 * reply in onHttpResponse. Each request reports to onHttpResponse, which dispatches on the reply
 * code, and outside results arrive through onActivityResult or through PayEvent and onResume. The
 * fields payCode, payId and paymentName hold the current method and are shared by the list filter,
 * the icon and the requests.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.cart.PayBalanceHelper;
import com.telnotix.component.cart.RegionManager;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.PaymentListAdapter;
import com.telnotix.hamster.fragment.TelnoTixPayBalanceFragment;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedBankFragment;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedCodFragment;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedCommenFragment;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.paycenter.alipay.AlipayPayTask;
import com.telnotix.hamster.paycenter.payment.AlipayPayment;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;
import com.telnotix.hamster.paycenter.wxpay.WxPayHelper;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.event.PayEvent;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Serves as click listener for the submit button and the list header, as list listener, as the
 * listener handed to AlipayPayTask and as the response listener of each request helper.
 */
public class TelnoTixChoosePayActivity extends TelnoTixBaseFragmentActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, TelnoTixOnPaySucceedListener, HttpResponseListener2 {
    /**
     * 公共参数
     */
    private TextView titleView;
    private ImageView backButton;
    /**
     * ButterKnife.bind in onCreate binds these four fields, so they are usable from the start,
     * unlike the views that bindPaymentViews finds later.
     */
    @BindView(R.id.payweb_submit)
    Button payweb_submit;
    @BindView(R.id.choosepay_order_payfee)
    TextView choosepay_order_payfee;
    @BindView(R.id.choose_paytype_list)
    LinearLayout choose_paytype_list;
    @BindView(R.id.choose_showlist)
    ImageView choose_showlist;
    String payNote;
    private EditText inputEdit;
    private TelnoTix_PAYMENT payment;

    /**
     * 请求网络
     */
    private Resources resources;
    /**
     * Sends order/pay, and the fields of its reply (payCode, payName, payStatus, errorMessage,
     * html, alipayPayment, wxData) decide which route onHttpResponse takes.
     */
    public PayBalanceHelper paymentRequest;
    private RegionManager paymentListLoader;
    /**
     * Sends order/update with the order id and the chosen pay id, and the amount and fee of its
     * reply fill the price labels.
     */
    private BalanceRequest payOrderRequest;
    /**
     * The first result screen creates it, and every later result screen reuses it.
     */
    private AccountInfoRequest succeedHelper;

    /**
     * 订单号默认是空的
     */
    public String orderId;
    /**
     * payCode, payId and paymentName describe the current method: readIntentExtras fills them from
     * the Intent, refreshPaymentList can fill payCode and paymentName from payId, and a tap on a
     * list item overwrites all three.
     */
    public String payCode;
    private String payId;
    public String payFeeText;
    private String paymentName;
    /**
     * 订单金额
     */
    public String payAmount;

    public String orderSn;
    /**
     * 支付方式选择请求的参数
     */
    private String clickedPayCode;
    private String clickedPayName;

    /**
     * 交易的描述
     */
    private String payBody;

    /**
     * The payment object of the last Alipay pay that had a pay URL; onActivityResult passes every
     * request code other than 103 to it.
     */
    private AlipayPayment payResultHandler;

    private AlipayPayTask alipayPayer;
    private WxPayHelper wxPayer;

    Intent payIntent;

    /**
     * Holds the pay_is_create extra, false when the extra is absent, and stays null until
     * readIntentExtras runs; when it is false, showPaySucceed posts an EventMessage.
     */
    private Boolean createPayment;

    /**
     * UI 控件/适配器
     */
    ScrollView payingScrollView;
    TextView shouldPayView;
    LinearLayout firstPaymentLayout;
    TextView firstPaymentName;
    ImageView firstPaymentImage;
    LinearLayout otherPaymentLayout;
    TelnoTixMyListView paymentListView;
    FrameLayout succeedLayout;
    /**
     * Holds the methods other than the current one; refreshPaymentList refills it and then
     * notifies paymentAdapter.
     */
    ArrayList<TelnoTix_PAYMENT> paymentList = new ArrayList<>();
    private PaymentListAdapter paymentAdapter;

    /**
     * 余额支付
     */
    public String balancePayData;
    /**
     * onEvent sets these states when a wappay or wxpay PayEvent arrives, and onResume consumes
     * them and resets them, so each event shows the result screen once.
     */
    private String webPayState = "";
    private String wxPayState;
    boolean isOnlinePayment = true;
    /**
     * event Bus
     */
    public EventBus eventBus;
    public String payDisplayName;


    /***
     * 加载对话框
     */
    LoadingDialog loadingDialog;
    /**
     * True while the list of other methods is collapsed; the list starts expanded.
     */
    private boolean paymentListHidden = false;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pay);
        ButterKnife.bind(this);
        // On KitKat and later the status and navigation bars become translucent, so content would
        // reach under the status bar; a view of status-bar height in the theme colour is inserted
        // as the first child of the decor view's content root to fill that strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup rootView = (ViewGroup) ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0);
            View statusBarView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            statusBarView.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
            rootView.addView(statusBarView, 0, params);

        }
        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy; while it is registered, posted PayEvents
        // reach onEvent.
        eventBus.register(this);
        resources = getResources();
        // Each helper reports to onHttpResponse through addResponseListener(this).
        paymentRequest = new PayBalanceHelper(this);
        paymentRequest.addResponseListener(this);
        payOrderRequest = new BalanceRequest(this);
        payOrderRequest.addResponseListener(this);
        paymentListLoader = new RegionManager(this);
        paymentListLoader.addResponseListener(this);
        // Only the method load starts here; the rest of setup runs in the shop/payment branch of
        // onHttpResponse.
        paymentListLoader.load();
        payweb_submit.setOnClickListener(this);
        // Until that reply has bound paymentListView, onClick ignores taps on choose_paytype_list.
        choose_paytype_list.setOnClickListener(this);
    }

    /***
     * 刷新支付方式列表
     */

    private void refreshPaymentList() {
        // With no methods in CirclePaymentCache.payments, this starts another load and leaves the
        // views unchanged; otherwise it rebuilds paymentList and refreshes the header and adapter.
        if (CirclePaymentCache.payments == null || CirclePaymentCache.payments.size() == 0) {
            paymentListLoader.load();
        } else {
            paymentList.clear();
            for (int i = 0; i < CirclePaymentCache.payments.size(); i++) {
                // An entry is kept only when both its code and its id differ from the current
                // ones. Example: entries (pay_alipay, id 1) and (pay_cod, id 2), with payCode
                // pay_alipay and payId 1, leave only the pay_cod entry.
                if (!CirclePaymentCache.payments.get(i).getPayCode().equals(payCode) && !CirclePaymentCache.payments.get(i).getPayId().equals(payId)) {
                    paymentList.add(CirclePaymentCache.payments.get(i));
                }
                // When only payId is known, the matching entry supplies payCode and the name, so
                // the header shows the right method.
                if (TextUtils.isEmpty(payCode) && !TextUtils.isEmpty(payId) && CirclePaymentCache.payments.get(i).getPayId().equals(payId)) {
                    payCode = CirclePaymentCache.payments.get(i).getPayCode();
                    paymentName = CirclePaymentCache.payments.get(i).getPayName();
                    updatePayIcon(payCode);
                }
            }
            Logger.log("===paycode=1=" + payCode);
            updatePayIcon(payCode);
            // With no other methods left, the section that holds them is hidden.
            if (paymentList.size() == 0) {
                otherPaymentLayout.setVisibility(View.GONE);
            }
            paymentAdapter.notifyDataSetChanged();
        }

    }

    /*
     * 读取Intent传递参数
     */
    private void readIntentExtras() {
        // Runs from the shop/payment reply after bindPaymentViews, because it writes to
        // shouldPayView and, through updatePayIcon, to the first-method views.
        payIntent = getIntent();
        orderSn = payIntent.getStringExtra("order_sn");
        orderId = payIntent.getStringExtra("order_id");
        createPayment = payIntent.getBooleanExtra("pay_is_create", false);
        payAmount = payIntent.getStringExtra("pay_amount");
        // pay_id takes precedence over pay_code. Either one is looked up in
        // CirclePaymentCache.payments to fill the other fields, stopping at the first match, and
        // the loop needs that list to be non-null. With no match, those fields keep their earlier
        // values.
        if (!TextUtils.isEmpty(payIntent.getStringExtra("pay_id"))) {
            payId = payIntent.getStringExtra("pay_id");
            for (int i = 0; i < CirclePaymentCache.payments.size(); i++) {
                if (CirclePaymentCache.payments.get(i).getPayId().equals(payId)) {
                    paymentName = CirclePaymentCache.payments.get(i).getPayName();
                    payCode = CirclePaymentCache.payments.get(i).getPayCode();
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(payIntent.getStringExtra("pay_code"))) {
            payCode = payIntent.getStringExtra("pay_code");
            for (int i = 0; i < CirclePaymentCache.payments.size(); i++) {
                if (CirclePaymentCache.payments.get(i).getPayCode().equals(payCode)) {
                    payId = CirclePaymentCache.payments.get(i).getPayId();
                    paymentName = CirclePaymentCache.payments.get(i).getPayName();
                    break;
                }
            }
            Logger.log("===paycode=01=" + payIntent.getStringExtra("pay_code") + "==" + payId + "==" + paymentName);
        } else {
            // With neither extra, only the name is set, to the unknown-method text; payCode keeps
            // its earlier value, so updatePayIcon hides the icon while payCode is still empty.
            paymentName = resources.getString(R.string.choosepay_unknown_pay);
        }
        Logger.log("===paycode=0=" + payCode + "==" + orderId);
        updatePayIcon(payCode);
        shouldPayView.setText(PriceUtil.formatPrice(payAmount) + "");
    }

    /**
     * 根据支付方式选择图标
     * *
     */
    private void updatePayIcon(String payCode) {

        // The name shown always comes from the paymentName field; the parameter only picks the
        // icon.
        firstPaymentName.setText(paymentName);
        if (!TextUtils.isEmpty(payCode)) {
            // pay_cod and pay_bank also set isOnlinePayment to false; an empty code, or one
            // outside these six, hides the icon but keeps its space (INVISIBLE).
            switch (payCode) {
                case "pay_cod":// 货到付款
                    isOnlinePayment = false;
                    firstPaymentImage.setImageResource(R.drawable.icon_payment_cod);
                    break;
                case "pay_bank":// 网银支付
                    isOnlinePayment = false;
                    firstPaymentImage.setImageResource(R.drawable.icon_payment_default);
                    break;
                case "pay_alipay":// 支付宝支付
                    // pay_body is read from payIntent, so readIntentExtras must have set payIntent
                    // first; onHttpResponse later attaches payBody to the Alipay payment.
                    payBody = payIntent.getStringExtra("pay_body");
                    firstPaymentImage.setImageResource(R.drawable.icon_payment_alipay);
                    break;
                case "pay_wxpay_shop":// 微信支付
                    firstPaymentImage.setImageResource(R.drawable.icon_payment_wxpay);
                    break;
                case "pay_balance":// 余额支付
                    firstPaymentImage.setImageResource(R.drawable.icon_payment_balance);
                    break;
                case "pay_upmp":// 银联支付
                    firstPaymentImage.setImageResource(R.drawable.icon_payment_unpay);
                    break;
                default:
                    firstPaymentImage.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            firstPaymentImage.setVisibility(View.INVISIBLE);
        }

    }


    /*
     * 绑定控件
     */
    void findSucceedLayout() {
        succeedLayout = (FrameLayout) findViewById(R.id.choosepay_succeed_ll);
    }

    /**
     * Finds the views of the paying state and wires up the method list; it must run before
     * readIntentExtras and refreshPaymentList, which use these views and the adapter.
     */
    void bindPaymentViews() {
        payingScrollView = (ScrollView) findViewById(R.id.choosepay_paying_ll);
        shouldPayView = (TextView) findViewById(R.id.choosepay_order_shouldpay_money);
        firstPaymentLayout = (LinearLayout) findViewById(R.id.choosepay_order_payment_first_ll);
        firstPaymentName = (TextView) findViewById(R.id.choosepay_order_payment_first_name);
        firstPaymentImage = (ImageView) findViewById(R.id.choosepay_order_payment_first_image);
        otherPaymentLayout = (LinearLayout) findViewById(R.id.choosepay_order_otherpayment_ll);
        paymentListView = (TelnoTixMyListView) findViewById(R.id.choosepay_order_payment_list);
        paymentAdapter = new PaymentListAdapter(this, paymentList);
        paymentAdapter.setOnItemClickListener(new PaymentListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap makes the tapped method current and requests an order update with it; the
                // order/update reply then rebuilds the list without that method and refreshes the
                // amount and fee.
                clickedPayCode = paymentAdapter.items.get(position).getPayCode();
                clickedPayName = paymentAdapter.items.get(position).getPayName();
                payId = paymentAdapter.items.get(position).getPayId();
                paymentName = clickedPayName;
                payCode = clickedPayCode;
                payOrderRequest.request(orderId, payId);
            }
        });
        paymentListView.setAdapter(paymentAdapter);
        firstPaymentLayout.setOnClickListener(this);
    }

    /**
     * Sets the title and the back button, then binds the result container and the paying views, so
     * every view looked up by id is ready once this method returns.
     */
    private void initTopBar() {
        String title = resources.getString(R.string.payment_center);
        String returnText = resources.getString(R.string.yuan);
        String rightText = resources.getString(R.string.yuan_unit);

        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText(title);
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This back button leaves with the same slide animation as the hardware back key
                // in onKeyDown.
                TelnoTixChoosePayActivity.this.finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        findSucceedLayout();
        bindPaymentViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_paytype_list:
                // The payment list is bound when its reply arrives; before that there is nothing to show.
                if (paymentListView == null) break;
                // The list and the arrow change together: the list is shown with arrow_up and
                // hidden with arrow_down.
                if (paymentListHidden) {
                    paymentListView.setVisibility(View.VISIBLE);
                    choose_showlist.setImageResource(R.drawable.arrow_up);
                    paymentListHidden = false;
                } else {
                    paymentListView.setVisibility(View.GONE);
                    choose_showlist.setImageResource(R.drawable.arrow_down);
                    paymentListHidden = true;
                }
                break;
            case R.id.payweb_submit:
                // Balance payment goes through TelnoTixPayBalanceDialogActivity with request code
                // 103, handled in onActivityResult. Every other method sends order/pay, and
                // onHttpResponse routes the reply by paymentRequest.payCode.
                if ("pay_balance".equals(payCode)) {
                    Intent toPayBalance = new Intent(this, TelnoTixPayBalanceDialogActivity.class);
                    toPayBalance.putExtra("order_id", orderId);
                    startActivityForResult(toPayBalance, 103);
                } else {
                    paymentRequest.pay(orderId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103: {
                // Request code 103 comes back from the balance dialog. Without data nothing
                // happens; with data, the result screen gets the can-use text followed by
                // user_money, and the order sn, display name and balance data go into public
                // fields.
                if (data != null) {
                    orderSn = data.getStringExtra("order_sn");
                    payDisplayName = data.getStringExtra("pay_name");
                    String canUse = resources.getString(R.string.choosepay_can_use);
                    String account = data.getStringExtra("user_money");
                    String money = canUse + account + "";
                    showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_BALANCE, money);
                    balancePayData = data.getStringExtra("PAYMENT_PAY_BALANCE");
                }
                break;
            }
            case 100: {
                // Code 100, like every code other than 103, goes to the payment object stored when
                // an Alipay pay started.
                payResultHandler.handleActivityResult(requestCode, resultCode, data);
                break;
            }
            default: {
                payResultHandler.handleActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }


    /**
     * Required by TelnoTixXListView.XListViewListener; this screen has nothing to refresh or load.
     */
    @Override
    public void onRefresh(int index) {

    }

    @Override
    public void onLoadMore(int index) {

    }

    /*
     * 捕获返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that finish runs with the slide-out animation; other keys keep
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A PayEvent recorded by onEvent becomes the result screen here, once the activity is back
        // in front. Both states lead to the common result fragment, because neither type is COD,
        // bank or balance. Each state is reset after use.
        if ("wappay".equals(webPayState)) {
            String success = resources.getString(R.string.payment_paysuccess);
            String fail = resources.getString(R.string.payment_payfail);
            showPaySucceed(PaymentType.PAYMENT_CODE_ONLINE, fail);
            webPayState = "";
        }
        if ("wxpay".equals(wxPayState)) {
            String success = resources.getString(R.string.payment_paysuccess);
            showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_WXPAY, success);
            wxPayState = "";
        }
    }

    /**
     * EventBus calls this for each PayEvent posted while the activity is registered; it only
     * records the wappay and wxpay codes and ignores all others.
     */
    public void onEvent(PayEvent event) {
        if ("wappay".equals(event.getPayCode())) {
            webPayState = event.getPayCode();
        }
        if ("wxpay".equals(event.getPayCode())) {
            wxPayState = event.getPayCode();
        }
    }

    @Override
    public void showPaySucceed(PaymentType type, String message) {
        String success = resources.getString(R.string.payment_paysuccess);

        // Each type swaps a fragment into choosepay_succeed_ll, shows that container and hides the
        // paying scroll view. COD, bank and balance get their own fragments, and any other type,
        // such as ONLINE, WXPAY or ZERO, gets the common one. Each branch creates the account info
        // request once and asks for user info.
        if (type == TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_COD) {
            getSupportFragmentManager().beginTransaction().replace(R.id.choosepay_succeed_ll, new TelnoTixPaySucceedCodFragment()).commit();
            succeedLayout.setVisibility(View.VISIBLE);
            payingScrollView.setVisibility(View.GONE);
            if (succeedHelper == null) {
                succeedHelper = new AccountInfoRequest(this);
            }
            succeedHelper.requestUserInfo();
        } else if (type == TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_BANK) {
            getSupportFragmentManager().beginTransaction().replace(R.id.choosepay_succeed_ll, new TelnoTixPaySucceedBankFragment()).commit();
            succeedLayout.setVisibility(View.VISIBLE);
            payingScrollView.setVisibility(View.GONE);
            if (succeedHelper == null) {
                succeedHelper = new AccountInfoRequest(this);
            }
            succeedHelper.requestUserInfo();
        } else if (type == TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_BALANCE) {
            getSupportFragmentManager().beginTransaction().replace(R.id.choosepay_succeed_ll, new TelnoTixPayBalanceFragment()).commit();
            succeedLayout.setVisibility(View.VISIBLE);
            payingScrollView.setVisibility(View.GONE);
            if (succeedHelper == null) {
                succeedHelper = new AccountInfoRequest(this);
            }
            succeedHelper.requestUserInfo();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.choosepay_succeed_ll, new TelnoTixPaySucceedCommenFragment()).commit();
            succeedLayout.setVisibility(View.VISIBLE);
            payingScrollView.setVisibility(View.GONE);
            if (succeedHelper == null) {
                succeedHelper = new AccountInfoRequest(this);
            }
            succeedHelper.requestUserInfo();
        }
        // createPayment is read in readIntentExtras, so that method must have run before this one;
        // when the flag is false, the bus receives EventMessage(true, 2).
        if (!createPayment) {
            EventBus.getDefault().post(new EventMessage(true, 2));
        }
    }

    /**
     * 所有请求网络返回
     *
     * @param data
     */

    @Override
    public void onHttpResponse(String code, String message, ApiResult data) {
        // Every request reports here: code names the request, and data.getSucceed() equal to 1
        // marks success.
        if (code.equals("order/pay")) {
            if (data.getSucceed() == 1) {
                // The route is taken from the fields of paymentRequest's reply, not from this
                // activity's payCode.
                firstPaymentName.setText(paymentRequest.payName);
                String noPay = resources.getString(R.string.choosepay_zero_nopay);
                String cod = resources.getString(R.string.choosepay_cod);
                String isunpayInstall = resources.getString(R.string.choosepay_no_unionpay);
                String noWeixin = resources.getString(R.string.not_install_wxpay);
                // A zero amount ends the flow at once, whatever the method:
                // PriceUtil.formatPrice(payAmount) is parsed as a float and compared with 0.
                if (0.0F == Float.valueOf(PriceUtil.formatPrice(payAmount)).floatValue()) {
                    showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_ZERO, noPay);
                } else if ("".equals(paymentRequest.payCode)) {
                    Logger.log("");
                    showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_COD, cod);
                } else if ("pay_bank".equals(paymentRequest.payCode)) {
                    Logger.log("");
                    showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_BANK, cod);
                } else if ("pay_balance".equals(paymentRequest.payCode)) {
                    if ("error".equals(paymentRequest.payStatus)) {
                        String errorDesc = paymentRequest.errorMessage;
                        MessageDialog messageDialog = new MessageDialog(this, errorDesc);
                        messageDialog.show();
                    } else {
                        showPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_BALANCE, cod);
                    }

                } else {
                    switch (paymentRequest.payCode) {
                        case "pay_alipay":// 支付宝支付
                            Logger.log(paymentRequest.payCode + "");
                            // Without a pay URL, the reply's html is shown in
                            // TelnoTixPayWebActivity; with one, the body from the Intent is
                            // attached and AlipayPayTask runs the payment.
                            if (TextUtils.isEmpty(paymentRequest.alipayPayment.getPayUrl())) {
                                Intent payweb = new Intent(this, TelnoTixPayWebActivity.class);
                                payweb.putExtra("code", paymentRequest.payCode);
                                payweb.putExtra("html", paymentRequest.html);
                                startActivity(payweb);
                            } else {
                                paymentRequest.alipayPayment.setBody(payBody);
                                if (alipayPayer == null) {
                                    // Created on first use and reused for later payments.
                                    alipayPayer = new AlipayPayTask(this);
                                    alipayPayer.setListener(this);
                                }
                                // Stored so that onActivityResult can pass result codes to this
                                // payment.
                                payResultHandler = paymentRequest.alipayPayment;
                                alipayPayer.pay(paymentRequest.alipayPayment);
                            }
                            break;
                        case "pay_wxpay_shop":// 微信支付
                            if (wxPayer == null) {
                                wxPayer = new WxPayHelper(this);
                            }
                            // The payment starts with the reply's wxData only when WxPayHelper
                            // reports the app as installed; otherwise a dialog shows the
                            // not-installed text.
                            if (wxPayer.isInstalled()) {
                                wxPayer.pay(paymentRequest.wxData);
                            } else {
                                MessageDialog messageDialogWechat = new MessageDialog(this, noWeixin);
                                messageDialogWechat.show();
                            }
                            break;
                        case "pay_upmp":// 银联支付
                            // For pay_upmp only a dialog with the no-unionpay text is shown.
                            MessageDialog messageDialogUnInstall = new MessageDialog(this, isunpayInstall);
                            messageDialogUnInstall.show();
                            break;
                        default:
                            // Any other code opens TelnoTixPayWebActivity with that code and the
                            // reply's html.
                            Intent payweb = new Intent(this, TelnoTixPayWebActivity.class);
                            payweb.putExtra("code", paymentRequest.payCode);
                            payweb.putExtra("html", paymentRequest.html);
                            startActivity(payweb);
                            break;
                    }
                }
            } else {
                // A failed order/pay reply shows the network-problem text in a centred dialog.
                String network_problem = resources.getString(R.string.choosepay_network_problem);
                MessageDialog messageDialogNet = new MessageDialog(this, network_problem);
                messageDialogNet.setGravity(Gravity.CENTER, 0, 0);
                messageDialogNet.show();
            }
        } else if (code == "shop/payment") {
            // The four setup steps run in this order because each needs the one before it: views
            // are bound, then the Intent fills payCode and payId, then the list is filtered by
            // them, then the order is updated with orderId and payId.
            if (data.getSucceed() == 1) {
                initTopBar();
                readIntentExtras();
                refreshPaymentList();
                Logger.log("===paylist.set==10=" + orderId + "=" + payId);
                payOrderRequest.request(orderId, payId);
            }
        } else if (code == "order/update") {
            if (data.getSucceed() == 1) {
                // Rebuilds the list so that a newly chosen method drops out of it, notifies other
                // subscribers, and shows the new amount and fee behind the yuan_unit text;
                // payFeeText keeps the same fee text.
                refreshPaymentList();
                Logger.log("支付方式更新");
                EventBus.getDefault().post(new EventMessage(""));
                shouldPayView.setText(resources.getString(R.string.yuan_unit) + PriceUtil.formatPrice(payOrderRequest.amount) + resources.getString(R.string.yuan));
                choosepay_order_payfee.setText(resources.getString(R.string.yuan_unit) + PriceUtil.formatPrice(PriceUtil.formatPrice(payOrderRequest.fee)));
                payFeeText = resources.getString(R.string.yuan_unit) + PriceUtil.formatPrice(PriceUtil.formatPrice(payOrderRequest.fee));
            } else {
                // On failure the reply's own error description is shown, and the labels keep their
                // old values.
                MessageDialog messageDialog = new MessageDialog(this, data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        } else if (code.equals("user/info")) {
            // A successful user info reply only posts an empty EventMessage.
            if (data.getSucceed() == 1) {
                eventBus.post(new EventMessage(""));
            }
        }
    }


}
