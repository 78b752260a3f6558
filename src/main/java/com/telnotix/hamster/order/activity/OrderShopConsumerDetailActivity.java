/*
 * Shows one order. It reads the order id, flag and pay code from the launching intent and asks
 * OrderDetailPresenter to load the detail. On a successful "order/detail" response it maps the
 * order status code to a number, fills the text views from the presenter's orderDetail and goods
 * list, and then decides which action buttons show. Clicks can start the payment, comment, refund
 * or after-sale screens, cancel the order or confirm receipt through the presenter, dial a service
 * phone, or re-add every good to the cart one request at a time. All presenter and CartManager
 * responses come back through onHttpResponse, keyed by task type, and each onResume reloads the
 * detail.
 */
package com.telnotix.hamster.order.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixActionSheetDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailCommentListActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.OrderRefundActivity;
import com.telnotix.hamster.refund.OrderRefundAndReturnActivity;
import com.telnotix.hamster.refund.OrderRefundDetailActivity;
import com.telnotix.hamster.refund.adapter.GoodsListAdapter;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts as the click listener for every tappable view set up in initViews, and as the response
 * listener for both the presenter and the cart manager.
 */
public class OrderShopConsumerDetailActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener2 {

    private TextView titleText;
    private ImageView backIcon;
    private ImageView advisoryIcon;
    private TextView topStatusText;// 顶部显示栏订单的状态
    private TextView topDetailText;// 顶部显示栏订单的详情
    private View topStatusLine;// 顶部显示栏订单的状态横线
    private View topDetailLine;// 顶部显示栏订单的详情横线


    private ListView statusList;
    private View bottomLine;//底部线条
    private ImageView statusIcon;//状态图表


    /**
     * Tracks which top tab is selected. onClick changes it only when the other tab is tapped, so
     * tapping the current tab does nothing.
     */
    private boolean isStatusTab = true;
    private TextView orderSnText;

    private TextView payStatusText;
    private TextView payTypeText;
    private TextView createTimeText;
    private TextView goodsAmountText;
    private TextView trafficCostText;
    private TextView jifenText;
    private TextView hongbaoText;
    private TextView youhuiText;
    private TextView fapiaoText;
    private TextView totalCostText;

    private TextView remindButton;

    private TextView courierText;
    private LinearLayout courierLayout;
    private TextView distributionText;
    private LinearLayout distributionLayout;

    private LinearLayout payItemLayout;
    private LinearLayout shippingCodeLayout;
    private TextView receiveFapiaoText;
    private TextView receiveCodeText;

    private ListView goodsList;
    private TextView usernameText;
    private TextView userPhoneText;
    private TextView userAddressText;
    /**
     * Set in fillOrderDetail as order amount minus surplus minus money paid, clamped at zero.
     */
    private float remainAmount;

    private TextView postscriptText;
    private TextView copyButton;
    private ImageView mapIcon;
    private TextView takeCodeText;
    private TextView takeTypeText;

    /**
     * Kept in a field so the dialog's own OK and cancel listeners can dismiss it.
     */
    private ConfirmDialog callDialog;
    private FrameLayout bottomItemLayout;
    /**
     * Set by onEvent. onResume resets it to false but reloads the detail whether or not it was
     * set.
     */
    public boolean needRefresh = false;

    private String orderId;

    /**
     * Comes from the intent extra "flag" (0 when missing) and can be replaced by an EventMessage
     * type in onEvent. It is passed to both goods adapters and to the refund screens. In
     * fillOrderDetail, a value of 4 decides the comment button.
     */
    public int flag;

    private int tabIndex = 0;
    private TextView removeButton;
    private TextView payButton;
    private TextView checkShipInfoButton;
    private TextView commentButton;
    private TextView sureGetButton;
    private TextView consultationButton;
    private TextView buyAgainButton;
    private TextView servicePhoneText;
    private TextView shippingTimeText;
    private TextView receiveTimeText;

    /**
     * Set from the order status code in onHttpResponse: 1 for await_pay; 2 for payed, await_ship,
     * unconfirmed, confirmed and shipping; 3 for shipped; 4 for finished. Any other code leaves
     * the previous value, which starts at 0. updateActionButtons picks its branch from this value.
     */
    public int orderStatus;
    private String payCode;
    private TextView payWayText;

    /**
     * Holds at most the first three goods of the order. It is shown in order_goods_all through
     * goodsAdapter and refilled on every fillOrderDetail.
     */
    public ArrayList<ORDER_GOODS_LIST> previewGoods = new ArrayList<>();
    private GoodsListAdapter goodsAdapter;
    private LinearLayout statusLayout;
    private ScrollView contentScroll;
    private TextView logStatusText;
    private TextView logTimeText;
    private TextView logContentText;

    /**
     * Wraps the presenter's full goods list and is shown in goodsList, so it displays whatever
     * that list holds when notified.
     */
    private GoodsListAdapter allGoodsAdapter;
    /**
     * Taken from the refund info only when the order code is "refunded". The order_apply click
     * passes it on.
     */
    private String refundSn;//退款申请编号
    @BindView(R.id.order_apply)
    TextView order_apply;
    @BindView(R.id.order_refund)
    TextView order_refund;
    @BindView(R.id.order_apply_goods)
    TextView order_apply_goods;
    @BindView(R.id.order_buy_again2)
    LinearLayout order_buy_again2;
    /**
     * Kept in a field so the sheet item's listener can dismiss it.
     */
    private TelnoTixActionSheetDialog actionSheet;

