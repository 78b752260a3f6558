/*
 * Shows one order's details and the actions allowed on it. On creation it reads the order id and a
 * status flag from the launching Intent, then asks a BalanceRequest for the order. Each server
 * reply comes back through onHttpResponse, keyed by a tag string. A successful "order/detail"
 * reply runs refreshOrderDetail, which fills every view from the request object's orderInfo,
 * goodsList and statusList. Button clicks start cancel, reminder, confirm-receipt, pay, comment
 * and buy-again flows. Some of these end in a later reply that closes the screen or opens another
 * one. EventBus messages can change the flag and mark the order for reloading on the next
 * onResume.
 */
package com.telnotix.hamster.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.TelnoTixActionSheetDialog;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.order.adapter.OrderGoodsAdapter;
import com.telnotix.hamster.refund.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.order.activity.OrderLogisticsActivity;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Registers itself as the response listener on both the order request object and the cart manager,
 * so every reply from either one arrives in the single onHttpResponse method.
 */
public class TelnoTixOrderDetailsActivity extends BaseActivity implements OnClickListener,HttpResponseListener2 {
	/**
	 * Status flag from the Intent extra "flag", default 0. Values 1 to 4 choose which action
	 * buttons initViews shows. Value 4 also turns on the comment-button check in
	 * refreshOrderDetail. onEvent may overwrite it later.
	 */
	public int orderFlag;
	/**
	 * Set by onEvent and used once by onResume to fetch the order again, then cleared.
	 */
	public boolean needReload = false;
	private String orderId;
	/**
	 * After a successful detail reply, its orderInfo, goodsList and statusList are what
	 * refreshOrderDetail, onClick and buildPayBody read.
	 */
	private BalanceRequest orderManager; 
	private CartManager cartManager;
	
	private OrderGoodsAdapter goodsAdapter;//订单商品适配器
	private ListView goodsListView;
	private LinearLayout payItemLayout;
	private FrameLayout bottomLayout;
	private TextView userNameText, userPhoneText, userAddressText, payTypeText, snoText, createTimeText,
	goodsAmountText, trafficCostText, totalCostText, payWayText,payStatusText,
			shippingTimeText, postscriptText, courierText, receiveTimeText, servicePhoneText, invoiceText, receiveCodeText,pointsText;
	private TextView bonusText,discountText,invoiceTitleText;
	private LinearLayout courierLayout, distributionLayout;
	private TextView removeButton, payButton, checkShipInfoText, commentButton, sureGetButton, consultationText, buyAgainText, remindButton;
	private TelnoTixActionSheetDialog actionSheetDialog;
	/**
	 * Amount still owed: total fee minus surplus minus money already paid, never below zero.
	 */
	private float payableAmount;
	private ConfirmDialog callDialog;

	private TextView statusTabText,detailTabText;
	private View statusTabLine,detailTabLine;
	private ListView statusListView;

