/*
 * Runs a checkout screen. It asks a CartManager to check the cart ids and address supplied by the
 * host activity, fills the address, goods, payment, shipping, date, red packet, points and invoice
 * rows from the reply, and recomputes the amount to pay whenever a choice changes. Choices are
 * made in other screens started for a result. onActivityResult stores each choice in fields that
 * recalcTotal combines into the payable total. Replies arrive in onHttpResponse: a checkOrder
 * reply restores the saved payment and shipping and calls refreshViews, an address list reply
 * picks the first address and checks again, and a done reply opens the pay screen. Submit stays
 * disabled from sending the order until that done reply arrives.
 */
package com.telnotix.hamster.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AddressListLoader;
import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.config.AppConfig;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.balance.adapter.GoodsAdapter;
import com.telnotix.hamster.balance.model.PAYMENT;
import com.telnotix.hamster.balance.model.SHIPPING;
import com.telnotix.hamster.balance.model.SHIPPINGDATE;
import com.telnotix.hamster.balance.model.TIME;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.refund.model.ORDER_INFO;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.Logger;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click listener for every tappable row and the HTTP listener for both the
 * CartManager and the address loader, so all clicks and replies on this screen go through its
 * onClick and onHttpResponse.
 */
public class BalanceFragment extends BaseBalanceFragment implements View.OnClickListener, HttpResponseListener2 {
	/**
	 * Bound fields have no private modifier, so the binder in the same package can assign and
	 * clear them. They are null before binding and after unbind.
	 */
	@BindView(R.id.tv_address_name_mobile) TextView tvAddressNameMobile;//收货者名字 手机号
	@BindView(R.id.tv_car_address) TextView tvCarAddress;//收货人地址
	@BindView(R.id.ll_car_send) LinearLayout llCarSend;
	@BindView(R.id.fl_change_address) FrameLayout flChangeAddress;
	@BindView(R.id.ll_layout_address) LinearLayout llLayoutAddress;
	@BindView(R.id.balance_distance) LinearLayout balanceDistance;
	@BindView(R.id.iv_balance_goods_single) ImageView ivBalanceGoodsSingle;
	@BindView(R.id.tv_balance_goods_single_name) TextView tvBalanceGoodsSingleName;
	@BindView(R.id.tv_balance_goods_single_spec) TextView tvBalanceGoodsSingleSpec;
	@BindView(R.id.tv_balance_goods_single_fee) TextView tvBalanceGoodsSingleFee;
	@BindView(R.id.tv_balance_goods_single_num) TextView tvBalanceGoodsSingleNum;
	@BindView(R.id.ll_balance_goods_single_item) LinearLayout llBalanceGoodsSingleItem;
	@BindView(R.id.iv_balance_goods1) ImageView ivBalanceGoods1;
	@BindView(R.id.tv_balance_goods_num1) TextView tvBalanceGoodsNum1;
	@BindView(R.id.fl_balance_goods_num1) FrameLayout flBalanceGoodsNum1;
	@BindView(R.id.iv_balance_goods2) ImageView ivBalanceGoods2;
	@BindView(R.id.tv_balance_goods_num2) TextView tvBalanceGoodsNum2;
	@BindView(R.id.fl_balance_goods_num2) FrameLayout flBalanceGoodsNum2;
	@BindView(R.id.iv_balance_goods3) ImageView ivBalanceGoods3;
	@BindView(R.id.tv_balance_goods_num3) TextView tvBalanceGoodsNum3;
	@BindView(R.id.fl_balance_goods_num3) FrameLayout flBalanceGoodsNum3;
	@BindView(R.id.tv_balance_goods_all_num) TextView tvBalanceGoodsAllNum;
	@BindView(R.id.ll_balance_goods_right) LinearLayout llBalanceGoodsRight;
	@BindView(R.id.ll_balance_goods_multiple) LinearLayout llBalanceGoodsMultiple;
	@BindView(R.id.ll_balance_goods_area) LinearLayout llBalanceGoodsArea;
	@BindView(R.id.balance_pay_type) TextView balancePayType;//支付方式
	@BindView(R.id.balance_dis_type) TextView balanceDisType;//配送方式
	@BindView(R.id.balance_date_type) TextView balanceDateType;//配送日期和时间
	@BindView(R.id.balance_date_type_lin) LinearLayout balanceDateTypeLin;//日期和时间

	@BindView(R.id.balance_pay) LinearLayout balancePay;
	@BindView(R.id.balance_dis) LinearLayout balanceDis;
	@BindView(R.id.tv_invoice) TextView tvInvoice;//发票
	@BindView(R.id.balance_invoice_message) TextView balanceInvoiceMessage;//发票信息

	@BindView(R.id.iv_invoice) ImageView ivInvoice;//发票图标

	@BindView(R.id.balance_invoice) LinearLayout balanceInvoice;//发票布局

	@BindView(R.id.et_remark) TextView etRemark;//买家留言
	@BindView(R.id.balance_remark) LinearLayout balanceRemark;//买家留言布局

	@BindView(R.id.balance_goods_num) TextView balanceGoodsNum;//商品合计
	@BindView(R.id.balance_goods) LinearLayout balanceGoods;
	@BindView(R.id.tv_redPaper) TextView tvRedPaper;//红包
	@BindView(R.id.tv_redpager_status) TextView tvRedpagerStatus;
	@BindView(R.id.balance_redPaper_name) TextView balanceRedPaperName;//红包名字
	@BindView(R.id.iv_redpager) ImageView ivRedpager;
	@BindView(R.id.balance_redPaper) LinearLayout balanceRedPaper;
	@BindView(R.id.tv_integral) TextView tvIntegral;//积分
	@BindView(R.id.tv_integral_status) TextView tvIntegralStatus;//积分使用状况
	@BindView(R.id.balance_integral_num) TextView balanceIntegralNum;
	@BindView(R.id.iv_integral) ImageView ivIntegral;
	@BindView(R.id.balance_integral) LinearLayout balanceIntegral;
	@BindView(R.id.balance_moreitem_body) LinearLayout balanceMoreitemBody;
	@BindView(R.id.tv_cast) TextView tvCast;//商品费用
	@BindView(R.id.balance_cast_text) TextView balanceCastText;//商品价格
	@BindView(R.id.balance_goodcast) LinearLayout balanceGoodcast;
	@BindView(R.id.balance_goback_text) TextView balanceGobackText;
	@BindView(R.id.balance_goback) LinearLayout balanceGoback;
	@BindView(R.id.balance_goback_ll) LinearLayout balanceGobackLl;
	@BindView(R.id.balance_fees) TextView balanceFees;//配送费
	@BindView(R.id.ll_shipping_fee) LinearLayout llShippingFee;
	@BindView(R.id.balance_redpager_use_text) TextView balanceRedpagerUseText;
	@BindView(R.id.balance_redpager_use_ll) LinearLayout balanceRedpagerUseLl;
	@BindView(R.id.balance_integral_use_text) TextView balanceIntegralUseText;
	@BindView(R.id.balance_integral_use_ll) LinearLayout balanceIntegralUseLl;
	@BindView(R.id.tv_invoice_fee) TextView tvInvoiceFee;
	@BindView(R.id.invoice_layout) LinearLayout invoiceLayout;//发票税费布局