    /**
     * 店铺
     */
    @BindView(R.id.tv_trade_seller_name)
    TextView tv_trade_seller_name;

    @BindView(R.id.shop_consumer)
    TextView shop_consumer;
    @BindView(R.id.tv_youhui_lin)
    LinearLayout tv_youhui_lin;
    @BindView(R.id.tv_hongbao_lin)
    LinearLayout tv_hongbao_lin;
    @BindView(R.id.tv_jifen_lin)
    LinearLayout tv_jifen_lin;
    @BindView(R.id.order_refund_again)
    TextView order_refund_again;
    @BindView(R.id.order_payitem_lin)
    LinearLayout order_payitem_lin;
    @BindView(R.id.order_goods_all)
    ListView order_goods_all;
    @BindView(R.id.order_mygrt_lin)
    LinearLayout order_mygrt_lin;
    @BindView(R.id.order_mygrtxt)
    TextView balance_mygrtxt;
    @BindView(R.id.order_img)
    ImageView balance_img;//展开 收起

    /**
     * Starts false. Each tap on order_mygrt_lin flips it and swaps which goods list is visible.
     */
    private Boolean isBalanceExpanded = false; //是否点击了展开

    /**
     * Codes compared with getOrderStatusCode() in onHttpResponse to derive orderStatus.
     */
    private final String FINISHED = "finished";
    private final String SHIPPED = "shipped";
    private final String AWAIT_SHIP = "await_ship";
    private final String AWAIT_PAY = "await_pay";
    private final String PAYED = "payed";
    private final String UNCONFIRMED = "unconfirmed";
    private final String CONFIRMED = "confirmed";
    private final String SHIPPING = "shipping";
    private final String REFUND = "refund";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks up required ids
        // in the inflated views and fails if they are missing.
        setContentView(R.layout.act_order_detail_shop);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);


        // The presenter and cart manager are created and registered before any request, so their
        // responses reach onHttpResponse.
        orderPresenter = new OrderDetailPresenter(this);
        orderPresenter.addResponseListener(this);
        cartManager = new CartManager(this);
        cartManager.addResponseListener(this);

        // Intent extras are read before the adapters are built, so both adapters receive the
        // launching flag.
        readIntentExtras();

        // initViews must run before the adapters are set, since it assigns goodsList. It also
        // attaches listeners to the ButterKnife-bound views, so it comes after bind.
        initViews();

        allGoodsAdapter = new GoodsListAdapter(this, orderPresenter.goodsList, flag);
        goodsList.setAdapter(allGoodsAdapter);

        goodsAdapter = new GoodsListAdapter(this, previewGoods,flag);
        order_goods_all.setAdapter(goodsAdapter);
        // First load of the detail. onResume follows onCreate and requests it again.
        orderPresenter.getOrderDetail(orderId);
    }

    /**
     * Looks up views by id, stores them in fields and routes their clicks to this activity.
     * order_goods_all is also bound by ButterKnife to the same id, so looking it up again here
     * yields the same view.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText(resources.getString(R.string.order_detail));

        backIcon = (ImageView) findViewById(R.id.top_view_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        advisoryIcon = (ImageView) findViewById(R.id.top_view_advisory);
        // The advisory icon is hidden but still gets a listener. Its click case shares the
        // consultation handler.
        advisoryIcon.setVisibility(View.GONE);
        advisoryIcon.setOnClickListener(this);

        contentScroll = (ScrollView) findViewById(R.id.context_item);

        topStatusText = (TextView) findViewById(R.id.tv_top_oredr_status);
        topDetailText = (TextView) findViewById(R.id.tv_top_oredr_detail);
        topStatusLine = findViewById(R.id.line_top_oredr_status);
        topDetailLine = findViewById(R.id.line_top_oredr_detail);

        statusList = (ListView) findViewById(R.id.lv_order_status);


        payTypeText = (TextView) findViewById(R.id.order_paytype);

        payStatusText = (TextView) findViewById(R.id.order_paystatus);
        goodsList = (ListView) findViewById(R.id.order_goods);
        order_goods_all = (ListView) findViewById(R.id.order_goods_all);
        consultationButton = (TextView) findViewById(R.id.order_consultation);
        buyAgainButton = (TextView) findViewById(R.id.order_buy_again);

        usernameText = (TextView) findViewById(R.id.order_username);
        userPhoneText = (TextView) findViewById(R.id.order_user_phone);
        userAddressText = (TextView) findViewById(R.id.order_user_address);

        postscriptText = (TextView) findViewById(R.id.tv_postscript);
        receiveTimeText = (TextView) findViewById(R.id.tv_receive_time);
        courierText = (TextView) findViewById(R.id.tv_detail_courier);
        courierLayout = (LinearLayout) findViewById(R.id.ll_detail_courier);
        servicePhoneText = (TextView) findViewById(R.id.tv_service_phone);
        receiveFapiaoText = (TextView) findViewById(R.id.tv_receive_fapiao);
        receiveCodeText = (TextView) findViewById(R.id.tv_receive_code);

        orderSnText = (TextView) findViewById(R.id.order_item_sno);
        createTimeText = (TextView) findViewById(R.id.order_createtime);
        shippingTimeText = (TextView) findViewById(R.id.tv_shippingtime);
        goodsAmountText = (TextView) findViewById(R.id.order_goods_amount);
        payWayText = (TextView) findViewById(R.id.order_goods_payway);
        trafficCostText = (TextView) findViewById(R.id.order_traffic_cost);
        jifenText = (TextView) findViewById(R.id.tv_jifen);
        hongbaoText = (TextView) findViewById(R.id.tv_hongbao);
        youhuiText = (TextView) findViewById(R.id.tv_youhui);
        fapiaoText = (TextView) findViewById(R.id.tv_fapiao);
        totalCostText = (TextView) findViewById(R.id.order_goods_totalcost);
        bottomItemLayout = (FrameLayout) findViewById(R.id.buttom_item);
        payItemLayout = (LinearLayout) findViewById(R.id.order_payitem);
        removeButton = (TextView) findViewById(R.id.order_remove);
        payButton = (TextView) findViewById(R.id.order_pay);
        checkShipInfoButton = (TextView) findViewById(R.id.order_checkshipinfo);
        commentButton = (TextView) findViewById(R.id.order_createcomment);
        sureGetButton = (TextView) findViewById(R.id.order_sure_get);
        remindButton = (TextView) findViewById(R.id.order_remind);

        distributionText = (TextView) findViewById(R.id.tv_detail_Distribution);
        distributionLayout = (LinearLayout) findViewById(R.id.ll_detail_distribution);
        copyButton = (TextView) findViewById(R.id.order_copy);
        mapIcon = (ImageView) findViewById(R.id.order_map);

        statusLayout = (LinearLayout) findViewById(R.id.order_status_lin);
        takeCodeText = (TextView) findViewById(R.id.tv_take_code);
        takeTypeText = (TextView) findViewById(R.id.tv_take_type);
        shippingCodeLayout = (LinearLayout) findViewById(R.id.order_shipping_code);


        statusLayout.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        mapIcon.setOnClickListener(this);
        topStatusText.setOnClickListener(this);
        topDetailText.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        checkShipInfoButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        sureGetButton.setOnClickListener(this);
        consultationButton.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        buyAgainButton.setOnClickListener(this);
        order_buy_again2.setOnClickListener(this);
        order_refund.setOnClickListener(this);
        order_apply.setOnClickListener(this);
        order_apply_goods.setOnClickListener(this);
        // Every listener above is this activity, so onClick has to branch on the view id.
        order_mygrt_lin.setOnClickListener(this);// 更多商品


    }


    /**
     * Runs after fillOrderDetail and sets button visibility from orderStatus, overriding what
     * fillOrderDetail chose for buttons it touches in the branch taken. Example: every branch from
     * 1 to 5 sets commentButton, so the flag-4 comment choice in fillOrderDetail survives only
     * when orderStatus is outside that range.
     */
    private void updateActionButtons() {
        Logger.log("===222==" + orderStatus);
        // The pay item row is shown first and hidden only in the final branch, which covers
        // orderStatus values outside 1 to 5, including the initial 0.
        order_payitem_lin.setVisibility(View.VISIBLE);
        // Awaiting payment shows cancel and pay and hides the refund and after-sale entries.
        if (orderStatus == 1) {
            payStatusText.setText(resources.getString(R.string.order_await_pay));
            removeButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply_goods.setVisibility(View.GONE);
        } else if (orderStatus == 2) {
            Logger.log("===2220");
            payStatusText.setText(resources.getString(R.string.order_await_ship));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            order_refund_again.setVisibility(View.GONE);
            // A "refund" order code swaps the refund button for the refund-again one. The same
            // swap repeats for statuses 3 and 4, where status 4 swaps out the after-sale entry
            // instead.
            if (orderPresenter.orderDetail.getOrderStatusCode().equals("refund")) {
                order_refund_again.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
            }
        } else if (orderStatus == 3) {
            payStatusText.setText(resources.getString(R.string.order_shipped));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            order_refund_again.setVisibility(View.GONE);
            if (orderPresenter.orderDetail.getOrderStatusCode().equals("refund")) {
                order_refund_again.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
            }
        } else if (orderStatus == 4) {
            payStatusText.setText(resources.getString(R.string.order_history));
            removeButton.setVisibility(View.GONE);


            commentButton.setVisibility(View.VISIBLE);

            sureGetButton.setVisibility(View.GONE);
            // Orders of type "storebuy" get no buy-again button.
            if (orderPresenter.orderDetail.getOrderType().equals("storebuy")) {//门店购买
                buyAgainButton.setVisibility(View.GONE);
            } else {
                buyAgainButton.setVisibility(View.VISIBLE);
            }

            payButton.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply_goods.setVisibility(View.VISIBLE);
            order_refund_again.setVisibility(View.GONE);
            if (orderPresenter.orderDetail.getOrderStatusCode().equals("refund")) {
                order_refund_again.setVisibility(View.VISIBLE);
                order_apply_goods.setVisibility(View.GONE);
            }
        } else if (orderStatus == 5) {
            payStatusText.setText(resources.getString(R.string.order_refund_service));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
        } else {
            order_payitem_lin.setVisibility(View.GONE);
        }
    }

    /**
     * A missing "flag" extra defaults to 0; a missing order id or pay code stays null.
     */
    private void readIntentExtras() {
        Logger.log("===flag==2=" + flag);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);
        payCode = intent.getStringExtra("pay_code");
        orderId = intent.getStringExtra("order_id");

    }

    private CartManager cartManager;
    private ArrayList<ORDER_GOODS_LIST> buyAgainGoods;
    private int buyAgainRemaining;

    private OrderDetailPresenter orderPresenter;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void fillOrderDetail() {
        // Only when flag is 4: the comment button shows if the order is uncommented, or commented
        // but with isShoworder 0. Otherwise it is hidden.
        if (flag != 3) {
            if (flag == 4) {
                if (orderPresenter.orderDetail.getIsCommented() == 0 || (orderPresenter.orderDetail.getIsCommented() == 1 && orderPresenter.orderDetail.getIsShoworder() == 0)) {
                    commentButton.setVisibility(View.VISIBLE);
                } else {
                    commentButton.setVisibility(View.GONE);
                }
            }
        }
        // A refunded order hides every action except order_apply and stores the refund number that
        // the order_apply click sends on. Any other code hides order_apply.
        if (orderPresenter.orderDetail.getOrderStatusCode().equals("refunded")) {
            payStatusText.setText(resources.getString(R.string.order_refund_service));
            removeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            refundSn = orderPresenter.orderDetail.getRefundInfo().getRefund_sn();
        } else {
            order_apply.setVisibility(View.GONE);
        }

        tv_trade_seller_name.setText(orderPresenter.orderDetail.getSellerName());
        Logger.log("===shop_consumer===" + orderPresenter.orderDetail.getOrderType());
        shop_consumer.setVisibility(View.GONE);
        hongbaoText.setText("-" + orderPresenter.orderDetail.getBonus());
        jifenText.setText("-" + orderPresenter.orderDetail.getIntegralMoney());
        youhuiText.setText("-" + orderPresenter.orderDetail.getDiscount());
        fapiaoText.setText(orderPresenter.orderDetail.getTax());
        payWayText.setText(orderPresenter.orderDetail.getPayName());
        // The bonus, points and discount rows are hidden when their amount formats to "0.00" and
        // shown otherwise.
        if (PriceUtil.formatPrice(orderPresenter.orderDetail.getBonus().trim()).equals("0.00")) {
            tv_hongbao_lin.setVisibility(View.GONE);
        } else {
            tv_hongbao_lin.setVisibility(View.VISIBLE);
        }

        if (PriceUtil.formatPrice(orderPresenter.orderDetail.getIntegralMoney().trim()).equals("0.00")) {
            tv_jifen_lin.setVisibility(View.GONE);
        } else {
            tv_jifen_lin.setVisibility(View.VISIBLE);
        }

        if (PriceUtil.formatPrice(orderPresenter.orderDetail.getDiscount().trim()).equals("0.00")) {
            tv_youhui_lin.setVisibility(View.GONE);
        } else {
            tv_youhui_lin.setVisibility(View.VISIBLE);
        }

        // Blank text after trimming shows the R.string.none text. The consultation click later
        // compares against that text to decide whether a phone is present.
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getConsignee().trim())) {
            usernameText.setText(R.string.none);
        } else {
            usernameText.setText(orderPresenter.orderDetail.getConsignee());
        }
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getMobile().trim())) {
            userPhoneText.setText(R.string.none);
        } else {
            userPhoneText.setText(orderPresenter.orderDetail.getMobile());
        }
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getShippingTime().trim())) {
            shippingTimeText.setText(R.string.none);
        } else {
            shippingTimeText.setText(orderPresenter.orderDetail.getShippingTime());
        }
        //留言
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getPostscript().trim())) {
            postscriptText.setText(R.string.none);
        } else {
            postscriptText.setText(orderPresenter.orderDetail.getPostscript());

        }
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getServicePhone().trim())) {
            servicePhoneText.setText(R.string.none);
        } else {
            servicePhoneText.setText(orderPresenter.orderDetail.getServicePhone());
        }
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getExpectShippingTime().trim())) {
            receiveTimeText.setText(R.string.none);
        } else {
            receiveTimeText.setText(orderPresenter.orderDetail.getExpectShippingTime());
        }
        //配送
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getExpressUser().trim()) || "null".equals(orderPresenter.orderDetail.getExpressUser())) {
            courierText.setText(R.string.none);
            courierLayout.setVisibility(View.GONE);
        } else {
            courierText.setText(orderPresenter.orderDetail.getExpressUser() + "    " + orderPresenter.orderDetail.getExpressMobile());
            courierLayout.setVisibility(View.VISIBLE);
        }
        // The map icon shows only when an express id is present.
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getExpressId().trim()) || "null".equals(orderPresenter.orderDetail.getExpressId())) {
            mapIcon.setVisibility(View.GONE);
        } else {
            mapIcon.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(orderPresenter.orderDetail.getInvPayee().trim()) || "null".equals(orderPresenter.orderDetail.getInvPayee())) {
            receiveFapiaoText.setText(R.string.none);
        } else {
            receiveFapiaoText.setText(orderPresenter.orderDetail.getInvPayee());
        }
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getReceiveCode().trim()) || "null".equals(orderPresenter.orderDetail.getReceiveCode())) {
            receiveCodeText.setText(R.string.none);
        } else {
            receiveCodeText.setText(orderPresenter.orderDetail.getReceiveCode());
        }
        orderSnText.setText(orderPresenter.orderDetail.getOrderSn());
        createTimeText.setText(orderPresenter.orderDetail.getFormatedAddTime());
        goodsAmountText.setText(orderPresenter.orderDetail.getGoodsAmount());
        trafficCostText.setText(orderPresenter.orderDetail.getShippingFee());
        totalCostText.setText(orderPresenter.orderDetail.getTotalFee());

        StringBuilder builder = new StringBuilder();

        // Builds the address from province, city, district and street, skipping empty or "null"
        // parts, then appends the address line. Example: province "A", city "B", district "null",
        // street "C" and address "D" give "ABC D".
        if (!TextUtils.isEmpty(orderPresenter.orderDetail.getProvince()) && !"null".equals(orderPresenter.orderDetail.getProvince())) {
            builder.append(orderPresenter.orderDetail.getProvince());
        }
        if (!TextUtils.isEmpty(orderPresenter.orderDetail.getCity()) && !"null".equals(orderPresenter.orderDetail.getCity())) {
            builder.append(orderPresenter.orderDetail.getCity());
        }
        if (!TextUtils.isEmpty(orderPresenter.orderDetail.getDistrict()) && !"null".equals(orderPresenter.orderDetail.getDistrict())) {
            builder.append(orderPresenter.orderDetail.getDistrict());
        }
        if (!TextUtils.isEmpty(orderPresenter.orderDetail.getStreet()) && !"null".equals(orderPresenter.orderDetail.getStreet())) {
            builder.append(orderPresenter.orderDetail.getStreet() + " ");
        }
        builder.append(orderPresenter.orderDetail.getAddress());
        // Shown as consignee, two spaces, mobile, then the assembled address on a new line.
        userAddressText.setText(orderPresenter.orderDetail.getConsignee() + "  " + orderPresenter.orderDetail.getMobile() + "\n" + builder.toString());
        payTypeText.setText("(" + orderPresenter.orderDetail.getPayName() + ")");

        // Example: order amount 100, surplus 30 and paid 80 give -10, which is clamped to 0.
        remainAmount = PriceUtil.toFloat(orderPresenter.orderDetail.getOrderAmount()) - PriceUtil.toFloat(orderPresenter.orderDetail.getSurplus()) - PriceUtil.toFloat(orderPresenter.orderDetail.getMoneyPaid());
        if (remainAmount < 0) {
            remainAmount = 0;
        }

        // The preview takes the first min(size, 3) goods. With 5 goods it holds 3, and the "more"
        // row below becomes visible.
        previewGoods.clear();
        if (orderPresenter.goodsList.size()<3){
            for (int i=0;i<orderPresenter.goodsList.size();i++){
                previewGoods.add(orderPresenter.goodsList.get(i));
            }
        }else{
            for (int i=0;i<3;i++){
                previewGoods.add(orderPresenter.goodsList.get(i));
            }
        }


        goodsAdapter.notifyDataSetChanged();
        allGoodsAdapter.notifyDataSetChanged();
        // Heights are measured after the adapters are notified, so each list is sized to the rows
        // it now holds.
        measureListView(goodsList);
        measureListView(order_goods_all);

        // The label reads the at_all text, then the total goods count, then the spike_pieces text.
        balance_mygrtxt.setText(resources.getString(R.string.at_all) + orderPresenter.goodsList.size() + resources.getString(R.string.spike_pieces));
        // The toggle row appears only when there are more goods than the three the preview holds.
        if (orderPresenter.goodsList.size() > 3) {
            order_mygrt_lin.setVisibility(View.VISIBLE);
        } else {
            order_mygrt_lin.setVisibility(View.GONE);
        }


        // These views are looked up again on every fill. Only the newest log entry, index 0, is
        // shown.
        logStatusText = (TextView) findViewById(R.id.tv_log_status);
        logTimeText = (TextView) findViewById(R.id.tv_log_time);
        logContentText = (TextView) findViewById(R.id.tv_log_text);
        bottomLine = findViewById(R.id.line_bottom);
        statusIcon = (ImageView) findViewById(R.id.iv_status);
        bottomLine.setVisibility(View.INVISIBLE);
        if (orderPresenter.statusLogs.size() > 0) {
            logStatusText.setText(orderPresenter.statusLogs.get(0).getOrderStatus());
            logTimeText.setText(orderPresenter.statusLogs.get(0).getTime());
            logContentText.setText(orderPresenter.statusLogs.get(0).getMessage());
            // Picks the status icon from the log status. An unknown status keeps whatever icon was
            // set before.
            switch (orderPresenter.statusLogs.get(0).getStatus()) {
            case "place_order":
                statusIcon.setImageResource(R.drawable.icon_orderdetail_status1);
                break;
            case "unpay":
            case "payed":
                statusIcon.setImageResource(R.drawable.icon_orderdetail_status2);
                break;
            case "shipping":
            case "merchant_process":
                statusIcon.setImageResource(R.drawable.icon_orderdetail_status3);
                break;
            case "express_user_pickup":
            case "shipped":
                statusIcon.setImageResource(R.drawable.icon_orderdetail_status4);
                break;
            case "confirm_receipt":
            case "finished":
                statusIcon.setImageResource(R.drawable.icon_orderdetail_status5);
                break;
            case "cancel":
                statusIcon.setImageResource(R.drawable.icon_orderdetail_status6);
                break;
            default:
                break;
            }
        }
        // shippingCodeLayout需要隐藏
        if (orderPresenter.orderDetail.getShippingCode().equals("")){
            if (TextUtils.isEmpty(orderPresenter.orderDetail.getPickupCode().trim()) || "null".equals(orderPresenter.orderDetail.getPickupCode())) {
                shippingCodeLayout.setVisibility(View.GONE);
                takeCodeText.setText(R.string.none);
            } else {
                shippingCodeLayout.setVisibility(View.GONE);
                takeCodeText.setText(orderPresenter.orderDetail.getPickupCode());

                if (TextUtils.isEmpty(orderPresenter.orderDetail.getPickupType().trim()) || "null".equals(orderPresenter.orderDetail.getPickupType())) {
                    takeTypeText.setText(R.string.none);
                } else {
                    takeTypeText.setText(orderPresenter.orderDetail.getPickupType());
                }

            }
        }else {
            shippingCodeLayout.setVisibility(View.GONE);
        }
        // A missing shipping name also hides the distribution row.
        if (TextUtils.isEmpty(orderPresenter.orderDetail.getShippingName().trim()) || "null".equals(orderPresenter.orderDetail.getShippingName())) {
            distributionText.setText(R.string.none);
            distributionLayout.setVisibility(View.GONE);
        } else {
            distributionText.setText(orderPresenter.orderDetail.getShippingName());
            distributionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        final Resources res = getBaseContext().getResources();
        String cancelTitle = res.getString(R.string.order_cancel);
        String cancelSure = res.getString(R.string.order_cancel_sure);

        switch (v.getId()) {
        case R.id.order_copy:
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); // 得到一个剪贴板管理器
            // Copies the displayed order number to the clipboard, then shows a message dialog.
            cmb.setText(orderSnText.getText());
            MessageDialog dialog1 = new MessageDialog(this, "");
            dialog1.setGravity(Gravity.CENTER, 0, 0);
            dialog1.show();
            break;
        case R.id.top_view_advisory:
        case R.id.order_consultation:
            // The phone is read from the displayed text. If fillOrderDetail set it to
            // R.string.none, it counts as absent and the no-contact message shows instead.
            if (!TextUtils.isEmpty(servicePhoneText.getText().toString()) && !(servicePhoneText.getText().toString()).equals(res.getString(R.string.none))) {

                callDialog = new ConfirmDialog(this, res.getString(R.string.setting_call_or_not), servicePhoneText.getText().toString());
                callDialog.setStyle(2);
                callDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                        // The call starts only when CALL_PHONE is granted. Otherwise tapping OK
                        // just closes the dialog.
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("" + servicePhoneText.getText().toString()));
                        // 启动
                        if (ActivityCompat.checkSelfPermission(OrderShopConsumerDetailActivity.this, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            startActivity(phoneIntent);
                        }
                    }
                });
                callDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, res.getString(R.string.orderdetail_contact_empty));
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }

            break;
        case R.id.order_remove://取消订单
            // The cancel request is sent only after the user picks the confirm item. The result
            // arrives as "order/cancel".
            actionSheet = new TelnoTixActionSheetDialog(this);
            actionSheet.builder().setTitle(cancelSure).setCancelable(false).setCanceledOnTouchOutside(true)
                    .addSheetItem(res.getString(R.string.dialog_ensure), TelnoTixActionSheetDialog.SheetItemColor.Red, new TelnoTixActionSheetDialog.SheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            actionSheet.dismiss();
                            orderPresenter.cancelOrder(orderId);
                        }
                    }).show();
            break;
        case R.id.order_pay://支付
            // Request code 3 makes onActivityResult reload the detail on RESULT_OK. The amount
            // passed is the displayed total cost text.
            Logger.log("===PAY_CODE=00=" + orderPresenter.payCode);
            Intent paymentIntent = new Intent(this, TelnoTixChoosePayActivity.class);
            paymentIntent.putExtra("pay_type", "order_id");
            paymentIntent.putExtra("pay_code", orderPresenter.orderDetail.getPayCode());
            paymentIntent.putExtra("order_id", "" + orderId);
            paymentIntent.putExtra("pay_is_create", false);
            paymentIntent.putExtra("pay_amount", totalCostText.getText().toString());
            paymentIntent.putExtra("pay_body", buildPayBody());
            paymentIntent.putExtra("quick_Type", "");
            startActivityForResult(paymentIntent, 3);
            break;
        case R.id.order_buy_again:
            // Starts a chain that adds the order's goods to the cart one request at a time. The
            // count of items still to add is set here, and each "cart/create" response in
            // onHttpResponse decrements it and adds the next item. Example with 3 goods: size
            // minus remaining gives index 0 now, then 1 and 2; when the count reaches 0 the cart
            // screen opens.
            buyAgainGoods = new ArrayList<>();
            buyAgainGoods.addAll(orderPresenter.goodsList);

            buyAgainRemaining = buyAgainGoods.size();
            if (buyAgainRemaining > 0) {
                ArrayList<String> goods_attr_id = new ArrayList<>();
                // Attribute ids are comma separated. For example, "12,15" becomes two entries, and
                // an empty value sends an empty list.
                if (!TextUtils.isEmpty(buyAgainGoods.get(0).getGoods_attr_id())){
                    String[] goods_attr_id_array = buyAgainGoods.get(0).getGoods_attr_id().split(",");
                    for (int i = 0;i<goods_attr_id_array.length;i++){
                        goods_attr_id.add(goods_attr_id_array[i]);
                    }
                }
                cartManager.addCartItem(buyAgainGoods.get(buyAgainGoods.size() - buyAgainRemaining).getGoods_id(), goods_attr_id,
                        PriceUtil.toInt(buyAgainGoods.get(buyAgainGoods.size() - buyAgainRemaining).getGoods_number()), "", "");
            }
            break;
        case R.id.order_createcomment://追加评论
            // Request code 1 makes onActivityResult reload the detail on RESULT_OK.
            Intent detent = new Intent(this, TelnoTixOrderDetailCommentListActivity.class);
            detent.putExtra("order_id", orderPresenter.orderDetail.getOrderId());
            startActivityForResult(detent, 1);
            break;
        case R.id.order_sure_get://确认收货
            orderPresenter.affirmReceived(orderId);
            break;
        case R.id.order_remind://提醒发货
            orderPresenter.remindOrder(orderId, "");
            break;
        case R.id.order_refund://订单退款
            Intent intent = new Intent(this, OrderRefundActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("flag",flag);
            // The refund screens use request code 110, which onActivityResult ignores. The detail
            // still reloads because onResume runs on return.
            startActivityForResult(intent, 110);
            break;
        case R.id.order_apply://退款申请详情
            Intent refund = new Intent(this, OrderRefundDetailActivity.class);
            refund.putExtra("refund_sn", refundSn);
            startActivityForResult(refund, 110);
            break;
        case R.id.order_apply_goods://申请售后---申请售后商品列表
            Intent intentRefund = new Intent(this, OrderRefundAndReturnActivity.class);
            intentRefund.putExtra("flag", flag);
            intentRefund.putExtra("order_id", orderId);
            startActivityForResult(intentRefund, 110);
            break;
        case R.id.order_buy_again2://联系卖家
            // Unlike the consultation case, this reads the service phone straight from orderDetail
            // rather than from the displayed text.
            if (!TextUtils.isEmpty(orderPresenter.orderDetail.getServicePhone()) && !(orderPresenter.orderDetail.getServicePhone()).equals(res.getString(R.string.none))) {

                callDialog = new ConfirmDialog(this, res.getString(R.string.setting_call_or_not), orderPresenter.orderDetail.getServicePhone());
                callDialog.setStyle(2);
                callDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("" + orderPresenter.orderDetail.getServicePhone()));
                        // 启动
                        if (ActivityCompat.checkSelfPermission(OrderShopConsumerDetailActivity.this, Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            startActivity(phoneIntent);
                        }
                    }
                });
                callDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, res.getString(R.string.orderdetail_contact_empty));
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
            break;
        case R.id.order_mygrt_lin://更多商品
            // The state flips on each tap. From the initial false, the first tap shows goodsList
            // with every good and the filter_close label. The next tap returns to the three-item
            // preview, the count label and the down arrow.
            if (isBalanceExpanded) {
                order_goods_all.setVisibility(View.VISIBLE);
                goodsList.setVisibility(View.GONE);
                balance_mygrtxt.setText(res.getString(R.string.at_all) + orderPresenter.goodsList.size() + res.getString(R.string.spike_pieces));
                balance_img.setImageResource(R.drawable.arrow_down);
                isBalanceExpanded = false;
            } else {
                order_goods_all.setVisibility(View.GONE);
                goodsList.setVisibility(View.VISIBLE);
                balance_mygrtxt.setText(res.getString(R.string.filter_close));
                balance_img.setImageResource(R.drawable.arrow_up);
                isBalanceExpanded = true;
            }
            break;
        case R.id.tv_top_oredr_status:
            // The status tab shows statusList and highlights its text and underline. The detail
            // tab hides the list.
            if(!isStatusTab){
                isStatusTab=true;
                topStatusText.setTextColor(res.getColor(R.color.public_theme_color_normal));
                topDetailText.setTextColor(res.getColor(R.color.filter_text_color));
                topStatusLine.setVisibility(View.VISIBLE);
                topDetailLine.setVisibility(View.INVISIBLE);
                statusList.setVisibility(View.VISIBLE);

            }
            break;
        case R.id.tv_top_oredr_detail:
            if(isStatusTab){
                isStatusTab=false;
                topStatusText.setTextColor(res.getColor(R.color.filter_text_color));
                topDetailText.setTextColor(res.getColor(R.color.public_theme_color_normal));
                topStatusLine.setVisibility(View.INVISIBLE);
                topDetailLine.setVisibility(View.VISIBLE);
                statusList.setVisibility(View.GONE);


            }
            break;

        default:
            break;
        }
    }
    /**
     * Reads the first good, so it needs a non-empty goods list. The result is the
     * balance_order_incloud text, the first good's name, the balance_deng text, the goods count
     * and the balance_zhong_goods text.
     */
    private String buildPayBody() {
        String balance_order_incloud = resources.getString(R.string.balance_order_incloud);//订单包含
        String balance_deng = resources.getString(R.string.balance_deng);//'等
        String  balance_zhong_goods= resources.getString(R.string.balance_zhong_goods);//种商品

        return balance_order_incloud+orderPresenter.goodsList.get(0).getName()+balance_deng+orderPresenter.goodsList.size()+balance_zhong_goods;
    }

    /**
     * Sets the list height to the sum of every row's measured height plus one divider between each
     * pair of rows, so all rows are laid out at once. Example: 3 rows of 120 px with a 2 px
     * divider give 360 + 4 = 364. A list with no adapter is left unchanged.
     */
    private void measureListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing 0 for both specs measures each row unconstrained, giving its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    protected void onResume() {
        Logger.log("   onResume    ");
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
        }
        // Reloads on every resume, including the return from any started screen, whatever
        // needRefresh held.
        orderPresenter.getOrderDetail(orderId);
    }



    @Override
    protected void onDestroy() {
        // Matches the register in onCreate. Events posted after this no longer reach onEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by EventBus for each posted EventMessage while this activity is registered, including
     * the ones it posts itself after receipt or cancel. It replaces flag with the event type and
     * records the refresh request.
     */
    public void onEvent(EventMessage event) {
        Logger.log("");
        flag = event.getType();
        needRefresh = event.isRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(" onActivityResult ");
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                orderPresenter.getOrderDetail(orderId);
                setResult(RESULT_OK);
            }
        }else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                orderPresenter.getOrderDetail(orderId);
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onHttpResponse(String taskType, String urlString, ApiResult result) {
        // fillOrderDetail must run before updateActionButtons, because the latter overrides the
        // button visibility the former sets. Both run only on success, so a failed load leaves the
        // screen as it was.
        if (taskType == "order/detail") {
            if (result.getSucceed()==1) {
                if (orderPresenter.orderDetail.getOrderStatusCode().equals(AWAIT_PAY)) {
                    // 等待付款
                    orderStatus = 1;
                } else if (orderPresenter.orderDetail.getOrderStatusCode().equals(PAYED)) {
                    orderStatus = 2;
                } else if (orderPresenter.orderDetail.getOrderStatusCode().equals(AWAIT_SHIP)) {
                    orderStatus = 2;
                } else if (orderPresenter.orderDetail.getOrderStatusCode().equals(SHIPPED)) {
                    orderStatus = 3;
                } else if (orderPresenter.orderDetail.getOrderStatusCode().equals(FINISHED)) {
                    orderStatus = 4;
                } else if (orderPresenter.orderDetail.getOrderStatusCode().equals(UNCONFIRMED)) {
                    orderStatus = 2;
                } else if (orderPresenter.orderDetail.getOrderStatusCode().equals(CONFIRMED)) {
                    orderStatus = 2;
                } else if (orderPresenter.orderDetail.getOrderStatusCode().equals(SHIPPING)) {
                    orderStatus = 2;
                }
                fillOrderDetail();
                updateActionButtons();
            }
        } else if (taskType == "order/affirmReceived") {
            if (result.getSucceed()==1) {
                // On success it shows a 3-second message, posts EventMessages, returns RESULT_OK
                // and closes. On failure it shows the server's error text and stays open.
                MessageDialog messageDialog = new MessageDialog(this, R.string.tradeitem_receive);
                messageDialog.setDuration(3000);
                messageDialog.show();
                EventMessage eventMessage = new EventMessage("");
                EventBus.getDefault().post(eventMessage);
                EventBus.getDefault().post(new EventMessage(""));
                setResult(RESULT_OK);
                finish();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        } else if (taskType == "order/cancel") {
            if (result.getSucceed()==1) {
                EventMessage eventMessage = new EventMessage("");
                EventBus.getDefault().post(eventMessage);
                String cancelSuccess = resources.getString(R.string.order_canceled);

                MessageDialog messageDialog = new MessageDialog(this, cancelSuccess);
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();

                // The result intent carries "await_pay" under "flag" for the caller. A failed
                // cancel shows nothing.
                final Intent intent = new Intent();
                intent.putExtra("flag", "await_pay");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (taskType == "cart/create") {
            // The count drops on every cart response without checking getSucceed, so a failed add
            // does not stop the chain.
            buyAgainRemaining--;
            if (buyAgainRemaining > 0) {
                // 当前要加入购物车的商品
                ORDER_GOODS_LIST nextGoods = buyAgainGoods.get(buyAgainGoods.size() - buyAgainRemaining);
                ArrayList<String> goods_attr_id = new ArrayList<>();
                if (!TextUtils.isEmpty(nextGoods.getGoods_attr_id())){
                    String[] goods_attr_id_array = nextGoods.getGoods_attr_id().split(",");
                    for (int i = 0;i<goods_attr_id_array.length;i++){
                        goods_attr_id.add(goods_attr_id_array[i]);
                    }
                }
                cartManager.addCartItem(buyAgainGoods.get(buyAgainGoods.size() - buyAgainRemaining).getGoods_id(), goods_attr_id,
                        PriceUtil.toInt(buyAgainGoods.get(buyAgainGoods.size() - buyAgainRemaining).getGoods_number()), "", "");
            } else {

                Intent shopCart = new Intent(this, TelnoTixShoppingCartActivity.class);
                startActivity(shopCart);
            }
        }else if(taskType.equals("order/reminder")){
            // Reports reminder success or failure with a centered message. Either way the screen
            // stays open.
            if (result.getSucceed()==1) {
                MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.orderdetail_remind_success));
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }else {
                MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.orderdetail_remind_failed));
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }
}