	private ImageView backButton;//标题栏返回图片
	private TextView titleText;
	private ScrollView contentScrollView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_detail);
		setStatusBarColor(R.color.public_theme_color_normal);
		// Registered here and unregistered in onDestroy, so onEvent receives messages for the
		// whole life of the activity.
		EventBus.getDefault().register(this);
		orderManager = new BalanceRequest(this);
		orderManager.addResponseListener(this);
		cartManager = new CartManager(this);
		cartManager.addResponseListener(this);
		// readIntent must run before initViews, because initViews reads orderFlag to pick the
		// visible buttons.
		readIntent();
		initViews();
		// Requested only after the views exist, because the reply calls refreshOrderDetail, which
		// writes to those views.
		orderManager.requestOrderDetail(orderId);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(resources.getString(R.string.order_detail));
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		contentScrollView = (ScrollView) findViewById(R.id.context_item);

		statusTabText = (TextView)findViewById(R.id.tv_top_oredr_status);
		detailTabText = (TextView)findViewById(R.id.tv_top_oredr_detail);
		statusTabLine = findViewById(R.id.line_top_oredr_status);
		detailTabLine = findViewById(R.id.line_top_oredr_detail);

		statusListView = (ListView)findViewById(R.id.lv_order_status);

		payTypeText = (TextView) findViewById(R.id.order_paytype);
		payStatusText = (TextView) findViewById(R.id.order_paystatus);
		goodsListView = (ListView) findViewById(R.id.order_goods);
		consultationText = (TextView) findViewById(R.id.order_consultation);
		buyAgainText = (TextView) findViewById(R.id.order_buy_again);
		userNameText = (TextView) findViewById(R.id.order_username);
		userPhoneText = (TextView) findViewById(R.id.order_user_phone);
		userAddressText = (TextView) findViewById(R.id.order_user_address);
		postscriptText = (TextView) findViewById(R.id.tv_postscript);
		receiveTimeText = (TextView) findViewById(R.id.tv_receive_time);
		courierText = (TextView) findViewById(R.id.tv_detail_courier);
		courierLayout = (LinearLayout) findViewById(R.id.ll_detail_courier);
		servicePhoneText = (TextView) findViewById(R.id.tv_service_phone);
		invoiceText = (TextView) findViewById(R.id.tv_receive_fapiao);
		receiveCodeText = (TextView) findViewById(R.id.tv_receive_code);
		snoText = (TextView) findViewById(R.id.order_item_sno);
		createTimeText = (TextView) findViewById(R.id.order_createtime);
		shippingTimeText = (TextView) findViewById(R.id.tv_shippingtime);
		goodsAmountText = (TextView) findViewById(R.id.order_goods_amount);
		payWayText = (TextView) findViewById(R.id.order_goods_payway);
		trafficCostText = (TextView) findViewById(R.id.order_traffic_cost);
		pointsText = (TextView) findViewById(R.id.tv_jifen);
		bonusText = (TextView) findViewById(R.id.tv_hongbao);
		discountText = (TextView) findViewById(R.id.tv_youhui);
		invoiceTitleText = (TextView) findViewById(R.id.tv_fapiao);
		totalCostText = (TextView) findViewById(R.id.order_goods_totalcost);

		bottomLayout = (FrameLayout) findViewById(R.id.buttom_item);
		payItemLayout = (LinearLayout) findViewById(R.id.order_payitem);
		removeButton = (TextView) findViewById(R.id.order_remove);
		payButton = (TextView) findViewById(R.id.order_pay);
		checkShipInfoText = (TextView) findViewById(R.id.order_checkshipinfo);
		commentButton = (TextView) findViewById(R.id.order_createcomment);
		sureGetButton = (TextView) findViewById(R.id.order_sure_get);
		remindButton = (TextView) findViewById(R.id.order_remind);
		distributionText  = (TextView) findViewById(R.id.tv_detail_Distribution);
		distributionLayout = (LinearLayout) findViewById(R.id.ll_detail_distribution);
		copyButton = (TextView) findViewById(R.id.order_copy);
		mapImage = (ImageView) findViewById(R.id.order_map);
        statusLayout = (LinearLayout) findViewById(R.id.order_status_lin);
        takeCodeText = (TextView) findViewById(R.id.tv_take_code);
		takeTypeText = (TextView) findViewById(R.id.tv_take_type);
		shippingCodeLayout = (LinearLayout) findViewById(R.id.order_shipping_code);


		statusLayout.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		mapImage.setOnClickListener(this);
		statusTabText.setOnClickListener(this);
		detailTabText.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		checkShipInfoText.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		sureGetButton.setOnClickListener(this);
		consultationText.setOnClickListener(this);
		remindButton.setOnClickListener(this);
		buyAgainText.setOnClickListener(this);

		// Sets the buttons by flag. Flag 1 shows remove and pay. Flag 2 and flag 4 show buy-again.
		// Flag 3 shows buy-again and confirm-receipt. Any other value leaves the layout's default
		// visibility.
		if (orderFlag == 1) {
			payStatusText.setText(resources.getString(R.string.order_await_pay));
			removeButton.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.GONE);
			sureGetButton.setVisibility(View.GONE);
			buyAgainText.setVisibility(View.GONE);
			payButton.setVisibility(View.VISIBLE);
			payItemLayout.setVisibility(View.VISIBLE);
		} else if (orderFlag == 2) {
			payStatusText.setText(resources.getString(R.string.order_await_ship));
			removeButton.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			sureGetButton.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			buyAgainText.setVisibility(View.VISIBLE);
			payItemLayout.setVisibility(View.VISIBLE);
		} else if  (orderFlag == 3) {
			payStatusText.setText(resources.getString(R.string.order_shipped));
			removeButton.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			sureGetButton.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			buyAgainText.setVisibility(View.VISIBLE);
			payItemLayout.setVisibility(View.VISIBLE);
		} else if  (orderFlag == 4) {
			payStatusText.setText(resources.getString(R.string.order_history));
			removeButton.setVisibility(View.GONE);
			commentButton.setVisibility(View.GONE);
			sureGetButton.setVisibility(View.GONE);
			buyAgainText.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
			payItemLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies the order id, the pay code and the flag out of the launching Intent.
	 */
	private void readIntent() {
		Intent intent = this.getIntent();
		orderFlag = intent.getIntExtra("flag", 0);
		payCode = intent.getStringExtra("pay_code");
		orderId = intent.getStringExtra("order_id");
	}

	private String payCode;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void refreshOrderDetail() {

		if (orderFlag == 3) {
		} else if (orderFlag == 4) {
			// The comment button shows when the order is not commented, or when it is commented
			// but getIsShoworder is 0. This is checked only when orderFlag is 4.
			if (orderManager.orderInfo.getIsCommented() == 0 || (orderManager.orderInfo.getIsCommented() == 1 && orderManager.orderInfo.getIsShoworder() == 0)) {
				commentButton.setVisibility(View.VISIBLE);
			} else {
				commentButton.setVisibility(View.GONE);
			}
		}
		titleText.setText(orderManager.orderInfo.getSellerName());
		// Bonus, points and discount are shown with a leading minus sign because they are
		// subtracted from the total.
		bonusText.setText("-"+orderManager.orderInfo.getBonus());
		pointsText.setText("-"+orderManager.orderInfo.getIntegralMoney());
		discountText.setText("-"+orderManager.orderInfo.getDiscount());
		invoiceTitleText.setText(orderManager.orderInfo.getTax());
		payWayText.setText(orderManager.orderInfo.getPayName());

		// Each optional text field falls back to the "none" string when it is blank after
		// trimming.
		if (TextUtils.isEmpty(orderManager.orderInfo.getConsignee().trim())) {
			userNameText.setText(R.string.none);
		} else {
			userNameText.setText(orderManager.orderInfo.getConsignee());
		}
		if (TextUtils.isEmpty(orderManager.orderInfo.getMobile().trim())) {
			userPhoneText.setText(R.string.none);
		} else {
			userPhoneText.setText(orderManager.orderInfo.getMobile());
		}

		if (TextUtils.isEmpty(orderManager.orderInfo.getShippingTime().trim())) {
			shippingTimeText.setText(R.string.none);
		}else {
			shippingTimeText.setText(orderManager.orderInfo.getShippingTime());
		}
		if (TextUtils.isEmpty(orderManager.orderInfo.getPostscript().trim())) {
			postscriptText.setText(R.string.none);
		}else {
			postscriptText.setText(orderManager.orderInfo.getPostscript());
		}
		if (TextUtils.isEmpty(orderManager.orderInfo.getServicePhone().trim())) {
			servicePhoneText.setText(R.string.none);
		} else {
			servicePhoneText.setText(orderManager.orderInfo.getServicePhone());
		}
		if (TextUtils.isEmpty(orderManager.orderInfo.getExpectShippingTime().trim())) {
			receiveTimeText.setText(R.string.none);
		} else {
			receiveTimeText.setText(orderManager.orderInfo.getExpectShippingTime());
		}
		// The courier row is hidden when the name is blank or is the literal text "null".
		// Otherwise it shows the name and mobile separated by four spaces.
		if (TextUtils.isEmpty(orderManager.orderInfo.getExpressUser().trim())||"null".equals(orderManager.orderInfo.getExpressUser())) {
			courierText.setText(R.string.none);
			courierLayout.setVisibility(View.GONE);
		} else {
			courierText.setText(orderManager.orderInfo.getExpressUser()+ "    " + orderManager.orderInfo.getExpressMobile());
			courierLayout.setVisibility(View.VISIBLE);
		}

		// The map icon, which opens the logistics screen, shows only when the order has a real
		// express id.
		if (TextUtils.isEmpty(orderManager.orderInfo.getExpressId().trim())||"null".equals(orderManager.orderInfo.getExpressId())) {
			mapImage.setVisibility(View.GONE);
		} else {
			mapImage.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(orderManager.orderInfo.getInvPayee().trim())||"null".equals(orderManager.orderInfo.getInvPayee())) {
			invoiceText.setText(R.string.none);
		} else {
			invoiceText.setText(orderManager.orderInfo.getInvPayee());
		}
		if (TextUtils.isEmpty(orderManager.orderInfo.getReceiveCode().trim())||"null".equals(orderManager.orderInfo.getReceiveCode())) {
			receiveCodeText.setText(R.string.none);
		} else {
			receiveCodeText.setText(orderManager.orderInfo.getReceiveCode());
		}

		snoText.setText(orderManager.orderInfo.getOrderSn());
		createTimeText.setText(orderManager.orderInfo.getFormatedAddTime());
		goodsAmountText.setText(orderManager.orderInfo.getGoodsAmount());// 商品总额
		trafficCostText.setText(orderManager.orderInfo.getShippingFee());// 配送费
		totalCostText.setText(orderManager.orderInfo.getFormatedTotalFee());// 小计
		
		// Builds the address from province, city, district and street, skipping each part that is
		// empty or "null". The street gets a trailing space before the detailed address. The line
		// shown is consignee and mobile, then a newline, then this address.
		StringBuilder builder = new StringBuilder();

		if (!TextUtils.isEmpty(orderManager.orderInfo.getProvince())&&!"null".equals(orderManager.orderInfo.getProvince())) {
			builder.append(orderManager.orderInfo.getProvince());
		}
		if (!TextUtils.isEmpty(orderManager.orderInfo.getCity())&&!"null".equals(orderManager.orderInfo.getCity())) {
			builder.append(orderManager.orderInfo.getCity());
		}
        if (!TextUtils.isEmpty(orderManager.orderInfo.getDistrict())&&!"null".equals(orderManager.orderInfo.getDistrict())) {
			builder.append(orderManager.orderInfo.getDistrict());
		}
		if (!TextUtils.isEmpty(orderManager.orderInfo.getStreet())&&!"null".equals(orderManager.orderInfo.getStreet())) {
			builder.append(orderManager.orderInfo.getStreet()).append(" ");
		}
		builder.append(orderManager.orderInfo.getAddress());
		userAddressText.setText(orderManager.orderInfo.getConsignee() + "  " + orderManager.orderInfo.getMobile() + "\n" + builder.toString());
		payTypeText.setText("(" + orderManager.orderInfo.getPayName() + ")");

		// Example: a total fee of 100, surplus of 30 and money paid of 80 give -10, which the
		// check below raises to 0.
		payableAmount = (PriceUtil.toFloat(orderManager.orderInfo.getTotalFee())
				- PriceUtil.toFloat(orderManager.orderInfo.getSurplus()) - PriceUtil.toFloat(orderManager.orderInfo.getMoneyPaid()));

		if(payableAmount < 0){
			payableAmount = 0 ;
		}
		
		// Overwrites the formatted total set a few lines above, so the subtotal row shows the
		// remaining payable amount. The pay button later passes this text on as pay_amount.
		totalCostText.setText(PriceUtil.formatPrice(PriceUtil.round(payableAmount)));//小计

		goodsAdapter = new OrderGoodsAdapter(this, orderManager.goodsList);

		goodsListView.setAdapter(goodsAdapter);
		// Needed because the goods ListView sits inside a ScrollView and would otherwise not show
		// at its full height.
		setListViewHeight(goodsListView);


		//订单状态

		logStatusText = (TextView)findViewById(R.id.tv_log_status);
		logTimeText = (TextView)findViewById(R.id.tv_log_time);
		logText = (TextView)findViewById(R.id.tv_log_text);

		bottomLine = findViewById(R.id.line_bottom);

		statusImage = (ImageView)findViewById(R.id.iv_status);

		bottomLine.setVisibility(View.INVISIBLE);

		// Only the first status entry drives the status summary row. Any status not listed in the
		// switch leaves the status image as it was.
		if (orderManager.statusList.size() > 0) {
			logStatusText.setText(orderManager.statusList.get(0).getOrderStatus());
			logTimeText.setText(orderManager.statusList.get(0).getTime());
			logText.setText(orderManager.statusList.get(0).getMessage());
			switch(orderManager.statusList.get(0).getStatus()){
				case "place_order":
					statusImage.setImageResource(R.drawable.icon_orderdetail_status1);
					break;
				case "unpay":
				case "payed":
					statusImage.setImageResource(R.drawable.icon_orderdetail_status2);
					break;
				case "merchant_process":
				case "shipping":
					statusImage.setImageResource(R.drawable.icon_orderdetail_status3);
					break;
				case "express_user_pickup":
				case "shipped":
					statusImage.setImageResource(R.drawable.icon_orderdetail_status4);
					break;
				case "confirm_receipt":
				case "finished":
					statusImage.setImageResource(R.drawable.icon_orderdetail_status5);
					break;
				case "cancel":
					statusImage.setImageResource(R.drawable.icon_orderdetail_status6);
					break;
				default:
					break;
			}
		}

        //取货码
		if(orderManager.orderInfo.getShippingCode().equals("")){
			// This branch runs only when the shipping code is empty. The pickup-code row is shown
			// only if a pickup code is present, and the pickup type falls back to "none" on its
			// own.
			if (TextUtils.isEmpty(orderManager.orderInfo.getPickupCode().trim())||"null".equals(orderManager.orderInfo.getPickupCode())) {
				shippingCodeLayout.setVisibility(View.GONE);
				takeCodeText.setText(R.string.none);
			} else {
				shippingCodeLayout.setVisibility(View.VISIBLE);
				takeCodeText.setText(orderManager.orderInfo.getPickupCode());

				if (TextUtils.isEmpty(orderManager.orderInfo.getPickupType().trim())||"null".equals(orderManager.orderInfo.getPickupType())) {
					takeTypeText.setText(R.string.none);
				} else {
					takeTypeText.setText(orderManager.orderInfo.getPickupType());
				}
			}
		}else {
			// A non-empty shipping code always hides the pickup-code row.
			shippingCodeLayout.setVisibility(View.GONE);
		}

		//配送方式
		if (TextUtils.isEmpty(orderManager.orderInfo.getShippingName().trim())||"null".equals(orderManager.orderInfo.getShippingName())) {
			// When there is no shipping method name, the whole distribution row is hidden.
			distributionText.setText(R.string.none);
			distributionLayout.setVisibility(View.GONE);
		} else {
			distributionText.setText(orderManager.orderInfo.getShippingName());
			distributionLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		// Looked up on every click, though only the order_remove case uses these strings.
		Resources resource = getBaseContext().getResources();
		String orderCancelString = resource.getString(R.string.order_cancel);
		String sureCancelString = resource.getString(R.string.order_cancel_sure);

		switch (v.getId()) {
		case R.id.tv_top_oredr_status:
			// statusTabSelected starts as true. Tapping the tab that is already selected does
			// nothing, and switching tabs shows or hides the status list.
			if(!statusTabSelected){
				statusTabSelected = true;
				statusTabText.setTextColor(resources.getColor(R.color.public_theme_color_normal));
				detailTabText.setTextColor(resources.getColor(R.color.filter_text_color));
				statusTabLine.setVisibility(View.VISIBLE);
				detailTabLine.setVisibility(View.INVISIBLE);
				statusListView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_top_oredr_detail:
			if(statusTabSelected){
				statusTabSelected = false;
				statusTabText.setTextColor(resources.getColor(R.color.filter_text_color));
				detailTabText.setTextColor(resources.getColor(R.color.public_theme_color_normal));
				statusTabLine.setVisibility(View.INVISIBLE);
				detailTabLine.setVisibility(View.VISIBLE);
				statusListView.setVisibility(View.GONE);
			}
			break;
			case R.id.order_status_lin:
				// Opens the full status history screen, passing the order id and the seller name.
				Intent intent = new Intent(this,TelnoTixOrderStatusActivity.class);
				intent.putExtra("order_id", orderManager.orderInfo.getOrderId());
				intent.putExtra("store_name", orderManager.orderInfo.getSellerName());
				startActivity(intent);
				break;
			case R.id.order_map:
				intent = new Intent(this,OrderLogisticsActivity.class);
				// Passes the logistics screen the order, merchant and express ids, plus an
				// "Isorder_map" extra with the value "ture".
				intent.putExtra("Isorder_map", "ture");
				intent.putExtra("order_id", orderManager.orderInfo.getOrderId());
				intent.putExtra("merchant_id", orderManager.orderInfo.getSellerId());
				intent.putExtra("express_id", orderManager.orderInfo.getExpressId());
				startActivity(intent);
				break;
			case R.id.order_copy:
				// Puts the displayed order number on the clipboard using the legacy android.text
				// ClipboardManager, then shows a short message dialog.
				ClipboardManager cmb = (ClipboardManager)TelnoTixOrderDetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(snoText.getText());

				MessageDialog messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this,"");
				messageDialog.setGravity(Gravity.CENTER,0,0);
				messageDialog.show();
				break;
			// A call is offered only when the service phone view holds real text.
			// refreshOrderDetail writes the "none" string there when no phone number exists, so
			// that string counts as no number.
			case R.id.order_consultation:
			if (!TextUtils.isEmpty(servicePhoneText.getText().toString())&&!servicePhoneText.getText().toString().equals(resources.getString(R.string.none)) ) {

				callDialog = new ConfirmDialog(TelnoTixOrderDetailsActivity.this, resources.getString(R.string.setting_call_or_not), this.servicePhoneText.getText().toString());
				callDialog.setStyle(2);
				callDialog.setOkListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						callDialog.dismiss();
						// The call is placed only if CALL_PHONE is already granted. If it is not,
						// the dialog simply closes.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("" + servicePhoneText.getText().toString()));
						if (ActivityCompat.checkSelfPermission(TelnoTixOrderDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
							startActivity(intent);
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
			} else {
				messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this,resources.getString(R.string.orderdetail_contact_empty));
				messageDialog.setGravity(Gravity.CENTER,0,0);
				messageDialog.show();
			}
				break;
		case R.id.order_remove:
			actionSheetDialog = new TelnoTixActionSheetDialog(this);
			// Cancelling needs a tap on the red confirm item. The server's "order/cancel" reply
			// then finishes the flow in onHttpResponse.
			actionSheetDialog.builder().setTitle(sureCancelString)
					.setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem(resource.getString(R.string.dialog_ensure), TelnoTixActionSheetDialog.SheetItemColor.Red,
							new TelnoTixActionSheetDialog.SheetItemClickListener() {
								@Override
								public void onClick(int which) {
									actionSheetDialog.dismiss();
									orderManager.cancelOrder(orderId);
								}
							}).show();
			break;
		case R.id.order_remind:
			// The result is reported in onHttpResponse under the "order/reminder" tag.
			orderManager.requestShipping(orderId,"");//提醒发货;
			break;
			case R.id.order_sure_get:
				// The "order/affirmReceived" reply closes this screen on success.
				orderManager.confirmReceive(orderId);//确认收货
				break;
		case R.id.order_pay:
			intent = new Intent(this, TelnoTixChoosePayActivity.class);
				intent.putExtra("pay_type", "order_id");
				intent.putExtra("pay_code",orderManager.orderInfo.getPayCode());
				intent.putExtra("order_id",""+orderId);
				intent.putExtra("pay_is_create", false);
				// The amount sent is the text of the subtotal view, which holds the formatted
				// remaining payable amount. Request code 3 makes onActivityResult reload the order
				// after a successful payment.
				intent.putExtra("pay_amount",totalCostText.getText().toString());
				intent.putExtra("pay_body",buildPayBody());
				intent.putExtra("quick_Type","");
			Logger.log("===paycode=00="+orderManager.orderInfo.getPayCode());
				startActivityForResult(intent, 3);
					 break;
		case R.id.order_buy_again:
              // 逐个把订单商品加入购物车，后续商品在加入成功的回调中继续添加
              goodsList = new ArrayList<ORDER_GOODS_LIST>();
			  // Copies the goods into a list and counter shared with the "cart/create" reply
			  // handler. Only the first item is added here, and each successful reply adds the
			  // next one.
			  goodsList.addAll(orderManager.goodsList);
			  remainingCount = goodsList.size();
              if (remainingCount>0) {
				  ArrayList<String> activity = new ArrayList<String>();

				  // The attribute ids arrive as one comma-separated string and are split into a
				  // list for addCartItem. An empty value gives an empty list.
				  if (!TextUtils.isEmpty(goodsList.get(0).getGoods_attr_id())) {
					  String[] array = goodsList.get(0).getGoods_attr_id().split(",");
					  for (int i = 0; i < array.length; i++) {
						  activity.add(array[i]);
					  }
				  }
				  cartManager.addCartItem(goodsList.get(0).getGoods_id(), activity, PriceUtil.toInt(goodsList.get(0).getGoods_number()), "", "");
               }
			  break;
		case R.id.order_createcomment://评价；
             intent = new Intent(this,TelnoTixOrderDetailCommentListActivity.class);
             intent.putExtra("order_id", orderManager.orderInfo.getOrderId());
             startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	   /**
	    * Builds the payment description from the first goods item's name and the goods count,
	    * placed between localized text pieces.
	    */
	   private String buildPayBody(){
              String body = resources.getString(R.string.balance_order_incloud) + orderManager.goodsList.get(0).getName() +resources.getString(R.string.balance_deng)
		  +orderManager.goodsList.size() +resources.getString(R.string.balance_zhong_goods);
			return  body;
	   }

	// 根据所有子项的高度设置ListView高度，使其在ScrollView中完整显示
	private void setListViewHeight(ListView lView) {
		ListAdapter listAdapter = lView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int height = 0;
		// Each row is inflated through the adapter and measured so that the heights can be added
		// up.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, lView);
			// Measure specs of 0 mean UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);
			height += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lView.getLayoutParams();
		// Adds the dividers between rows. Example: three rows of 120 px with a 2 px divider give
		// 360 + 2 × 2 = 364 px.
		params.height = height + (lView.getDividerHeight() * (listAdapter.getCount() - 1));
		lView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		Logger.log("   onResume    ");
		super.onResume();
		// The reload runs at most once for each onEvent that asked for it, because the flag is
		// cleared right after.
		if (needReload) {
			orderManager.requestOrderDetail(orderId);
			needReload = false;
		}

	}

	@Override
	protected void onDestroy() {
		// Unregistering is the partner of the register call in onCreate. It stops events from
		// reaching this activity after it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(EventMessage event) {
		Logger.log("");
		// Only stores the new flag and reload request. initViews does not run again, so the
		// buttons are not reset until the next detail reply or a new activity.
		orderFlag = event.getType();
		needReload = event.isRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log(" onActivityResult ");
		// Request 1 (comment) and request 3 (pay) both reload the order on success. They also set
		// RESULT_OK so the calling screen can tell that something changed.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				orderManager.requestOrderDetail(orderId);
				setResult(RESULT_OK);
			}
		}else if (requestCode == 3 ) {
			if (resultCode == RESULT_OK) {
					orderManager.requestOrderDetail(orderId);
					setResult(RESULT_OK);
			}
		}
	}


	@Override
	public void onHttpResponse(String tag, String url, ApiResult msg) {
		  // Tags are compared with == for every branch except "order/reminder", which uses equals.
		  if (tag == "order/detail") {
			   if (msg.getSucceed() == 1) {
				   refreshOrderDetail();
			   }
		  } else if (tag == "order/affirmReceived") {
				if (msg.getSucceed() == 1) {
                 MessageDialog messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this,R.string.tradeitem_receive);
				messageDialog.setDuration(3000);
				messageDialog.show();
					// After a confirmed receipt, two EventMessages are posted, RESULT_OK is set
					// and the screen closes.
					EventBus.getDefault().post(new EventMessage(""));
					EventBus.getDefault().post(new EventMessage(""));
					setResult(RESULT_OK);
					finish();
				} else {
					MessageDialog messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this, msg.getErrorDesc());
					messageDialog.setGravity(Gravity.CENTER,0,0);
					messageDialog.show();
				}
		} else if (tag == "order/cancel") {
				if (msg.getSucceed() == 1) {
					 EventBus.getDefault().post(new EventMessage(""));
					 String order_canceled = resources.getString(R.string.order_canceled);
				     Intent intent = new Intent(this,TelnoTixOrderListActivity.class);
			         intent.putExtra("flag", "await_pay");
			         // After a cancel, the order list is opened with CLEAR_TOP and the "await_pay"
			         // flag. A confirmation is shown, RESULT_OK is set and this screen finishes.
			         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				     startActivity(intent);
				     MessageDialog messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this,order_canceled );
					 messageDialog.setGravity(Gravity.CENTER,0,0);
					 messageDialog.show();
					 setResult(RESULT_OK);
					 finish();
				}
		} else if (tag == "cart/create") {
			  if (msg.getSucceed() == 1) {
				  // The next index is goodsList.size() - remainingCount. Example: with 3 goods,
				  // the first success leaves 2, giving index 1. The second leaves 1, giving index
				  // 2. The third leaves 0, which opens the cart.
				  remainingCount = remainingCount-1;
				  if (remainingCount > 0) {
					  ArrayList<String> activity = new ArrayList<String>();

					  if (!TextUtils.isEmpty(goodsList.get(goodsList.size()-remainingCount).getGoods_attr_id())) {
						  String[] array = goodsList.get(goodsList.size()-remainingCount).getGoods_attr_id().split(",");
						  for (int i = 0; i < array.length; i++) {
							  activity.add(array[i]);
						  }
					  }
					  cartManager.addCartItem(goodsList.get(goodsList.size()-remainingCount).getGoods_id(), activity, PriceUtil.toInt(goodsList.get(goodsList.size()-remainingCount).getGoods_number()), "", "");
				  } else {
              // The cart screen opens only after every item has been added.
              Intent cart_intent = new Intent(this, TelnoTixShoppingCartActivity.class);
              startActivity(cart_intent);
				  }
			  } else {
					// A failed add stops the chain. The items already added stay in the cart, and
					// this shows the same failure text as a failed reminder.
					MessageDialog messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this,resources.getString(R.string.orderdetail_remind_failed));
					messageDialog.setGravity(Gravity.CENTER,0,0);
					messageDialog.show();
			  }
		}else if (tag.equals("order/reminder")) {
			  // Reports the outcome of the "remind to ship" request in a centered dialog.
			  if (msg.getSucceed() == 1) {
					MessageDialog messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this, resources.getString(R.string.orderdetail_remind_success));
					messageDialog.setGravity(Gravity.CENTER,0,0);
					messageDialog.show();
				} else {
					MessageDialog messageDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this, resources.getString(R.string.orderdetail_remind_failed));
					messageDialog.setGravity(Gravity.CENTER,0,0);
					messageDialog.show();
				}
		} 
	}
	/**
	 * Number of buy-again items still waiting to be added to the cart. It is set in onClick and
	 * counted down in onHttpResponse.
	 */
	private int remainingCount;
	/**
	 * Copy of the order goods that buy-again walks through, one cart request at a time.
	 */
	private ArrayList<ORDER_GOODS_LIST> goodsList;
	private TextView logStatusText;
	private TextView logTimeText;
	private TextView logText,copyButton;
	private View bottomLine;
	private ImageView statusImage;
	private ImageView mapImage;
	private TextView distributionText;
	private LinearLayout statusLayout;
	private LinearLayout shippingCodeLayout;
	private TextView  takeCodeText,takeTypeText;
    /**
     * True while the status tab is the active one, which matches the visible status list at
     * startup.
     */
    private boolean statusTabSelected = true;
}