	@BindView(R.id.tv_balance_seller) TextView tvBalanceSeller;//店铺名字
	@BindView(R.id.balance_total) TextView balanceTotal;
	@BindView(R.id.balance_submit) LinearLayout balanceSubmit;
	@BindView(R.id.goods_shop) TextView goods_shop;
	@BindView(R.id.goods_totalcost) TextView goods_totalcost;
	@BindView(R.id.balance_mygrid) TelnoTixMyGridView balance_mygrid;
	@BindView(R.id.balance_mygrid_all) TelnoTixMyGridView balance_mygrid_all;
	@BindView(R.id.tv_balance_addres) TextView tv_balance_addres;

	@BindView(R.id.balance_mygrtxt) TextView balance_mygrtxt;
	@BindView(R.id.balance_mygrt_lin) LinearLayout balance_mygrt_lin;
	@BindView(R.id.balance_img) ImageView balance_img;
	@BindView(R.id.balance_balance_fees_text) TextView balance_balance_fees_text;


	/**
	 * yuanSymbol is the unit inside the bracketed total text. yuanUnit prefixes the zero invoice
	 * and red packet amounts.
	 */
	String yuanSymbol;//价格单位
	String yuanUnit;//价格单位
	/**
	 * Rebuilt from zero in each refreshViews as the sum of the goods subtotals. It is also the
	 * base for the invoice fee.
	 */
	private float goodsTotal;//商品原总价
	/**
	 * refreshViews writes a provisional value, and recalcTotal overwrites it with the value
	 * actually shown.
	 */
	private float payableTotal;//实付金额

	/**
	 * Date and time slots for the chosen shipping. They are refilled from the shipping on each
	 * checkOrder reply and from the chooser result, and sent back to the chooser so earlier marks
	 * stay.
	 */
	private ArrayList<SHIPPINGDATE> shippingDates = new ArrayList<>();
	/**
	 * Both start as empty objects rather than null, so refreshViews and recalcTotal can read fee
	 * and code before any choice. onActivityResult may later set them to null from saved
	 * preferences, and the submit checks handle that.
	 */
	private PAYMENT selectedPayment = new PAYMENT();
	private SHIPPING selectedShipping = new SHIPPING();
	/**
	 * payFee is empty, a fixed amount, or a percentage such as "2%"; recalcTotal treats each form
	 * differently.
	 */
	private String payCode;//支付的code
	private String payFee;//支付手续费
	/**
	 * Computed only in recalcTotal from payFee and the amount before the fee.
	 */
	private float paymentFee;// 支付手续费
	/**
	 * Starts from the host activity. It is then replaced by the address screen's choice, by the
	 * first listed address, or by the reply's address in showAddress.
	 */
	private String addressId;
	/**
	 * Copy of the checkOrder JSON that is handed to the invoice and points screens.
	 */
	private String paymentJson;//结算接口返回的json
	private AddressListLoader addressLoader;
	private int lastResultCode;
	private int lastRequestCode;
	private String remark;//用户备注
	/**
	 * The lower of the user's points and the order maximum. Zero disables the points row and
	 * blocks opening the points screen.
	 */
	private int integralUsable;
	/**
	 * Points entered in the points screen, sent with the order as is. An empty string means no
	 * points.
	 */
	private String integralInput = "";//兑换积分的输入取值

	/**
	 * recalcTotal reads this numeric string through integralAmount. Empty means no deduction.
	 */
	private String bonusJson = null;// 积分兑换的金额
	private String bonusFormatted = null;// 积分兑换的金额格式化

	private String invoiceType = null;
	private String invoiceContent = null;
	private String invoicePayee = null;
	private String invoiceCode = null;
	private String invoiceRate = null;
	/**
	 * The invoice rate taken as a percent of goodsTotal. It is 0 when the rate is zero or missing.
	 */
	float invoiceFee = 0;
	/**
	 * Sent as the invoice flag. It becomes 1 at submit when an invoice type has been chosen.
	 */
	private int invoiceSelected = 0;
	private float gobackAmount = 0;//优惠金额
	private float bonusAmount = 0;//红包金额
	private float integralAmount = 0;//积分抵现

