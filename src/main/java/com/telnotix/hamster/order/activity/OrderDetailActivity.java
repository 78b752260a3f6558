/*
 * Shows one order in an Android screen and drives the actions available on it. onCreate binds
 * views, builds two GoodsListAdapter instances and asks OrderDetailPresenter for the order. When
 * the "order/detail" response arrives, onHttpResponse maps the server status to statusCode, then
 * calls updateStatusViews to pick the bottom buttons and refreshOrderDetail to fill the text,
 * price rows, goods lists and status header, in that order. Button clicks start payment, refund,
 * comment, map, call, cancel, reminder and buy-again flows; the presenter and CartManager report
 * results back to onHttpResponse keyed by url. Results from child screens and EventBus messages
 * trigger a fresh order/detail request.
 */
package com.telnotix.hamster.order.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixActionSheetDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixScrollView_Main;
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
 * 订单详情
 * 包含两个tab  订单状态  订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener,HttpResponseListener2 {

	/**
	 * Starts hidden. The scroll listener shows it once the scroll offset reaches 110, and
	 * refreshOrderDetail sets its text to the seller name when status logs exist.
	 */
	private TextView titleText;
	private ImageView backImage;
	private ImageView advisoryImage;//咨询
	private TelnoTixScrollView_Main scrollView;
	private ListView statusListView;//商家订单跟踪
	private TextView topStatusText,topDetailText;
	private View topStatusLine,topDetailLine;
	/**
	 * True while the order-status tab is active. onClick restyles the tabs only when the tapped
	 * tab differs from this value, so a repeated tap on the same tab does nothing.
	 */
	private boolean statusTabSelected = true;// 订单状态/订单详情
	private TextView logStatusText,logTimeText,logText;
	private ImageView statusImage,mapImage;
	private LinearLayout statusLayout;
	private TextView payStatusText;
	private View bottomLine;
	
	private ListView goodsListView;
	/**
	 * Holds at most the first three entries of goodsListCopy. refreshOrderDetail clears and
	 * refills this same list object, which is the one handed to allGoodsAdapter in onCreate.
	 */
	public ArrayList<ORDER_GOODS_LIST> orderGoodsList = new ArrayList<ORDER_GOODS_LIST>();	//商品
	
	//订单状态  配送方式
	private TextView distributionText;
	private LinearLayout distributionLayout;
	
	/**
	 * Set in refreshOrderDetail according to whether the order has a non-empty express id. It is
	 * passed unchanged as the "Isorder_map" extra to OrderLogisticsActivity.
	 */
	private String orderMapFlag;
	
	//订单详情
	private TextView usernameText,userPhoneText,userAddressText,
					snoText,createTimeText,goodsAmountText,trafficCostText,totalCostText,
					removeText,payText,consultationText,buyAgainText,checkShippingText,commentText,
					bonusText,pointsText,discountText,invoiceText,receiveCodeText,shippingTimeText;
	private LinearLayout payItemLayout;
	private TextView payTypeText;
    private TextView postscriptText;//订单附言
    private TextView receiveTimeText;//收货时间
    private TextView courierText;//快递员
    private LinearLayout courierLayout;//快递员
    private TextView servicePhoneText;//服务电话
    private TextView receiveInvoiceText;//收货发票
    private TextView payWayText;//支付方式
    private TextView copyText;
	private TextView sureGetText,remindText;
	private TextView takeTypeText;
	private ListView allGoodsListView;
	private LinearLayout shippingCodeLayout;

	private GoodsListAdapter adapter;
	private OrderDetailPresenter refundOrderManager;
	/**
	 * Button layout selector set in onHttpResponse from the order status code: 1 awaiting payment;
	 * 2 paid, awaiting shipment, unconfirmed, confirmed or shipping; 3 shipped; 4 finished. An
	 * unmatched code keeps the previous value, and the initial 0 makes updateStatusViews hide the
	 * whole button bar. It is also sent as the "flag" extra to both refund screens.
	 */
	public int statusCode;
	/**
	 * Read from the intent and overwritten by onEvent. refreshOrderDetail only manages the comment
	 * button when it is 4. The adapters keep the value it had in onCreate, since the int was
	 * passed by value.
	 */
	public int flag;
	private CartManager cartManager;//再次购买
	/**
	 * Order key from the "order_id" extra. Every reload, cancel, reminder, receipt and refund
	 * request uses it.
	 */
	private String orderId;

    /**
     * The annotated fields below are set by ButterKnife.bind in onCreate through the generated
     * ViewBinder. They are package-visible for that reason and stay null until that call.
     */
    @BindView(R.id.order_refund)
    TextView order_refund;//退款退货
    @BindView(R.id.order_apply)
    TextView order_apply;//退款申请
    @BindView(R.id.order_apply_goods)
    TextView order_apply_goods;//退货
    @BindView(R.id.tv_jifen_lin)
    LinearLayout tv_jifen_lin;//积分
    @BindView(R.id.tv_hongbao_lin)
    LinearLayout tv_hongbao_lin;//红包
    @BindView(R.id.tv_youhui_lin)
    LinearLayout tv_youhui_lin;//优惠
    @BindView(R.id.tv_fapiao_lin)
    LinearLayout tv_fapiao_lin;//发票
    @BindView(R.id.order_traffic_cost_lin)
    LinearLayout order_traffic_cost_lin;//邮费
    @BindView(R.id.tv_take_time)
    TextView tv_take_time;//配送时间
    @BindView(R.id.order_detail_courier)
    TextView order_detail_courier;//配送员
    @BindView(R.id.oder_default_lin2)
    LinearLayout oder_default_lin2;
    @BindView(R.id.oder_default_lin)
    LinearLayout oder_default_lin;
    @BindView(R.id.order_close_map)
    ImageView order_close_map;//地图标注
    @BindView(R.id.order_detail_address)
    TextView order_detail_address;//地址
    @BindView(R.id.order_shipping_code_lin)
    LinearLayout order_shipping_code_lin;
    @BindView(R.id.tv_receive_time_lin)
    LinearLayout tv_receive_time_lin;
    @BindView(R.id.order_shop)
    TextView order_shop;//商家名称
    @BindView(R.id.order_mygrt_lin)
    LinearLayout order_mygrt_lin;//其他商品
    @BindView(R.id.order_buy_again2)
    LinearLayout order_buy_again2;
    @BindView(R.id.order_mygrtxt)
    TextView balance_mygrtxt;//其他商品
    @BindView(R.id.order_img)
    ImageView balance_img;
    /**
     * Flipped by the order_mygrt_lin click. When false, a click shows goodsListView (the full
     * goods list) and sets it true; when true, a click shows allGoodsListView (the first three)
     * and sets it false.
     */
    private Boolean balanceExpanded = false;
    @BindView(R.id.order_payitem_lin)
    LinearLayout order_payitem_lin;
    @BindView(R.id.order_refund_again)
    TextView order_refund_again;//已退款
    @BindView(R.id.order_handling_fee)
    TextView order_handling_fee;//手续费
    @BindView(R.id.order_handling_fee_lin)
    LinearLayout order_handling_fee_lin;//手续费

	/**
	 * Snapshot of goodsList taken when the buy-again button is pressed. The cart chain in
	 * onHttpResponse walks it by index.
	 */
	private ArrayList<ORDER_GOODS_LIST> buyAgainGoods; // 再次购买产品列表
	/**
	 * Number of items not yet sent to the cart. The next index is buyAgainGoods.size() minus this
	 * count.
	 */
	private int buyAgainCount;					// 再次购买产品数量
	/**
	 * Set only when the order status is "refunded". It is then passed to OrderRefundDetailActivity
	 * by the order_apply button, which is visible only in that case.
	 */
	private String refundSn;

	private TelnoTixActionSheetDialog actionSheetDialog;
	private ConfirmDialog callDialog;
	private TextView takeCodeText; // 提货码

	private int selectedTab = 0;

	private String payCode;

	/**
	 * Finds the remaining views and wires click listeners. It must run after ButterKnife.bind,
	 * because it also attaches listeners to bound fields such as order_close_map, order_refund and
	 * order_mygrt_lin, which are null before binding.
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setVisibility(View.GONE);
		
		backImage = (ImageView) findViewById(R.id.top_view_back);
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back closes the screen without setting a result.
				finish();
			}
		});
		
		advisoryImage = (ImageView) findViewById(R.id.top_view_advisory);
		advisoryImage.setVisibility(View.GONE);
		advisoryImage.setOnClickListener(this);
		
		scrollView = (TelnoTixScrollView_Main) findViewById(R.id.context_item);
		// Shows the title only after the content has scrolled far enough. An offset below 110
		// hides it again, so it toggles in both directions.
		scrollView.setOnScrollListener(new TelnoTixScrollView_Main.OnScrollListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				Logger.log("===onScroll==" + t);
				if (t < 110) {
					titleText.setVisibility(View.GONE);
				}else {
					titleText.setVisibility(View.VISIBLE);
				}

			}
		});
		
		topStatusText = (TextView) findViewById(R.id.tv_top_oredr_status);
		topDetailText = (TextView) findViewById(R.id.tv_top_oredr_detail);
		topStatusLine = (View) findViewById(R.id.line_top_oredr_status);
		topDetailLine = (View) findViewById(R.id.line_top_oredr_detail);
		statusListView = (ListView) findViewById(R.id.lv_order_status);
		payTypeText = (TextView) findViewById(R.id.order_paytype);
		payStatusText = (TextView) findViewById(R.id.order_paystatus);
		goodsListView = (ListView) findViewById(R.id.order_goods);
		allGoodsListView = (ListView) findViewById(R.id.order_goods_all);
		consultationText = (TextView) findViewById(R.id.order_consultation);
		buyAgainText = (TextView) findViewById(R.id.order_buy_again);

		usernameText = (TextView) findViewById(R.id.order_username);
		userPhoneText = (TextView) findViewById(R.id.order_user_phone);
		userAddressText = (TextView) findViewById(R.id.order_user_address);
        postscriptText = (TextView) findViewById(R.id.tv_postscript);//附言
        receiveTimeText = (TextView) findViewById(R.id.tv_receive_time);//收货时间
        courierText = (TextView) findViewById(R.id.tv_detail_courier);//快递员
        courierLayout = (LinearLayout) findViewById(R.id.ll_detail_courier);
        servicePhoneText = (TextView) findViewById(R.id.tv_service_phone);//服务电话
        receiveInvoiceText = (TextView) findViewById(R.id.tv_receive_fapiao);//收货发票
        receiveCodeText = (TextView) findViewById(R.id.tv_receive_code);
        snoText = (TextView) findViewById(R.id.order_item_sno);
		createTimeText = (TextView) findViewById(R.id.order_createtime);
		shippingTimeText = (TextView) findViewById(R.id.tv_shippingtime);
		goodsAmountText = (TextView) findViewById(R.id.order_goods_amount);
		payWayText = (TextView) findViewById(R.id.order_goods_payway);//支付方式
		trafficCostText = (TextView) findViewById(R.id.order_traffic_cost);
		pointsText = (TextView) findViewById(R.id.tv_jifen);//积分
		bonusText = (TextView) findViewById(R.id.tv_hongbao);//红包
		discountText = (TextView) findViewById(R.id.tv_youhui);//优惠
		invoiceText = (TextView) findViewById(R.id.tv_fapiao);//发票
		totalCostText = (TextView) findViewById(R.id.order_goods_totalcost);

		payItemLayout = (LinearLayout) findViewById(R.id.order_payitem);
		removeText = (TextView) findViewById(R.id.order_remove);
		payText = (TextView) findViewById(R.id.order_pay);
		checkShippingText = (TextView) findViewById(R.id.order_checkshipinfo);
		commentText = (TextView) findViewById(R.id.order_createcomment);
		sureGetText = (TextView) findViewById(R.id.order_sure_get);//确认收货
		remindText = (TextView) findViewById(R.id.order_remind);//提醒发货
		distributionText = (TextView) findViewById(R.id.tv_detail_Distribution);
		distributionLayout = (LinearLayout) findViewById(R.id.ll_detail_distribution);

		copyText = (TextView) findViewById(R.id.order_copy);
		mapImage = (ImageView) findViewById(R.id.order_map);
		statusLayout = (LinearLayout) findViewById(R.id.order_status_lin);

		takeCodeText = (TextView) findViewById(R.id.tv_take_code);
		takeTypeText = (TextView) findViewById(R.id.tv_take_type);
		shippingCodeLayout = (LinearLayout) findViewById(R.id.order_shipping_code);
		// Every listener set with this routes to onClick, which dispatches on the view id. A view
		// wired here needs a matching case there.
		statusLayout.setOnClickListener(this);
		copyText.setOnClickListener(this);
		mapImage.setOnClickListener(this);
        order_close_map.setOnClickListener(this);

		topStatusText.setOnClickListener(this);
		topDetailText.setOnClickListener(this);
		removeText.setOnClickListener(this);
		payText.setOnClickListener(this);
		checkShippingText.setOnClickListener(this);
		commentText.setOnClickListener(this);
		sureGetText.setOnClickListener(this);
		consultationText.setOnClickListener(this);
		remindText.setOnClickListener(this);
		buyAgainText.setOnClickListener(this);
        order_buy_again2.setOnClickListener(this);
        order_refund.setOnClickListener(this);
        order_apply.setOnClickListener(this);
        order_apply_goods.setOnClickListener(this);
        order_mygrt_lin.setOnClickListener(this);
 	}

	/**
	 * Order status codes from the server. onHttpResponse compares orderDetail.getOrderStatusCode()
	 * against these to choose statusCode.
	 */
	private final String finishedStatus = "finished";
	private final String shippedStatus = "shipped"; //已经发货的状态
	private final String awaitShipStatus = "await_ship";
	private final String awaitPayStatus = "await_pay";
	private final String payedStatus = "payed";
	private final String unconfirmedStatus = "unconfirmed";
	private final String confirmedStatus = "confirmed";
	private final String shippingStatus = "shipping";

    // 根据订单状态切换底部按钮
    private void updateStatusViews(){
		// Needs orderDetail already loaded, because cases 2 to 4 read getStatus(). It runs just
		// before refreshOrderDetail, whose "refunded" branch and comment logic can override what
		// is set here.
		Logger.log("===222=="+statusCode);
        // The bar is visible by default; only a statusCode outside 1 to 5 hides it in the final
        // else.
        order_payitem_lin.setVisibility(View.VISIBLE);
        if (statusCode == 1) {
            payStatusText.setText(context.getString(R.string.order_await_pay));
            removeText.setVisibility(View.VISIBLE);
            commentText.setVisibility(View.GONE);
            sureGetText.setVisibility(View.GONE);
            buyAgainText.setVisibility(View.VISIBLE);
            payText.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply_goods.setVisibility(View.GONE);
        }else if (statusCode == 2){
			Logger.log("===2220");
            payStatusText.setText(context.getString(R.string.order_await_ship));
            removeText.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            sureGetText.setVisibility(View.GONE);
            payText.setVisibility(View.GONE);
            buyAgainText.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
			order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            order_refund_again.setVisibility(View.GONE);
            // An order whose status is "refund" swaps the refund button for the already-refunded
            // label. For example, statusCode 2 with status "refund" shows order_refund_again and
            // hides order_refund.
            if (refundOrderManager.orderDetail.getStatus().equals("refund")){
                order_refund_again.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
            }
        }else if (statusCode == 3){
            payStatusText.setText(context.getString(R.string.order_shipped));
            removeText.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            sureGetText.setVisibility(View.VISIBLE);
            payText.setVisibility(View.GONE);
            buyAgainText.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
			order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
            order_refund_again.setVisibility(View.GONE);
            if (refundOrderManager.orderDetail.getStatus().equals("refund")){
                order_refund_again.setVisibility(View.VISIBLE);
                order_refund.setVisibility(View.GONE);
            }
        }else if (statusCode == 4){
            payStatusText.setText(context.getString(R.string.order_history));
            removeText.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            sureGetText.setVisibility(View.GONE);
            buyAgainText.setVisibility(View.VISIBLE);
            payText.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            order_apply_goods.setVisibility(View.VISIBLE);
            order_refund_again.setVisibility(View.GONE);
            // For finished orders, the return-goods button is the one replaced by the refunded
            // label.
            if (refundOrderManager.orderDetail.getStatus().equals("refund")){
                order_refund_again.setVisibility(View.VISIBLE);
                order_apply_goods.setVisibility(View.GONE);
            }
        }else if (statusCode == 5){
            payStatusText.setText(context.getString(R.string.order_refund_service));
            removeText.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            sureGetText.setVisibility(View.GONE);
            buyAgainText.setVisibility(View.VISIBLE);
            payText.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
			order_refund.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);
        }else {
            order_payitem_lin.setVisibility(View.GONE);
        }

    }
	/**
	 * Must run before the adapters are built in onCreate, because both are given flag.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		flag = intent.getIntExtra("flag", 0);
		payCode = intent.getStringExtra("pay_code");
		orderId = getIntent().getStringExtra("order_id");
	}

	private final String refundStatus = "refund";
	/**
	 * Fills the detail views from refundOrderManager.orderDetail, goodsList, goodsListCopy and
	 * statusLogs. It assumes a successful order/detail response and non-null values from the
	 * string getters it trims.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void refreshOrderDetail() {



        Logger.log("===refunded=2=="+refundOrderManager.orderDetail.getStatus());
		// Only flag 4 touches the comment button. It is shown when isCommented is 0, or when
		// isCommented is 1 and isShoworder is 0. For example, (1, 0) shows it and (1, 1) hides it.
		if (flag != 3) {
			if (flag == 4) {
				if (refundOrderManager.orderDetail.getIsCommented() == 0 || (refundOrderManager.orderDetail.getIsCommented() == 1 && refundOrderManager.orderDetail.getIsShoworder() == 0)) {
					commentText.setVisibility(View.VISIBLE);
				} else {
					commentText.setVisibility(View.GONE);
				}
			}
		}
        Logger.log("===refunded=3=="+refundOrderManager.orderDetail.getStatus());
        Logger.log("===refunded"+refundOrderManager.orderDetail.getStatus());
		//已退款处理
		if (refundOrderManager.orderDetail.getStatus().equals("refunded")) {
            payStatusText.setText(context.getString(R.string.order_refund_service));
            removeText.setVisibility(View.GONE);
            commentText.setVisibility(View.GONE);
            sureGetText.setVisibility(View.GONE);
            buyAgainText.setVisibility(View.GONE);
            payText.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
            order_refund.setVisibility(View.GONE);
            Logger.log("===22212");
            order_apply.setVisibility(View.VISIBLE);
            order_apply_goods.setVisibility(View.GONE);

            refundSn = refundOrderManager.orderDetail.getRefundInfo().getRefund_sn();
        }else {
            Logger.log("===22231");
            order_apply.setVisibility(View.GONE);//退款申请
        }

		order_shop.setText(refundOrderManager.orderDetail.getSellerName());
		// Deductions get a leading minus sign; for example, a bonus of "5.00" is shown as "-5.00".
		bonusText.setText("-" + refundOrderManager.orderDetail.getBonus());
		pointsText.setText("-" + refundOrderManager.orderDetail.getIntegralMoney());
		discountText.setText("-" + refundOrderManager.orderDetail.getDiscount());
		invoiceText.setText(refundOrderManager.orderDetail.getTax());
		payWayText.setText(refundOrderManager.orderDetail.getPayName());
		Logger.log("===getFormated_bonus="+ PriceUtil.formatPrice(refundOrderManager.orderDetail.getBonus().trim()));
		Logger.log("===getFormated_bonus="+PriceUtil.formatPrice(refundOrderManager.orderDetail.getBonus().trim()));
		// Each price row is hidden when PriceUtil.formatPrice of the trimmed value equals "0.00".
		// The same test is repeated for bonus, points, discount, invoice tax and handling fee.
		if (PriceUtil.formatPrice(refundOrderManager.orderDetail.getBonus().trim()).equals("0.00")){
			tv_hongbao_lin.setVisibility(View.GONE);
		}else {
			tv_hongbao_lin.setVisibility(View.VISIBLE);
		}
		if (PriceUtil.formatPrice(refundOrderManager.orderDetail.getIntegralMoney().trim()).equals("0.00")){
			tv_jifen_lin.setVisibility(View.GONE);
		}else {
			tv_jifen_lin.setVisibility(View.VISIBLE);
		}
		if (PriceUtil.formatPrice(refundOrderManager.orderDetail.getDiscount().trim()).equals("0.00")){
			tv_youhui_lin.setVisibility(View.GONE);
		}else {
			tv_youhui_lin.setVisibility(View.VISIBLE);
		}
		if (PriceUtil.formatPrice(refundOrderManager.orderDetail.getTax().trim()).equals("0.00")){
			tv_fapiao_lin.setVisibility(View.GONE);
		}else {
			tv_fapiao_lin.setVisibility(View.VISIBLE);
		}
		if (PriceUtil.formatPrice(refundOrderManager.orderDetail.getHandlingFee().trim()).equals("0.00")){
			order_handling_fee_lin.setVisibility(View.GONE);
		}else {
			order_handling_fee_lin.setVisibility(View.VISIBLE);
		}

        // Empty contact fields show R.string.none in the grey filter colour. onClick later
        // compares servicePhoneText with that same string to decide whether a call can be offered.
        if (TextUtils.isEmpty(refundOrderManager.orderDetail.getConsignee().trim())) {
            usernameText.setText(R.string.none);
            usernameText.setTextColor(this.getResources().getColor(R.color.filter_text_color));
        } else {
            usernameText.setText(refundOrderManager.orderDetail.getConsignee());
        }
        if (TextUtils.isEmpty(refundOrderManager.orderDetail.getMobile().trim())){
            userPhoneText.setText(R.string.none);
            userPhoneText.setTextColor(this.getResources().getColor(R.color.filter_text_color));

        }else {
            userPhoneText.setText(refundOrderManager.orderDetail.getMobile());
        }
        if (TextUtils.isEmpty(refundOrderManager.orderDetail.getShippingTime().trim())){
            shippingTimeText.setText(R.string.none);
            shippingTimeText.setTextColor(this.getResources().getColor(R.color.filter_text_color));
        }else {
            shippingTimeText.setText(refundOrderManager.orderDetail.getShippingTime());
        }
        if (TextUtils.isEmpty(refundOrderManager.orderDetail.getPostscript().trim())){
            postscriptText.setText(R.string.none);
            postscriptText.setTextColor(this.getResources().getColor(R.color.filter_text_color));
        }else {
            postscriptText.setText(refundOrderManager.orderDetail.getPostscript());
        }
        if (TextUtils.isEmpty(refundOrderManager.orderDetail.getServicePhone().trim())){
            servicePhoneText.setText(R.string.none);
            servicePhoneText.setTextColor(this.getResources().getColor(R.color.filter_text_color));
        }else {
            servicePhoneText.setText(refundOrderManager.orderDetail.getServicePhone());
        }

		Logger.log("===orderdetail="+refundOrderManager.orderDetail.getExpectShippingTime());
        // The receive-time row is hidden when the value is blank or equals the literal "null
        // null". Otherwise the row shows the value.
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getExpectShippingTime().trim()) && !refundOrderManager.orderDetail.getExpectShippingTime().equals("null  null")){
			tv_receive_time_lin.setVisibility(View.VISIBLE);
            receiveTimeText.setText(refundOrderManager.orderDetail.getExpectShippingTime());
        }else {
            receiveTimeText.setText(R.string.none);
			tv_receive_time_lin.setVisibility(View.GONE);
        }
        // The courier line joins name and mobile with four spaces. It is hidden when the name is
        // blank or the literal "null".
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getExpressUser().trim()) && !"null".equals(refundOrderManager.orderDetail.getExpressUser())){
            courierText.setText(refundOrderManager.orderDetail.getExpressUser()+"    "+refundOrderManager.orderDetail.getExpressMobile());
            courierLayout.setVisibility(View.VISIBLE);
        }else {
            courierText.setText(R.string.none);
            courierLayout.setVisibility(View.GONE);
        }

        // The map icon appears only with an express id. orderMapFlag records the same choice for
        // the logistics screen.
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getExpressId().trim()) && !"null".equals(refundOrderManager.orderDetail.getExpressId())){
            mapImage.setVisibility(View.VISIBLE);
            orderMapFlag = "ture";
        }else {
            mapImage.setVisibility(View.GONE);
            orderMapFlag ="false";
        }

        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getInvPayee().trim()) && !"null".equals(refundOrderManager.orderDetail.getInvPayee())){
            receiveInvoiceText.setText(refundOrderManager.orderDetail.getInvPayee());
        }else {
            receiveInvoiceText.setText(R.string.none);
            receiveInvoiceText.setTextColor(this.getResources().getColor(R.color.filter_text_color));
        }
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getReceiveCode().trim()) && !"null".equals(refundOrderManager.orderDetail.getReceiveCode())){
            receiveCodeText.setText(refundOrderManager.orderDetail.getReceiveCode());
        }else {
            receiveCodeText.setText(R.string.none);
            receiveCodeText.setTextColor(this.getResources().getColor(R.color.filter_text_color));
        }
        snoText.setText(refundOrderManager.orderDetail.getOrderSn());
        createTimeText.setText(refundOrderManager.orderDetail.getFormatedAddTime());
        goodsAmountText.setText(refundOrderManager.orderDetail.getGoodsAmount());
        trafficCostText.setText(refundOrderManager.orderDetail.getShippingFee());
        // An empty total fee falls back to the goods amount. This text later becomes the
        // "pay_amount" extra in the pay click.
        if (refundOrderManager.orderDetail.getTotalFee().equals("")) {
            totalCostText.setText(refundOrderManager.orderDetail.getGoodsAmount());
        } else {
            totalCostText.setText(refundOrderManager.orderDetail.getTotalFee());
        }
		order_handling_fee.setText(refundOrderManager.orderDetail.getHandlingFee());
		// 显示地址
		StringBuilder detailAddress = new StringBuilder();

        // Each of province, city, district and street is appended only when non-empty and not
        // "null". Street gets a trailing space and address is always appended; for example, "P",
        // "C", "", "S" and "A" give "PCS A".
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getProvince()) && !"null".equals(refundOrderManager.orderDetail.getProvince())){
            detailAddress.append(refundOrderManager.orderDetail.getProvince());
		}
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getCity()) && !"null".equals(refundOrderManager.orderDetail.getCity())){
            detailAddress.append(refundOrderManager.orderDetail.getCity());
		}
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getDistrict()) && !"null".equals(refundOrderManager.orderDetail.getDistrict())) {
            detailAddress.append(refundOrderManager.orderDetail.getDistrict());
		}
        if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getStreet()) && !"null".equals(refundOrderManager.orderDetail.getStreet())){
            detailAddress.append(refundOrderManager.orderDetail.getStreet()).append(" ");
		}
		detailAddress.append(refundOrderManager.orderDetail.getAddress());
		// The label shows consignee and mobile on the first line and the composed address on the
		// second.
		userAddressText.setText(refundOrderManager.orderDetail.getConsignee()+"  "+refundOrderManager.orderDetail.getMobile() + "\n" +detailAddress.toString());

		payTypeText.setText("(" + refundOrderManager.orderDetail.getPayName() +  ")");
		PriceUtil.formatPrice(refundOrderManager.orderDetail.getHandlingFee());
		PriceUtil.formatPrice(refundOrderManager.orderDetail.getInsuranceFee());
		PriceUtil.formatPrice(refundOrderManager.orderDetail.getPackageFee());
		Logger.log("===order_goods_totalcost"+refundOrderManager.orderDetail.getGoodsAmount());

		// Copies min(3, size) entries of goodsListCopy; for example, five goods give indices 0, 1
		// and 2 and two goods give both.
		orderGoodsList.clear();
		if (refundOrderManager.goodsListCopy.size() < 3 ) {
			for (int i = 0; i < refundOrderManager.goodsListCopy.size(); i++) {
				orderGoodsList.add(refundOrderManager.goodsListCopy.get(i));
			}
		}
		else {
			for (int i = 0; i < 3; i++) {
				orderGoodsList.add(refundOrderManager.goodsListCopy.get(i));
			}
		}
		// Both adapters are notified, then each list is resized to its full content height so it
		// shows every row inside the scroll view.
		allGoodsAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();
		setListViewHeight(goodsListView);
		setListViewHeight(allGoodsListView);
		// The expander text shows the count from goodsList, not from the three-item copy.
		balance_mygrtxt.setText(context.getString(R.string.at_all)+refundOrderManager.goodsList.size()+context.getString(R.string.spike_pieces));
        // The expander row exists only when there is something beyond the first three goods.
        if (refundOrderManager.goodsList.size() > 3){
            order_mygrt_lin.setVisibility(View.VISIBLE);
        }else {
            order_mygrt_lin.setVisibility(View.GONE);
        }
		// These header views are looked up on each refresh rather than in bindViews.
		logStatusText = (TextView) findViewById(R.id.tv_log_status);
		logTimeText = (TextView) findViewById(R.id.tv_log_time);
		logText = (TextView) findViewById(R.id.tv_log_text);
		bottomLine = findViewById(R.id.line_bottom);
		statusImage = (ImageView) findViewById(R.id.iv_status);
		bottomLine.setVisibility(View.INVISIBLE);
		// Entry 0 of statusLogs drives the header texts. With no logs, the header keeps whatever
		// the layout or an earlier refresh put there.
		if (refundOrderManager.statusLogs.size() > 0) {
			logStatusText.setText(refundOrderManager.statusLogs.get(0).getOrderStatus());
			titleText.setText(refundOrderManager.orderDetail.getSellerName());
			logTimeText.setText(refundOrderManager.statusLogs.get(0).getTime());
			logText.setText(refundOrderManager.statusLogs.get(0).getMessage());
		}
		if (refundOrderManager.statusLogs.size() > 0) {
			// This local String shadows the int field statusCode, so the switch leaves the button
			// selector untouched.
			String statusCode = refundOrderManager.statusLogs.get(0).getStatus();
			switch (statusCode) {
			// 下单
			case "place_order":
				statusImage.setImageResource(R.drawable.icon_orderdetail_status1);
				break;
			case "shipping":
			case "merchant_process":
				statusImage.setImageResource(R.drawable.icon_orderdetail_status3);
				break;
			case "shipped":
			case "express_user_pickup":
				statusImage.setImageResource(R.drawable.icon_orderdetail_status4);
				break;
			case "finished":
			case "confirm_receipt":
				statusImage.setImageResource(R.drawable.icon_orderdetail_status5);
				break;
			case "cancel":
				statusImage.setImageResource(R.drawable.icon_orderdetail_status6);
				break;
			case "payed":
			case "unpay":
				statusImage.setImageResource(R.drawable.icon_orderdetail_status2);
				break;
			default:
				break;
			}
		}

		Logger.log(""+refundOrderManager.orderDetail.getShippingCode());
		// An empty shipping code selects the pickup layout: pickup code, time, seller with service
		// phone, address and pickup type. Both default rows are hidden. Any other value hides the
		// pickup block.
		if (refundOrderManager.orderDetail.getShippingCode().equals("")){
			if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getPickupCode().trim()) && !"null".equals(refundOrderManager.orderDetail.getPickupCode())){
				takeCodeText.setText(refundOrderManager.orderDetail.getPickupCode());
				order_shipping_code_lin.setVisibility(View.VISIBLE);
			}else {
				takeCodeText.setText(R.string.none);
				order_shipping_code_lin.setVisibility(View.GONE);
			}
			shippingCodeLayout.setVisibility(View.VISIBLE);
			oder_default_lin2.setVisibility(View.GONE);
			oder_default_lin.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getExpectShippingTime().trim()) && !"null".equals(refundOrderManager.orderDetail.getExpectShippingTime())){
				tv_take_time.setText(refundOrderManager.orderDetail.getExpectShippingTime());
			}else {
				tv_take_time.setText(R.string.none);
			}
			// Reads as seller name followed by the service phone in brackets, for example
			// "Shop(123)".
			order_detail_courier.setText(refundOrderManager.orderDetail.getSellerName()+"("+refundOrderManager.orderDetail.getServicePhone()+")");
			order_detail_address.setText(refundOrderManager.orderDetail.getAddress());

			if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getPickupType().trim()) && !"null".equals(refundOrderManager.orderDetail.getPickupType())){
				takeTypeText.setText(refundOrderManager.orderDetail.getPickupType());
			}else {
				takeTypeText.setText(R.string.none);
			}

		}else {
			shippingCodeLayout.setVisibility(View.GONE);
		}

		// The delivery method row is hidden when the shipping name is blank or the literal "null".
		if (!TextUtils.isEmpty(refundOrderManager.orderDetail.getShippingName().trim()) && !"null".equals(refundOrderManager.orderDetail.getShippingName())){
			distributionText.setText(refundOrderManager.orderDetail.getShippingName());
			distributionLayout.setVisibility(View.VISIBLE);
		}else {
			distributionText.setText(R.string.none);
			distributionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adapter for allGoodsListView over orderGoodsList, the list of at most three goods.
	 */
	private GoodsListAdapter allGoodsAdapter;

	/**
	 * 设置listview的高度
	 * 
	 * @param listView
	 */
	private void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		// Height is the sum of the rows' measured heights plus one divider between each pair of
		// rows. For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. A
		// list with no adapter is left unchanged.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				// A null convertView makes the adapter build a fresh row. measure(0, 0) passes
				// UNSPECIFIED specs, so each row reports its natural height.
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. Binding comes before bindViews, which uses bound fields. The presenter
		// exists before the adapters read its goodsList. flag is read before both adapters are
		// built.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_detail_new);
		ButterKnife.bind(this);
		// Registration lets onEvent receive EventMessage posts; onDestroy removes it.
		EventBus.getDefault().register(this);
		// Presenter and cart manager both report back through onHttpResponse, which tells their
		// replies apart by url.
		refundOrderManager = new OrderDetailPresenter(this);
		refundOrderManager.addResponseListener(this);
		cartManager = new CartManager(this);
		cartManager.addResponseListener(this);
		
		readIntentExtras();
		bindViews();
		
		// goodsListView is backed by the presenter's full goodsList. allGoodsListView is backed by
		// orderGoodsList, which refreshOrderDetail limits to three entries.
		adapter = new GoodsListAdapter(this, refundOrderManager.goodsList, flag);
		goodsListView.setAdapter(adapter);

		allGoodsAdapter = new GoodsListAdapter(this, orderGoodsList, flag);
		allGoodsListView.setAdapter(allGoodsAdapter);	
		// Nothing is filled yet; the views are populated when the "order/detail" response reaches
		// onHttpResponse.
		refundOrderManager.getOrderDetail(orderId);
	}


	@Override
	public void onClick(View v) {
        Resources res = getBaseContext().getResources();
        final String order_cancel = res.getString(R.string.order_cancel);
        final String order_cancel_sure = res.getString(R.string.order_cancel_sure);
		// Dispatches on the id of the clicked view. Every view wired with this listener in
		// bindViews has a case here except ones sharing a case.
		switch (v.getId()) {
		case R.id.tv_top_oredr_status:// 顶部tab,订单状态
			// Selecting the status tab recolours the labels, moves the underline and shows the
			// tracking list; the detail tab below does the reverse.
			if (!statusTabSelected) {
				statusTabSelected = true;
                final int selectedColor = res.getColor(R.color.public_theme_color_normal);
                final int normalColor = res.getColor(R.color.filter_text_color);
                topStatusText.setTextColor(selectedColor);
                topDetailText.setTextColor(normalColor);
				topStatusLine.setVisibility(View.VISIBLE);
				topDetailLine.setVisibility(View.INVISIBLE);
				
				// 订单详情隐藏,订单状态
				statusListView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_top_oredr_detail:// 顶部tab,订单详情
			if (statusTabSelected) {

				statusTabSelected = false;

                final int normalColor = res.getColor(R.color.filter_text_color);
                final int selectedColor = res.getColor(R.color.public_theme_color_normal);
                topStatusText.setTextColor(normalColor);
                topDetailText.setTextColor(selectedColor);
				topStatusLine.setVisibility(View.INVISIBLE);
				topDetailLine.setVisibility(View.VISIBLE);

				// 订单详情显示
				statusListView.setVisibility(View.GONE);
			}
			break;
		case R.id.order_status_lin:
			// 地址
			if (refundOrderManager.orderDetail.getShippingCode().equals("")) {
				String address = refundOrderManager.orderDetail.getAddress();
				String store_name = refundOrderManager.orderDetail.getSellerName();
				String lng = refundOrderManager.orderDetail.getLongitude();
				String lat = refundOrderManager.orderDetail.getLatitude();
                Intent it = new Intent(OrderDetailActivity.this, OrderShopMapActivity.class);
				it.putExtra("address_name", address);
				it.putExtra("shop_name", store_name);
				it.putExtra("distance", "");
                it.putExtra("order_id",refundOrderManager.orderDetail.getOrderId());
                it.putExtra("lat", lat);
                it.putExtra("lng", lng);
                it.putExtra("store_name",logStatusText.getText().toString());
				startActivity(it);
			}else {
                Intent intent = new Intent(OrderDetailActivity.this, OrderLogisticsActivity.class);
                intent.putExtra("store_name",logStatusText.getText().toString());
                intent.putExtra("order_id",refundOrderManager.orderDetail.getOrderId());
                intent.putExtra("merchant_id",refundOrderManager.orderDetail.getSellerId());
                intent.putExtra("express_id",refundOrderManager.orderDetail.getExpressId());
                intent.putExtra("Isorder_map",orderMapFlag);
                startActivity(intent);

			}


			break;
		case R.id.order_copy:
			// Copies the order number as currently displayed in snoText.
			ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(snoText.getText());
			MessageDialog dialog = new MessageDialog(this, "");
			dialog.setGravity(Gravity.CENTER, 0,0);
			dialog.show();
			break;
		case R.id.top_view_advisory:
		case R.id.order_consultation:
			// A call is offered only when the service phone text is non-empty and not the
			// R.string.none placeholder that refreshOrderDetail writes for a missing number.
			if (! TextUtils.isEmpty(servicePhoneText.getText().toString()) && !servicePhoneText.getText().toString().equals(res.getString(R.string.none))){
                callDialog = new ConfirmDialog(OrderDetailActivity.this, res.getString(R.string.setting_call_or_not), servicePhoneText.getText().toString());
                callDialog.setStyle(2);
                callDialog.setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        callDialog.dismiss();
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + servicePhoneText.getText().toString()));
                        //启动
                        if (ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                            startActivity(phoneIntent);
                        }
                    }
                });

                callDialog.setCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();
			}else {
				MessageDialog dialog2 = new MessageDialog(this, res.getString(R.string.orderdetail_contact_empty));
				dialog2.setGravity(Gravity.CENTER, 0,0);
				dialog2.show();
			}

			break;
		case R.id.order_remove: // 取消订单
			actionSheetDialog = new TelnoTixActionSheetDialog(this);
            // Cancellation goes through a confirm sheet. Confirming sends cancelOrder, and the
            // reply is handled under "order/cancel".
            actionSheetDialog.builder().setTitle(order_cancel_sure).setCancelable(false)
			.setCanceledOnTouchOutside(true)
			.addSheetItem(res.getString(R.string.dialog_ensure), TelnoTixActionSheetDialog.SheetItemColor.Red, new TelnoTixActionSheetDialog.SheetItemClickListener() {
				@Override
				public void onClick(int which) {
					actionSheetDialog.dismiss();
                    refundOrderManager.cancelOrder(orderId);
				}
			}).show();
			break;
		case R.id.order_remind://提醒发货
			// The reply, success or not, is shown from the "order/reminder" branch of
			// onHttpResponse.
			refundOrderManager.remindOrder(orderId, "");
			break;
		case R.id.order_sure_get:// 确认收货
			// On success the "order/affirmReceived" branch shows a message and closes this screen.
			refundOrderManager.affirmReceived(orderId);
			break;
		case R.id.order_pay: // 确认支付
			Logger.log("===PAY_TYPE=="+refundOrderManager.orderDetail.getPayCode());
			Logger.log("===PAY_TYPE=="+orderId);
			Logger.log("===PAY_TYPE=="+totalCostText.getText().toString());
			Logger.log("===PAY_TYPE=="+buildPayBody());
			// Payment opens with the order's pay code and id, and the displayed total as amount.
			// Request code 3 makes onActivityResult reload on RESULT_OK.
			Intent intent = new Intent(this, TelnoTixChoosePayActivity.class);
			intent.putExtra("pay_type", "order_id");
			intent.putExtra("pay_code", refundOrderManager.orderDetail.getPayCode());
			intent.putExtra("order_id", orderId + "");
			intent.putExtra("pay_is_create", false);
			intent.putExtra("pay_amount",totalCostText.getText().toString());
			intent.putExtra("pay_body", buildPayBody());
			intent.putExtra("quick_Type", "");
			intent.putExtra("pay_id",refundOrderManager.orderDetail.getPayId());
			startActivityForResult(intent, 3);
			break;
		case R.id.order_buy_again: // 再次购买
			// Starts a sequential add-to-cart chain over a copy of goodsList. Only the first item
			// is sent here; each "cart/create" reply sends the next. An empty list sends nothing.
			buyAgainGoods = new ArrayList<ORDER_GOODS_LIST>();
			buyAgainGoods.addAll(refundOrderManager.goodsList);
			buyAgainCount = buyAgainGoods.size();
			if (buyAgainCount > 0) {
				ArrayList<String> attrs = new ArrayList<String>();
				if (!TextUtils.isEmpty(buyAgainGoods.get(0).getGoods_attr_id())) {
					// Attribute ids are split on commas, for example "12,15" becomes ["12", "15"].
					// An empty value sends an empty list.
					String[] attrArr = buyAgainGoods.get(0).getGoods_attr_id().split(",");
					for (int j = 0; j < attrArr.length; j++) {
						attrs.add(attrArr[j]);
					}
				}
				cartManager.addCartItem(buyAgainGoods.get(0).getGoods_id(), attrs, PriceUtil.toInt(buyAgainGoods.get(0).getGoods_number()), "","");
			}
			break;
		case R.id.order_createcomment:// 去评价(晒单)
			Intent ee = new Intent(this,  TelnoTixOrderDetailCommentListActivity.class);
			ee.putExtra("order_id", refundOrderManager.orderDetail.getOrderId());
			startActivityForResult(ee, 1);
			break;
        // Both refund screens and the refund detail use request code 110, which onActivityResult
        // reloads on whatever result comes back.
        case R.id.order_refund:// qing退款退货
            Intent dd = new Intent(this,  OrderRefundActivity.class);
			dd.putExtra("order_id", orderId);
			dd.putExtra("flag", statusCode);
            startActivityForResult(dd,110);
            break;
        case R.id.order_apply:// 退款详情
            Intent d = new Intent(this,  OrderRefundDetailActivity.class);
            d.putExtra("refund_sn", refundSn);
            startActivityForResult(d, 110);
            break;
        case R.id.order_apply_goods:// 退货申请
            Intent df = new Intent(this,  OrderRefundAndReturnActivity.class);
			df.putExtra("flag", statusCode);
			df.putExtra("order_id", orderId);
            startActivityForResult(df, 110);
            break;

        case R.id.order_buy_again2:
            // Offers a call to the order's own mobile number, with the same placeholder check and
            // permission behaviour as the service call above.
            if ( ! TextUtils.isEmpty(refundOrderManager.orderDetail.getMobile()) && !refundOrderManager.orderDetail.getMobile().equals(res.getString(R.string.none))){
                callDialog = new ConfirmDialog(OrderDetailActivity.this, res.getString(R.string.setting_call_or_not),refundOrderManager.orderDetail.getMobile());
                callDialog.setStyle(2);
                callDialog.setOkListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callDialog.dismiss();
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + refundOrderManager.orderDetail.getMobile()));

                        if (ActivityCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                            startActivity(phoneIntent);
                        }
                    }
                });

                callDialog.setCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();
            }else {
                MessageDialog messageDialog = new MessageDialog(this, res.getString(R.string.orderdetail_contact_empty));
                messageDialog.setGravity(Gravity.CENTER, 0,0);
                messageDialog.show();
            }

            break;
        case R.id.order_mygrt_lin:
                // Swaps which goods list is visible and updates the expander text and arrow to
                // match; see balanceExpanded.
                if (balanceExpanded) {
                    allGoodsListView.setVisibility(View.VISIBLE);
                    goodsListView.setVisibility(View.GONE);
                    balance_mygrtxt.setText(res.getString(R.string.at_all) + refundOrderManager.goodsList.size() + res.getString(R.string.spike_pieces));
                    balance_img.setImageResource(R.drawable.arrow_down);
                    balanceExpanded = false;
                } else {
                    allGoodsListView.setVisibility(View.GONE);
                    goodsListView.setVisibility(View.VISIBLE);
                    balance_mygrtxt.setText(res.getString(R.string.filter_close));
                    balance_img.setImageResource(R.drawable.arrow_up);

                    balanceExpanded = true;
                }
            break;
        case R.id.order_close_map:
        {
            // Opens the shop map with the order address and seller coordinates, unlike
            // order_status_lin this does not depend on the shipping code.
            String address = refundOrderManager.orderDetail.getAddress();
            String shopName = refundOrderManager.orderDetail.getSellerName();
            String lat = refundOrderManager.orderDetail.getLatitude();
            String lng = refundOrderManager.orderDetail.getLongitude();
            Logger.log("===address="+address);
            Logger.log("===address="+shopName);
            Logger.log("===address="+lat);
            Logger.log("===address="+lng);
            Intent it = new Intent(OrderDetailActivity.this, TelnoTixShopMapActivity.class);
            it.putExtra("name", address);
            it.putExtra("shop_name", shopName);
            it.putExtra("distance", "");
            it.putExtra("lat", lat);
            it.putExtra("lng", lng);

            startActivity(it);
        }
        break;
        default:
            break;
		}
	}

	/**
	 * Builds the payment description from resource strings, the first goods name and the goods
	 * count. It reads goodsList.get(0), so it needs at least one goods item.
	 */
	private String buildPayBody() {
        final String mHint = context.getString(R.string.balance_order_incloud) + refundOrderManager.goodsList.get(0).getName() + context.getString(R.string.balance_deng) + refundOrderManager.goodsList.size() + context.getString(R.string.balance_zhong_goods);
		return mHint;
	}

	@Override
	protected void onResume() {
		Logger.log("   onResume    ");
		super.onResume();
		// needRefresh is set by onEvent. The reload happens once on the next resume, then the flag
		// is cleared so later resumes do not refetch.
		if (needRefresh) {
			refundOrderManager.getOrderDetail(orderId);
			needRefresh = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register in onCreate so the bus no longer delivers to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

    /**
     * Set from the last EventMessage received; read and reset in onResume.
     */
    public boolean needRefresh = false;

	/**
	 * Only stores the message's type and refresh flag. The reload waits for onResume. A new flag
	 * affects refreshOrderDetail's comment logic but not the adapters.
	 */
	public void onEvent(EventMessage eventMessage) {
		Logger.log("");
        flag = eventMessage.getType();
        needRefresh = eventMessage.isRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log(" onActivityResult ");
			// Comment (1) and payment (3) reload only on RESULT_OK (-1). Any return from a refund
			// screen (110) reloads. Each reload also marks this screen's result as RESULT_OK for
			// its caller.
			if (requestCode == 1) {
				// 跳转到评论列表
				if (resultCode == -1) {
					refundOrderManager.getOrderDetail(orderId);
					setResult(-1);
				}
			} else if (requestCode == 3) {
				if (resultCode == -1) {
					refundOrderManager.getOrderDetail(orderId);
					setResult(-1);
				}
			}else if (requestCode == 110){
                refundOrderManager.getOrderDetail(orderId);
                setResult(-1);
            }
	}

	@Override
	public void onHttpResponse(String url, String s, ApiResult apiResult) {
		// Replies are routed by url. Only "order/reminder" is compared with equals; the others use
		// ==.
		if (url == "order/detail") {
			if (apiResult.getSucceed() == 1) {
				// Maps the status code to statusCode 1 to 4. An unknown code leaves the previous
				// statusCode in place.
				if (refundOrderManager.orderDetail.getOrderStatusCode().equals(awaitPayStatus)) {
					statusCode = 1;
				} else if (refundOrderManager.orderDetail.getOrderStatusCode().equals(payedStatus)) {
					statusCode = 2;
				} else if (refundOrderManager.orderDetail.getOrderStatusCode().equals(awaitShipStatus)) {
					statusCode = 2;
				} else if (refundOrderManager.orderDetail.getOrderStatusCode().equals(shippedStatus)) {
					statusCode = 3;
				} else if (refundOrderManager.orderDetail.getOrderStatusCode().equals(finishedStatus)) {
					statusCode = 4;
				} else if (refundOrderManager.orderDetail.getOrderStatusCode().equals(unconfirmedStatus)) {
					statusCode = 2;
				} else if (refundOrderManager.orderDetail.getOrderStatusCode().equals(confirmedStatus)) {
					statusCode = 2;
				} else if (refundOrderManager.orderDetail.getOrderStatusCode().equals(shippingStatus)) {
					statusCode = 2;
				}
				// updateStatusViews must run first, because refreshOrderDetail may override its
				// button choices for refunded or commentable orders.
				updateStatusViews();
				refreshOrderDetail();
			}
		} else if (url == "order/affirmReceived") {
			if (apiResult.getSucceed() == 1) {

				MessageDialog dialog = new MessageDialog(OrderDetailActivity.this, R.string.tradeitem_receive);
				// On confirmed receipt, a message with duration 3000 is shown, subscribers are
				// notified, a RESULT_OK is set and the screen closes.
				dialog.setDuration(3000);
				dialog.show();
				EventBus.getDefault().post(new EventMessage(""));
				EventBus.getDefault().post(new EventMessage(""));
				setResult(-1);
				finish();
			} else {
				MessageDialog dialog = new MessageDialog(OrderDetailActivity.this, apiResult.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0,0);
				dialog.show();
			}
		} else if (url == "order/cancel") {
			// After a successful cancel, the result intent carries "flag" = "await_pay" before the
			// screen closes. A failed cancel shows nothing.
			if (apiResult.getSucceed() == 1) {
				EventBus.getDefault().post(new EventMessage(""));
                String order_canceled = context.getString(R.string.order_canceled);
                MessageDialog dialog = new MessageDialog(OrderDetailActivity.this,order_canceled );
				dialog.setGravity(Gravity.CENTER, 0,0);
				dialog.show();

				Intent intent = new Intent();
				intent.putExtra("flag","await_pay");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(-1, intent);

				finish();
			}
        } else if (url == "cart/create") {
            // One chain step. For example, with three goods the count goes 3→2 (index 1), 2→1
            // (index 2), then 1→0 opens the cart. The step runs on every "cart/create" reply
            // regardless of its succeed value.
            buyAgainCount--;
            if (buyAgainCount > 0) {
                ArrayList<String> attrs = new ArrayList<String>();
                if (!TextUtils.isEmpty(buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_attr_id())) {
                    String[] attrArr = buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_attr_id().split(",");
                    for (int j = 0; j < attrArr.length; j++) {
                        attrs.add(attrArr[j]);
                    }
                }
                cartManager.addCartItem(
                        buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_id(),
                        attrs,
                        PriceUtil.toInt(buyAgainGoods.get(buyAgainGoods.size() - buyAgainCount).getGoods_number()),
                        "","");
            } else {
                // After the last item has been sent, the shopping cart opens; this screen stays
                // underneath.
                startActivity(new Intent(OrderDetailActivity.this, TelnoTixShoppingCartActivity.class));
            }
        }else if (url.equals("order/reminder")){
            // Either outcome is reported with a centred message dialog.
            if (apiResult.getSucceed() == 1){
                MessageDialog dialog = new MessageDialog(OrderDetailActivity.this,context.getString(R.string.orderdetail_remind_success));
				dialog.setGravity(Gravity.CENTER, 0,0);
				dialog.show();
            }else {
                MessageDialog dialog = new MessageDialog(OrderDetailActivity.this,context.getString(R.string.orderdetail_remind_failed));
				dialog.setGravity(Gravity.CENTER, 0,0);
				dialog.show();
            }

        }
	}

}