	String userId;
	private GoodsAdapter goodsAdapter;
	private GoodsAdapter allGoodsAdapter;
	/**
	 * Toggled on each tap of the expand row. It decides which of the two grids is visible.
	 */
	private Boolean goodsListExpanded = false;//商品列表是否展开
	private ArrayList<TelnoTix_GOODS_LIST> goodsList;
	/**
	 * Holds at most the first three checkout goods and backs the short grid. It is cleared and
	 * refilled on each successful checkOrder reply.
	 */
	public ArrayList<TelnoTix_GOODS_LIST> allGoods = new ArrayList<TelnoTix_GOODS_LIST>();
	/**
	 * Created once per fragment instance. Its payments, shippings, checkoutGoods and bonuses lists
	 * and its flags come from the last checkOrder reply and are read throughout.
	 */
	private CartManager balanceRequest;
	private ArrayList<String> cartIds = new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_balance, null);
		// Binding must come before bindClickListeners and refreshViews, which use the bound views.
		ButterKnife.bind(this, view);

		// initStrings must run before the first request, because it loads the cart ids and address
		// id that requestCheckOrder sends.
		initStrings();
		bindClickListeners();

		// A null manager means first creation, so a fresh check is requested. If the view is
		// recreated for an instance that already has a manager, the screen is refilled from the
		// cached reply instead.
		if (balanceRequest==null){
			balanceRequest = new CartManager(activity);
			balanceRequest.addResponseListener(this);
			balanceRequest.requestCheckOrder(cartIds,addressId);
		}else {
			refreshViews();
		}

		// Adapters are made after the branch because they need the manager. The full grid uses its
		// checkoutGoods and the short grid uses allGoods, and both are notified after each reply.
		goodsAdapter = new GoodsAdapter(activity, balanceRequest.checkoutGoods);
		balance_mygrid.setAdapter(goodsAdapter);

		allGoodsAdapter = new GoodsAdapter(activity, allGoods);
		balance_mygrid_all.setAdapter(allGoodsAdapter);

		return view;
	}

	/**
	 * Reads the price unit strings, then takes the cart ids, address id and user id from the host
	 * activity.
	 */
	private void initStrings() {
		//获取资源
		resources.getString(R.string.shopcarfooter_settleaccounts);
		yuanSymbol = resources.getString(R.string.yuan);
		yuanUnit = resources.getString(R.string.yuan_unit);

		cartIds = activity.getCartIds();

		addressId = activity.getAddressId();
		userId = activity.getUid();
	}

	private void bindClickListeners() {
		flChangeAddress.setOnClickListener(this);
		balancePay.setOnClickListener(this);
		balanceDis.setOnClickListener(this);
		balanceInvoice.setOnClickListener(this);
		balanceRedPaper.setOnClickListener(this);
		balanceIntegral.setOnClickListener(this);
		balanceSubmit.setOnClickListener(this);
		balanceRemark.setOnClickListener(this);
		balance_mygrt_lin.setOnClickListener(this);
	}

	/**
	 * Each branch either shows a MessageDialog saying why a choice is unavailable or starts a
	 * screen for a result under its own request code: 1 address, 2 payment and shipping, 4 points,
	 * 5 invoice, 6 red packet, 7 remark, 8 date.
	 */
	@Override
	public void onClick(View v) {
		String bonusLimit = resources.getString(R.string.balance_choose_payment_first);
		String invoiceMessage = resources.getString(R.string.balance_invoice_close);
		String bonusMessage = resources.getString(R.string.balance_notsupport_redpaper);
		String integralMessage = resources.getString(R.string.balance_notsupport_integral);
		String paymentMessage = resources.getString(R.string.balance_choose_payment);
		String shippingMessage = resources.getString(R.string.balance_choose_shipping);
		String paymentMessageLimit = resources.getString(R.string.balance_notsupport_COD);


		switch (v.getId()) {
			case R.id.fl_change_address:
				// The extra flag is 1 and the current address id goes along. The reply returns
				// under request code 1.
				Intent intent = new Intent(activity, TelnoTixAddressManageActivity.class);
				intent.putExtra("flag", 1);
				intent.putExtra("address_id", addressId);
				startActivityForResult(intent, 1);
				break;

			case R.id.balance_pay:
				// Payments are checked before shippings, so when both lists are empty only the
				// no-payment message shows.
				if (balanceRequest.payments.size() == 0) {
					final MessageDialog messageDialog = new MessageDialog(activity, R.string.balance_nopayment);
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				} else if (balanceRequest.shippings.size() == 0) {
					MessageDialog messageDialog = new MessageDialog(activity, R.string.no_mode_of_distribution);
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				} else {

					// This loop only logs the selected state of each online payment and changes
					// nothing.
					for (int i=0;i<balanceRequest.onlinePayments.size();i++){
						String isselected = balanceRequest.onlinePayments.get(i).isSelected()+"";
						Logger.log("===000=1234="+isselected);
					}
					// Both payment lists, the shippings and the current date slots go to the
					// chooser. The slide animation is applied to the host activity.
					Intent paymentIntent = new Intent(activity, PaymentAndShippingActivity.class);
					 paymentIntent.putExtra("payment_list_online", balanceRequest.onlinePayments);
					 paymentIntent.putExtra("payment_list_offline", balanceRequest.offlinePayments);
					paymentIntent.putExtra("shipping_list", balanceRequest.shippings);
					paymentIntent.putExtra("shipping_date", shippingDates);
					startActivityForResult(paymentIntent, 2);
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

				}
				break;


			case R.id.balance_date:
				Intent dateIntent = new Intent(activity, ShippingDateActivity.class);
				dateIntent.putExtra("shipping_date", shippingDates);
				startActivityForResult(dateIntent, 8);

				break;

			case R.id.balance_invoice:
				if (!balanceRequest.invoiceEnabled) {
					MessageDialog messageDialog = new MessageDialog(activity, invoiceMessage);
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				} else {

					Intent invoiceIntent = new Intent(activity, InvoiceActivity.class);
					invoiceIntent.putExtra("payment", paymentJson);
					invoiceIntent.putExtra("inv_type", invoiceType);
					invoiceIntent.putExtra("inv_content", invoiceContent);

					if (invoicePayee != null){
						// A payee equal to the literal 个人 is sent as empty. Any other value,
						// including null, is passed unchanged.
						if (invoicePayee.equals("个人")){
							invoiceIntent.putExtra("inv_payee", "");
						}else {
							invoiceIntent.putExtra("inv_payee", invoicePayee);
						}
					}else{
						invoiceIntent.putExtra("inv_payee", invoicePayee);
					}

					invoiceIntent.putExtra("inv_code", invoiceCode);

					startActivityForResult(invoiceIntent, 5);
					Logger.log("+++++跳转至InvoiceActivity页面+++++");
				}

				break;

			case R.id.balance_remark:
				Intent remarkIntent = new Intent(activity, RemarkActivity.class);
				remarkIntent.putExtra("remark", remark);
				startActivityForResult(remarkIntent, 7);
				break;

			case R.id.balance_redPaper:
				// Opening the red packet screen needs red packets enabled, at least one packet,
				// and allow_use_bonus equal to "1" in the checkOrder JSON. If the JSON cannot be
				// parsed, the stack trace is printed and nothing opens.
				if (!balanceRequest.bonusEnabled || balanceRequest.bonuses.size() <= 0) {
					MessageDialog messageDialog = new MessageDialog(activity, bonusMessage);
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				} else {
					try {
						JSONObject orderJSONObject = new JSONObject(balanceRequest.checkOrderJson);
						String bonus_str = orderJSONObject.optString("allow_use_bonus");
						if (bonus_str.equals("1")) {
							Intent bonusIntent = new Intent(activity, RedPacketsActivity.class);
							Logger.log("bonus===" + selectedBonusPosition+"="+balanceRequest.bonuses.size());
							Logger.log("bonus===" + (goodsTotal-gobackAmount));
							bonusIntent.putExtra("position", selectedBonusPosition);
							bonusIntent.putExtra("bonus", balanceRequest.bonuses);
							// The packet screen gets the goods total minus the discount (for
							// example 100 - 10 = 90), the packet list, and the previous position,
							// which is -1 when none is chosen.
							bonusIntent.putExtra("goods_price",  goodsTotal-gobackAmount);
							startActivityForResult(bonusIntent, 6);
						} else {
							String top_text = resources.getString(R.string.not_support_a_red_envelope);
							MessageDialog messageDialog = new MessageDialog(activity, top_text);
							messageDialog.setGravity(Gravity.CENTER, 0, 0);
							messageDialog.show();
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}

				}

				break;


			case R.id.balance_integral:
				// Points open only when enabled and integralUsable is non-zero. The previous input
				// and the checkOrder JSON go along, and the reply returns under code 4.
				if (!balanceRequest.integralEnabled || integralUsable == 0) {
					MessageDialog messageDialog = new MessageDialog(activity, integralMessage);
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				} else {
					Intent integralIntent = new Intent(activity, IntegralActivity.class);
					integralIntent.putExtra("integral_num", integralInput);
					integralIntent.putExtra("integral", paymentJson);
					startActivityForResult(integralIntent, 4);
				}
				break;

			case R.id.balance_submit:


				// These null checks matter after onActivityResult, which can load null from saved
				// preferences. The initial empty objects pass them.
				if (selectedPayment == null) {
					MessageDialog messageDialog = new MessageDialog(activity, paymentMessage);
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				} else if (selectedShipping == null) {
					MessageDialog messageDialog = new MessageDialog(activity, shippingMessage);
					messageDialog.setGravity(Gravity.CENTER, 0, 0);
					messageDialog.show();
				}else{
					// The remark is read from the field at submit time, so the text sent is
					// whatever is shown, whether it came from the remark screen or was typed
					// there.
					remark = etRemark.getText().toString();
					// Submission is refused only when a cash-on-delivery payment meets a shipping
					// that does not support it.
					if (isCodSupported(selectedPayment, selectedShipping)) {
						// The two calls differ only in the red packet id, which is null when none
						// is chosen. The date is sent as the displayed text, so the please-select
						// text is sent when no slot exists.
						if (selectedBonus != null) {
							if (!TextUtils.isEmpty(invoiceType)) {
								invoiceSelected = 1;
							}
							balanceRequest.submitOrder(cartIds,  selectedPayment.getPay_id(),  selectedShipping.getShipping_id(), selectedBonus.getBonus_id(), integralInput, invoiceSelected, invoiceType, invoicePayee, invoiceContent, remark,addressId,balanceDateType.getText().toString(),invoiceCode);
						} else {
							if (!TextUtils.isEmpty(invoiceType)) {
								invoiceSelected = 1;
							}

							balanceRequest.submitOrder(cartIds,  selectedPayment.getPay_id(),  selectedShipping.getShipping_id(), null, integralInput, invoiceSelected, invoiceType, invoicePayee, invoiceContent, remark,addressId,balanceDateType.getText().toString(),invoiceCode);
						}
						// Stays disabled until the flow/done reply, so repeated taps cannot send a
						// second order.
						balanceSubmit.setEnabled(false);
					}else{
						MessageDialog messageDialog = new MessageDialog(activity, paymentMessageLimit);
						messageDialog.setGravity(Gravity.CENTER, 0, 0);
						messageDialog.show();
					}

				}


				break;
			case R.id.balance_mygrt_lin://商品展开收起

				// When the flag is true, the short grid of at most three items shows, with the
				// total count label and a down arrow. Otherwise the full grid shows, with the
				// close label and an up arrow. The flag flips on each tap.
				if (goodsListExpanded) {
					balance_mygrid_all.setVisibility(View.VISIBLE);
					balance_mygrid.setVisibility(View.GONE);
					balance_mygrtxt.setText(resources.getString(R.string.at_all)+balanceRequest.checkoutGoods.size()+resources.getString(R.string.spike_pieces));
					balance_img.setImageResource(R.drawable.arrow_down);
					goodsListExpanded = false;
				} else {
					balance_mygrid_all.setVisibility(View.GONE);
					balance_mygrid.setVisibility(View.VISIBLE);
					balance_mygrtxt.setText(resources.getString(R.string.filter_close));
					balance_img.setImageResource(R.drawable.arrow_up);
					goodsListExpanded = true;
				}





				break;


		}



		
	}

	/**
	 * Returns false only for a payment whose is_cod is "1" paired with a shipping whose
	 * support_cod is "0". A null argument counts as supported. For example, cash on delivery with
	 * support_cod "1" passes.
	 */
	public boolean isCodSupported(PAYMENT selectedPayment, SHIPPING selectedShipping) {
		if (selectedPayment == null || selectedShipping == null) {
			return true;
		} else if (selectedPayment.getIs_cod().equals("1") && selectedShipping.getSupport_cod().equals("0")) {
			return false;//不支持配送的货到付款
		}
		return true;
	}

	/**
	 * 刷新界面
	 */
	public void refreshViews() {

		Logger.log("===balance_date_type_lin=1="+balanceDisType.getText().length());

		// Reset here and rebuilt from the subtotals below, so calling refreshViews twice does not
		// double the total.
		goodsTotal = 0;
		paymentJson = balanceRequest.checkOrderJson;//获取json
		// If the reply has no consignee address, the user's address list is loaded. Its reply
		// picks the first address and checks the order again.
		if (balanceRequest.consigneeAddress != null) {
			showAddress();
		} else {
			addressLoader = new AddressListLoader(activity);
			addressLoader.addResponseListener(this);
			addressLoader.requestAddressList(userId);
		}


		// The red packet row is disabled when packets are off or none exist. Otherwise its status
		// shows the packet count.
		if (!balanceRequest.bonusEnabled || balanceRequest.bonuses.size() <= 0) {
			tvRedPaper.setTextColor(resources.getColor(R.color.TextColorGray));
			tvRedpagerStatus.setText(resources.getString(R.string.balance_null_use));
			ivRedpager.setVisibility(View.VISIBLE);
			balanceRedPaper.setEnabled(false);
		} else {
			balanceRedPaper.setBackgroundResource(R.drawable.selecter_item_press);
			tvRedpagerStatus.setText(balanceRequest.bonuses.size() + resources.getString(R.string.balance_redpager_use));
			balanceRedPaper.setEnabled(true);
		}

		// For example, 500 points owned and an order maximum of 300 give 300 usable, shown as that
		// number followed by the usable-points text.
		integralUsable = Math.min(PriceUtil.toInt(balanceRequest.yourIntegral), balanceRequest.orderMaxIntegral);
		if (!balanceRequest.integralEnabled || integralUsable == 0) {
			tvIntegral.setTextColor(getResources().getColor(R.color.TextColorGray));
			tvIntegralStatus.setText(resources.getString(R.string.balance_null_use));
			balanceIntegral.setEnabled(false);
		} else {
			balanceIntegral.setBackgroundResource(R.drawable.selecter_item_press);
			tvIntegralStatus.setText(integralUsable + resources.getString(R.string.balance_integral_use));
			balanceIntegral.setEnabled(true);

		}

		if (!balanceRequest.invoiceEnabled) {
			balanceInvoice.setVisibility(View.GONE);
		} else {
			balanceInvoice.setVisibility(View.VISIBLE);
		}


		// Subtotals are strings parsed with Float.valueOf. For example, "30.00" and "70.00" give
		// 100.
		for (int i = 0; i < balanceRequest.checkoutGoods.size(); i++) {
			goodsTotal = goodsTotal + Float.valueOf(balanceRequest.checkoutGoods.get(i).getSubtotal());
		}

		try {
			balanceCastText.setText(PriceUtil.formatPrice(goodsTotal + ""));
		} catch (Exception e) {
			e.printStackTrace();
		}



		// Only a positive discount shows the discount row; otherwise gobackAmount is reset to 0.
		if (balanceRequest.discount > 0) {
			gobackAmount = balanceRequest.discount;
			balanceGobackLl.setVisibility(View.VISIBLE);

			try {

				// The discount is shown with a leading minus.
				balanceGobackText.setText("-" + PriceUtil.formatPrice(gobackAmount + ""));

			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {
			gobackAmount = 0;
			balanceGobackLl.setVisibility(View.GONE);
		}

		// This payableTotal is provisional. recalcTotal below recomputes it from all deductions,
		// fees and the shipping fee.
		if (!TextUtils.isEmpty(selectedShipping.getShipping_fee())) {
			payableTotal = goodsTotal - balanceRequest.discount + PriceUtil.toFloat(selectedShipping.getShipping_fee());
			llShippingFee.setVisibility(View.VISIBLE);
		} else {
			payableTotal = goodsTotal - balanceRequest.discount;
			llShippingFee.setVisibility(View.GONE);
		}

		recalcTotal();
	}

	/**
	 * Also replaces addressId with the reply's address id, so later checks and the order use it.
	 * Each region part is appended only when it is non-null, non-empty and not the literal text
	 * "null". Only the street part gets a trailing space. Address and detail follow with no
	 * separator.
	 */
	public void showAddress() {
		addressId = String.valueOf(balanceRequest.consigneeAddress.getId());
		String name_phone = balanceRequest.consigneeAddress.getConsignee() + "    " + balanceRequest.consigneeAddress.getMobile();
		tvAddressNameMobile.setText(name_phone);

		StringBuilder sb = new StringBuilder();
		if (balanceRequest.consigneeAddress.getProvince_name() != null && !TextUtils.isEmpty(balanceRequest.consigneeAddress.getProvince_name()) && !"null"
				.equals(balanceRequest.consigneeAddress.getProvince_name())) {
			sb.append(balanceRequest.consigneeAddress.getProvince_name());
		}

		if (balanceRequest.consigneeAddress.getCity_name() != null && !TextUtils.isEmpty(balanceRequest.consigneeAddress.getCity_name()) && !"null"
				.equals(balanceRequest.consigneeAddress.getCity_name())) {
			sb.append(balanceRequest.consigneeAddress.getCity_name());
		}

		if (balanceRequest.consigneeAddress.getDistrict_name() != null && !TextUtils.isEmpty(balanceRequest.consigneeAddress.getDistrict_name()) && !"null"
				.equals(balanceRequest.consigneeAddress.getDistrict_name())) {
			sb.append(balanceRequest.consigneeAddress.getDistrict_name());
		}

		if (balanceRequest.consigneeAddress.getStreet_name() != null && !TextUtils.isEmpty(balanceRequest.consigneeAddress.getStreet_name()) && !"null"
				.equals(balanceRequest.consigneeAddress.getStreet_name())) {
			sb.append(balanceRequest.consigneeAddress.getStreet_name());
			sb.append(" ");
		}
		sb.append(balanceRequest.consigneeAddress.getAddress());
		sb.append(balanceRequest.consigneeAddress.getAddress_info());


		String address = sb.toString();
		// Full-width letters, digits, punctuation and spaces become their ASCII forms before
		// display.
		address = toHalfWidth(address);
		tvCarAddress.setText(address);
		tv_balance_addres.setText(resources.getString(R.string.shopcart_send_toadd) + address);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 1 ignores resultCode. Any reply with data carries a new address id, and the reply
		// to the new check refreshes the whole screen.
		if (requestCode == 1) {
			if (data != null) {
				addressId = data.getStringExtra("address_id");

				balanceRequest.requestCheckOrder(cartIds,addressId);
			}
		}else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				// The chosen payment is read back from saved preferences under the key payment,
				// not from the result intent.
				selectedPayment = (PAYMENT) PrefsUtil.getObject(activity, "payment", "payment");

				ArrayList<SHIPPINGDATE> sdates = (ArrayList<SHIPPINGDATE>) data.getSerializableExtra("balance_date_type");
				shippingDates.clear();
				shippingDates.addAll(sdates);


				if (sdates != null) {
					String date = null;
					String times = null;
					// The last selected date wins, and within it the last selected slot. The text
					// is please-select, the date alone, or the date and start-end joined by two
					// spaces.
					for (int i = 0; i < sdates.size(); i++) {
						if (sdates.get(i).isSelect()){
							date = sdates.get(i).getDate();
							for (int j = 0; j < sdates.get(i).getTime().size(); j++) {
								if (((TIME) sdates.get(i).getTime().get(j)).isSelect()){
									String start_time = ((TIME) sdates.get(i).getTime().get(j)).getStart_time();
									String end_time = ((TIME) sdates.get(i).getTime().get(j)).getEnd_time();
									times = start_time + "-" + end_time;
								}
							}

						}
					}
					if (date == null) {
						balanceDateType.setText(R.string.please_select);
					} else if (times == null) {
						balanceDateType.setText(date);
					} else {
						balanceDateType.setText(date+"  "+times);
					}
				}


				ArrayList<PAYMENT> payment_list_online = (ArrayList<PAYMENT>) data.getSerializableExtra("payment_online_list");
				ArrayList<PAYMENT> payment_list_offline = (ArrayList<PAYMENT>) data.getSerializableExtra("payment_list_offline");
				ArrayList<SHIPPING> shipping_list = (ArrayList<SHIPPING>) data.getSerializableExtra("shipping_list");

				if (selectedPayment != null) {

					// Returned lists replace the manager's lists, so the next chooser opens with
					// the same marks.
					if (payment_list_online!=null){
						balanceRequest.onlinePayments.clear();
						balanceRequest.onlinePayments.addAll(payment_list_online);
					}

					if (payment_list_offline != null) {
						balanceRequest.offlinePayments.clear();
						balanceRequest.offlinePayments.addAll(payment_list_offline);
					}


					balancePayType.setText(selectedPayment.getPay_name());
					payCode = selectedPayment.getPay_code();
					payFee = selectedPayment.getPay_fee();
					// isPayCod is true only when the pay code equals "pay_cod".
					AppConfig.isPayCod = selectedPayment.getPay_code().equals("pay_cod");
					Logger.log("paycode===" + selectedPayment.getPay_code());
					recalcTotal();
				} else {
					balancePayType.setText("");
				}

				// The chosen shipping is also read back from saved preferences.
				selectedShipping = (SHIPPING) PrefsUtil.getObject(activity, "shipping", "shipping");
				if (selectedShipping != null) {
					if (shipping_list != null) {
						balanceRequest.shippings.clear();
						balanceRequest.shippings.addAll(shipping_list);
					}


					// Only these two shipping codes show the date row.
					if (selectedShipping.getShipping_code().equals("ship_o2o_express") || selectedShipping.getShipping_code().equals("ship_telnotix_express")) {
						balanceDateTypeLin.setVisibility(View.VISIBLE);
					}else{
						balanceDateTypeLin.setVisibility(View.GONE);
					}


					balanceDisType.setText(selectedShipping.getShipping_name());

					balanceFees.setText("+" + selectedShipping.getFormat_shipping_fee());
					// A shipping fee that parses to zero hides the fee row.
					if (PriceUtil.toFloat(selectedShipping.getShipping_fee()) == 0) {
						llShippingFee.setVisibility(View.GONE);
					}else {
						llShippingFee.setVisibility(View.VISIBLE);
					}

				} else {
					balanceDisType.setText("");
					balanceFees.setText("+¥0.00元");
					llShippingFee.setVisibility(View.GONE);
				}
				// Runs again after the shipping is set, because the payment branch above ran
				// recalcTotal with the previous shipping.
				recalcTotal();

			}

		} else if (requestCode == 4) {//积分
			// Code 4 ignores resultCode, so any reply with data counts.
			if (data != null) {
				integralInput = data.getStringExtra("input");
				String exchange = resources.getString(R.string.exchange);
				String balance_integral = resources.getString(R.string.balance_integral);
				String yuan = resources.getString(R.string.yuan);

				// A non-empty input takes the exchanged amount and its formatted text from the
				// result. An empty input clears both, so integralAmount below becomes 0.
				if (!TextUtils.isEmpty(integralInput)) {

					bonusJson = data.getStringExtra("bonus");// 积分兑换的金额
					bonusFormatted = data.getStringExtra("bonus_formated");// 积分兑换的金额格式化

					String integralLimit = bonusJson;

					String replace = balance_integral.replace("#replace#", integralInput + "");

					balanceIntegralNum.setVisibility(View.VISIBLE);
					tvIntegralStatus.setVisibility(View.GONE);

					balanceIntegralUseLl.setVisibility(View.GONE);
					balanceIntegralUseText.setText("-" + bonusFormatted);

					balanceIntegralNum.setText("-"+bonusFormatted);
				} else {

					tvIntegralStatus.setVisibility(View.VISIBLE);
					balanceIntegralNum.setVisibility(View.GONE);

					balanceIntegralNum.setText("");
					bonusJson = "";// 积分兑换的金额
					bonusFormatted = "";// 积分兑换的金额格式化

					balanceIntegralUseLl.setVisibility(View.GONE);
					balanceIntegralUseText.setText("-￥0.00");
				}

				// The points deduction row is hidden in both branches. The amount reaches the
				// total only through integralAmount.
				if (!TextUtils.isEmpty(bonusJson)){
					integralAmount = PriceUtil.toFloat(bonusJson);
					balanceIntegralUseLl.setVisibility(View.GONE);
				}else {
					integralAmount = 0;
					balanceIntegralUseLl.setVisibility(View.GONE);
				}

				recalcTotal();
			}

		} else if (requestCode == 5) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					invoiceType = data.getStringExtra("inv_type");
					invoiceContent = data.getStringExtra("inv_content");
					invoicePayee = data.getStringExtra("inv_payee");
					invoiceCode = data.getStringExtra("inv_code");

					balanceInvoiceMessage.setText(invoicePayee);

					invoiceRate = data.getStringExtra("inv_type_rate");


					// The fee is the rate as a percent of goodsTotal: rate "6" on 200 gives 12. A
					// rate that parses to zero or less hides the row and clears invoiceFee.
					if (PriceUtil.toFloat(invoiceRate) > 0) {
						invoiceFee = (goodsTotal * PriceUtil.toFloat(invoiceRate)) / 100f ;

						try {
							tvInvoiceFee.setText("+" + PriceUtil.formatPrice(invoiceFee + ""));

						} catch (Exception e) {
							e.printStackTrace();
						}

						invoiceLayout.setVisibility(View.VISIBLE);
					} else {

						invoiceLayout.setVisibility(View.GONE);
						invoiceFee = 0;
						tvInvoiceFee.setText("+" + yuanUnit + "0.00");
					}


					recalcTotal();

				}
			}
		} else if (requestCode == 6) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// -1 when the extra is missing. The value is passed back as the position the
					// next time the packet screen opens.
					int position = data.getIntExtra("position", -1);
					selectedBonusPosition = position;

					String bonus = data.getStringExtra("bonus");
					// An empty bonus string clears the selection. Otherwise the packet JSON is
					// parsed, and its formatted amount is shown with a minus when it parses to
					// non-zero. If the JSON cannot be parsed, the previous selectedBonus is kept.
					if (!TextUtils.isEmpty(bonus)) {
						try {
							selectedBonus = TelnoTix_BONUS.fromJson(new JSONObject(bonus));

							tvRedpagerStatus.setVisibility(View.GONE);
							balanceRedPaperName.setVisibility(View.VISIBLE);
							if (PriceUtil.toFloat(selectedBonus.getFormatted_bonus_amount()) != 0) {
								balanceRedpagerUseLl.setVisibility(View.GONE);
								balanceRedpagerUseText.setText("-" + selectedBonus.getFormatted_bonus_amount());
								balanceRedPaperName.setText("-" + selectedBonus.getFormatted_bonus_amount());
							} else {
								balanceRedpagerUseLl.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						selectedBonus = null;
						balanceRedPaperName.setText("");
						balanceRedpagerUseLl.setVisibility(View.GONE);
						balanceRedpagerUseText.setText("-" + yuanUnit + "0.00");
						tvRedpagerStatus.setVisibility(View.VISIBLE);
						balanceRedPaperName.setVisibility(View.GONE);
					}

					// The deduction uses the raw bonus_amount, not the formatted text. A missing
					// packet or amount gives 0.
					if (selectedBonus!=null && selectedBonus.getBonus_amount()!=null){
						bonusAmount = PriceUtil.toFloat(selectedBonus.getBonus_amount());
					}else {
						bonusAmount = 0;
					}

					recalcTotal();


				}
			}
		} else if (requestCode == 7) {
			// The remark screen's text replaces both the field and the stored remark.
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					remark = data.getStringExtra("remark");
					etRemark.setText(remark);
				}
			}
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}


	/**
	 * 重新计算的商品总价
	 */
	void recalcTotal() {

		// Deductions apply before shipping: goods 100, minus discount 10, plus invoice 0, minus
		// packet 5, minus points 0 gives 85. The result is clamped at zero, so deductions never
		// reduce the shipping fee.
		float final_fee = goodsTotal - gobackAmount + invoiceFee  - bonusAmount - integralAmount;
		if (final_fee <= 0) {
			final_fee = 0;
		}

		// Adding a shipping fee of 10 gives 95.
		payableTotal = final_fee + PriceUtil.toFloat(selectedShipping.getShipping_fee());

		if (payableTotal<0){
			payableTotal = 0;
		}

		Logger.log("===final_fee=00="+payCode+"="+payFee);
		// An empty payFee means no fee. A percentage such as "2%" is grossed up so the fee is that
		// share of the final amount: 95 × 0.02 / 0.98 ≈ 1.94, and 1.94 / 96.94 ≈ 2%. Any other
		// value is a fixed fee.
		if (TextUtils.isEmpty(payFee)){
			paymentFee = 0;
			balance_balance_fees_text.setText("+￥" + PriceUtil.formatPrice(paymentFee));
		}else if (payFee.contains("%")){//按百分比
			String payFee_new = payFee.replace("%", "");
			Logger.log("===final_fee=0="+payFee_new+"="+paymentFee);
			paymentFee = (payableTotal * (PriceUtil.toFloat(payFee_new)/100f)) / (1-PriceUtil.toFloat(payFee_new)/100f);//手续费
			balance_balance_fees_text.setText("+￥" + PriceUtil.formatPrice(paymentFee));
			Logger.log("===final_fee=0="+paymentFee+"="+payableTotal);
		}else{
			balance_balance_fees_text.setText("+￥" + PriceUtil.formatPrice(PriceUtil.toFloat(payFee)));
			paymentFee = PriceUtil.toFloat(payFee);

		}
		Logger.log("===final_fee=0123="+paymentFee+"="+payableTotal);

		//实付金额
		payableTotal = payableTotal + paymentFee ;

		// The same payable total is shown twice: with a leading ¥ and no unit, and in brackets
		// after the should-pay text with yuanSymbol. Formatting errors are only printed.
		try {
			goods_totalcost.setText("¥"+ PriceUtil.formatPriceWithUnit(payableTotal+"",""));
			balanceTotal.setText("(" + resources.getString(R.string.should_pay) + PriceUtil.formatPriceWithUnit(payableTotal+"",yuanSymbol) + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Measures each adapter row with an unspecified size, sums the heights, adds one divider
	 * between each pair of rows, and fixes the list height to the result. For example, three rows
	 * of 100 with divider 2 give 304.
	 */
	private void fitListViewHeight(ListView listView) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();


		if(listAdapter != null){

			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 计算所有子项的高度和
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();

			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}



	}

	/**
	 * 全角转半角
	 * @param input String.
	 * @return 半角字符串
	 */
	public   String toHalfWidth(String input)
	{
		// Works on a copy of the characters. U+3000 becomes a plain space, and U+FF01..U+FF5E
		// shift down by 0xFEE0 to ASCII 0x21..0x7E, so U+FF21 becomes 'A' (0x41). All other
		// characters stay.
		char []c = input.toCharArray();
		for (int i = 0; i< c.length ;i++)
		{
			if (c[i] == '\u3000') //全角空格
			{
				c[i] = ' ';
			}else if (c[i] > 0xFF00 && c[i] < 0xFF5F) //其他全角字符
			{
				c[i] -= 0xfee0;
			}
		}

		return new String(c);
	}

	@Override
	public void onHttpResponse(String url, String json, ApiResult netResult) {
		// Dispatches on the request path. Unknown paths are ignored.
		switch (url) {
		case "flow/checkOrder":
			if (netResult.getSucceed() == 1) {
				balancePay.setClickable(true);
				balanceDis.setClickable(true);

				// The host activity receives the checkout type and the raw reply JSON.
				activity.setCheckOrderData(balanceRequest.checkoutType,json);
				allGoods.clear();

				// allGoods takes the first min(size, 3) goods, so five goods give three.
				if (balanceRequest.checkoutGoodsList.size()<3){
					for (int i=0;i<balanceRequest.checkoutGoodsList.size();i++){
						allGoods.add(balanceRequest.checkoutGoodsList.get(i));
					}

				}else{
					for (int i=0;i<3;i++){
						allGoods.add(balanceRequest.checkoutGoodsList.get(i));
					}
				}


				// Everything below, including refreshViews and the goods summary, runs only when
				// the checkout type is not 1003.
				if (balanceRequest.checkoutType!=1003){

					if (balanceRequest.payments.size() > 0) {

						// A saved payment is reselected by matching pay_code in the new list and
						// is marked selected in the online and offline lists. With nothing saved,
						// the first payment is chosen and saved.
						PAYMENT 	payment = (PAYMENT) PrefsUtil.getObject(activity, "payment", "payment");
						if (payment != null) {


							for (int i = 0; i < balanceRequest.payments.size(); i++) {
								if (payment.getPay_code().equals(balanceRequest.payments.get(i).getPay_code())) {
									selectedPayment = balanceRequest.payments.get(i);
									balancePayType.setText(selectedPayment.getPay_name());
									payCode = selectedPayment.getPay_code();
									payFee = selectedPayment.getPay_fee();
									break;
								}
							}



							for (int i = 0; i < balanceRequest.onlinePayments.size(); i++) {
								if (payment.getPay_code().equals(balanceRequest.onlinePayments.get(i).getPay_code())) {
									balanceRequest.onlinePayments.get(i).setIsSelected(true);
								}
							}


							for (int i = 0; i < balanceRequest.offlinePayments.size(); i++) {
								if (payment.getPay_code().equals(balanceRequest.offlinePayments.get(i).getPay_code())) {
									balanceRequest.offlinePayments.get(i).setIsSelected(true);
								}
							}


						}else{
							PrefsUtil.putObject(activity, "payment", "payment", balanceRequest.payments.get(0));
							selectedPayment = balanceRequest.payments.get(0);
							balancePayType.setText(selectedPayment.getPay_name());
							payCode = selectedPayment.getPay_code();
							payFee = selectedPayment.getPay_fee();


							// When the online list is non-empty, its first entry ends up marked
							// selected.
							for (int i = 0; i < balanceRequest.onlinePayments.size(); i++) {
								balanceRequest.onlinePayments.get(0).setIsSelected(true);
							}

						}
					} else {
						// With no payments, an empty PAYMENT keeps selectedPayment non-null.
						selectedPayment = new PAYMENT();
						balancePayType.setText("");
					}

					if (balanceRequest.shippings.size() > 0) {
						// A saved shipping is matched by shipping_code. The match is marked
						// selected, its name and fee are shown, and the fee row is hidden when the
						// fee parses to zero.
						SHIPPING shipping = (SHIPPING) PrefsUtil.getObject(activity, "shipping", "shipping");
						if (shipping != null) {
							for (int i = 0; i < balanceRequest.shippings.size(); i++) {
								if (shipping.getShipping_code().equals(balanceRequest.shippings.get(i).getShipping_code())) {
									balanceDisType.setText(balanceRequest.shippings.get(i).getShipping_name());
									balanceRequest.shippings.get(i).setSelected(true);
									selectedShipping = balanceRequest.shippings.get(i);

									balanceFees.setText("+" + selectedShipping.getFormat_shipping_fee());
									if (PriceUtil.toFloat(selectedShipping.getShipping_fee()) == 0) {
										llShippingFee.setVisibility(View.GONE);
									}else {
										llShippingFee.setVisibility(View.VISIBLE);
									}

									break;
								}
							}

						}

						// If no saved shipping matched and the current one has no code, the first
						// shipping becomes the default and is saved, so the next reply reselects
						// it.
						if (TextUtils.isEmpty(selectedShipping.getShipping_code())){
							selectedShipping = balanceRequest.shippings.get(0);
							PrefsUtil.putObject(activity, "shipping", "shipping", selectedShipping);
							balanceDisType.setText(balanceRequest.shippings.get(0).getShipping_name());
							balanceFees.setText("+" + selectedShipping.getFormat_shipping_fee());
							if (PriceUtil.toFloat(selectedShipping.getShipping_fee()) == 0) {
								llShippingFee.setVisibility(View.GONE);
							}else {
								llShippingFee.setVisibility(View.VISIBLE);
							}
							balanceRequest.shippings.get(0).setSelected(true);
						}

					} else {
						selectedShipping = new SHIPPING();
						llShippingFee.setVisibility(View.GONE);
						balanceDisType.setText("");
					}



					// For these two codes the date row shows, and the first date and its first
					// slot are preselected. The text is the date, a space and start-end, or the
					// date alone when it has no slots.
					if (selectedShipping.getShipping_code().equals("ship_o2o_express") || selectedShipping.getShipping_code().equals("ship_telnotix_express")) {
						balanceDateTypeLin.setVisibility(View.VISIBLE);
						if (selectedShipping.getShipping_date().size()>0){
							shippingDates.clear();
							shippingDates.addAll(selectedShipping.getShipping_date());


							shippingDates.get(0).setIsSelect(true);
							String date = shippingDates.get(0).getDate();
							String times = date;
							if (shippingDates.get(0).getTime().size()>0){
								((TIME) shippingDates.get(0).getTime().get(0)).setIsSelect(true);
								String start_time = ((TIME) shippingDates.get(0).getTime().get(0)).getStart_time();
								String end_time = ((TIME) shippingDates.get(0).getTime().get(0)).getEnd_time();
								times = date + " " + start_time + "-" + end_time;

							}else{
								times = date;
							}


							balanceDateType.setText(times);
						}else{
							balanceDateType.setText(R.string.please_select);
						}


					}else{
						// Any other shipping hides the date row and clears the slots.
						balanceDateType.setText(R.string.please_select);
						balanceDateTypeLin.setVisibility(View.GONE);
						if (shippingDates!=null){
							shippingDates.clear();
						}
					}

					// Runs after payment and shipping are settled, because its totals read
					// selectedShipping and, through recalcTotal, payFee.
					refreshViews();

					// The seller name comes from the first item.
					if (balanceRequest.checkoutGoods.size()>0){
						tvBalanceSeller.setVisibility(View.VISIBLE);
						String seller_name = balanceRequest.checkoutGoods.get(0).getSeller_name();
						goods_shop.setText(seller_name);
						tvBalanceSeller.setText(resources.getString(R.string.balance_shop).replace("#replace#",seller_name));
					}else{
						tvBalanceSeller.setVisibility(View.GONE);
					}


					// One item fills the single-item views. Two or more fill thumbnails for the
					// first two and, from three items on, the third.
					if (balanceRequest.checkoutGoods.size()==1){
						llBalanceGoodsArea.setVisibility(View.VISIBLE);
						llBalanceGoodsSingleItem.setVisibility(View.GONE);
						llBalanceGoodsMultiple.setVisibility(View.GONE);
						ImageLoader2.with(activity).displayImage(ivBalanceGoodsSingle, balanceRequest.checkoutGoods.get(0).getImg().getThumb());
						tvBalanceGoodsSingleName.setText(balanceRequest.checkoutGoods.get(0).getGoods_name());
						tvBalanceGoodsSingleSpec.setText(balanceRequest.checkoutGoods.get(0).getAttr());
						tvBalanceGoodsSingleFee.setText(balanceRequest.checkoutGoods.get(0).getFormated_goods_price());
						tvBalanceGoodsSingleNum.setText("X "+balanceRequest.checkoutGoods.get(0).getGoods_number());
					}else if (balanceRequest.checkoutGoods.size()>1){
						llBalanceGoodsArea.setVisibility(View.VISIBLE);
						llBalanceGoodsSingleItem.setVisibility(View.GONE);
						llBalanceGoodsMultiple.setVisibility(View.GONE);


						ImageLoader2.with(activity).displayImage(ivBalanceGoods1, balanceRequest.checkoutGoods.get(0).getImg().getThumb());
						// Counts above 1 show a badge capped at "99+", so 150 shows 99+. Counts of
						// 1 hide the badge.
						if (balanceRequest.checkoutGoods.get(0).getGoods_number()>1){
							flBalanceGoodsNum1.setVisibility(View.VISIBLE);
							String valueOf = balanceRequest.checkoutGoods.get(0).getGoods_number() + "";
							if (balanceRequest.checkoutGoods.get(0).getGoods_number()>99){
								valueOf = "99+";
							}
							tvBalanceGoodsNum1.setText(valueOf);
						}else{
							flBalanceGoodsNum1.setVisibility(View.GONE);
						}


						ImageLoader2.with(activity).displayImage(ivBalanceGoods2, balanceRequest.checkoutGoods.get(1).getImg().getThumb());
						if (balanceRequest.checkoutGoods.get(1).getGoods_number()>1){
							flBalanceGoodsNum2.setVisibility(View.VISIBLE);
							String valueOf = balanceRequest.checkoutGoods.get(1).getGoods_number() + "";
							if (balanceRequest.checkoutGoods.get(1).getGoods_number()>99){
								valueOf = "99+";
							}
							tvBalanceGoodsNum2.setText(valueOf);
						}else{
							flBalanceGoodsNum2.setVisibility(View.GONE);
						}

						if (balanceRequest.checkoutGoods.size()==2){
							llBalanceGoodsRight.setVisibility(View.GONE);
						}else{
							llBalanceGoodsRight.setVisibility(View.VISIBLE);
							ImageLoader2.with(activity).displayImage(ivBalanceGoods3, balanceRequest.checkoutGoods.get(2).getImg().getThumb());
							if (balanceRequest.checkoutGoods.get(2).getGoods_number()>1){
								flBalanceGoodsNum3.setVisibility(View.VISIBLE);
								String valueOf = balanceRequest.checkoutGoods.get(2).getGoods_number() + "";
								if (balanceRequest.checkoutGoods.get(2).getGoods_number()>99){
									valueOf = "99+";
								}
								tvBalanceGoodsNum3.setText(valueOf);
							}else{
								flBalanceGoodsNum3.setVisibility(View.GONE);
							}

						}


					}else{
						llBalanceGoodsArea.setVisibility(View.GONE);
					}



					// #replace# in the count text becomes the number of goods.
					String product_num = resources.getString(R.string.balance_goods_num).replace("#replace#", balanceRequest.checkoutGoods.size()+"");
					tvBalanceGoodsAllNum.setText(product_num);


					goodsAdapter.notifyDataSetChanged();
					allGoodsAdapter.notifyDataSetChanged();
					balance_mygrtxt.setText(resources.getString(R.string.at_all) + balanceRequest.checkoutGoods.size() +resources.getString(R.string.spike_pieces));


					// The expand row shows only with more than three goods, since the short grid
					// already holds up to three.
					if (balanceRequest.checkoutGoods.size()>3){
						balance_mygrt_lin.setVisibility(View.VISIBLE);
					}else {
						balance_mygrt_lin.setVisibility(View.GONE);
					}
				}
			} else {
				balancePay.setClickable(false);
				balanceDis.setClickable(false);
				// A failed check disables the payment and shipping rows and shows the server's
				// error text.
				MessageDialog messageDialog = new MessageDialog(activity, netResult.getErrorDesc());
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}
			break;

		case "address/list":
			// A failed reply does nothing. A successful reply with addresses takes the first one
			// and checks again. An empty list puts the add-address prompt in the name field.
			if (netResult.getSucceed() == 1) {
				if (addressLoader.addressList.size() > 0) {
					addressId = addressLoader.addressList.get(0).getId()+"";
					balanceRequest.requestCheckOrder(cartIds,addressId);
				}else{
					tvAddressNameMobile.setText(R.string.add_address);
				}

			}
			break;
			case "flow/done":

			// Submit is re-enabled on every done reply, success or failure, so the user can retry
			// after an error.
			balanceSubmit.setEnabled(true);

			if (netResult.getSucceed() == 1) {
				try {

					// Order info is read from the manager's parsed done response, not from the
					// json argument. On success the pay screen gets the order id, amount, pay code
					// and body text, and the host activity is finished.
					JSONObject data = balanceRequest.orderDoneResponse.getJSONObject("data");

						orderInfo = ORDER_INFO.fromJson( data.optJSONObject("order_info"));

					//跳转支付页面
					Intent payIntent = new Intent(activity, TelnoTixChoosePayActivity.class);
					payIntent.putExtra("pay_type","order_id");
					payIntent.putExtra("order_id", orderInfo.getOrder_id()+"");
					payIntent.putExtra("pay_is_create", true);
					payIntent.putExtra("pay_body", buildPayBody());
					payIntent.putExtra("pay_amount", orderInfo.getOrder_amount()+"");
					payIntent.putExtra("pay_code", orderInfo.getPay_code());
					payIntent.putExtra("quick_Type", "");
					startActivity(payIntent);

					activity.finish();
					activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				MessageDialog messageDialog = new MessageDialog(activity, netResult.getErrorDesc());
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Joins three resource strings around the first item's name and the number of goods. It reads
	 * index 0, so at least one checkout item is required.
	 */
	private String buildPayBody() {
		String order_incloud = resources.getString(R.string.balance_order_incloud);
		String balance_deng = resources.getString(R.string.balance_deng);
		String balance_zhong_goods = resources.getString(R.string.balance_zhong_goods);
		return order_incloud + balanceRequest.checkoutGoods.get(0).getGoods_name() + balance_deng + balanceRequest.checkoutGoods.size()  + balance_zhong_goods  ;
	}

	/**
	 * Null means no red packet, and a null bonus id is then sent at submit.
	 */
	TelnoTix_BONUS selectedBonus;
	/**
	 * -1 means none chosen. It is passed to the packet screen and updated from its result.
	 */
	int selectedBonusPosition = -1;
	/**
	 * Set from the done reply and read right after to fill the pay screen extras.
	 */
	ORDER_INFO orderInfo;

}
