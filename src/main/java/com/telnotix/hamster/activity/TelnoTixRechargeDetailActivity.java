/*
 * Shows one account record, either a deposit or a withdrawal, and lets the user cancel it or go on
 * to pay an unpaid deposit. onCreate binds the views, reads the account_id and is_paid extras,
 * fills the avatar and name, and asks AccountApi for the record detail. The answer arrives in
 * onHttpResponse, which copies accountApi.recordDetail into rechargeDetail and calls bindDetail to
 * fill the screen. bindDetail picks the visible rows and buttons from the record type and the
 * is_paid flag. A confirmed cancel calls cancelRecord; on success the activity posts an
 * EventMessage and closes itself.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_RECHARGE_DETAIL;
import com.telnotix.shop.R;
import com.telnotix.util.ImageCache;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.event.PayEvent;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

public class TelnoTixRechargeDetailActivity extends BaseActivity implements HttpResponseListener2 {

	private Bitmap avatarBitmap;
	private String accountId;
	/**
	 * Kept as the raw extra string and only ever compared with "0" and "1"; any other value, or a
	 * missing extra, skips the unpaid branches.
	 */
	private String isPaid;
	SharedPreferences userPrefs;

	AccountApi accountApi;
	ConfirmDialog confirmDialog;
	Resources resources;

	/**
	 * Null until a successful detail response, and bindDetail and the click handlers read it, so
	 * they must only run after that response.
	 */
	private TelnoTix_RECHARGE_DETAIL rechargeDetail;

	private TextView nameText;
	@BindView(R.id.ll_payment_name) LinearLayout llPaymentName;
	@BindView(R.id.ll_raply_part) LinearLayout llRaplyPart;
	private TextView typeText;
	private TextView amountText; //金额
	private TextView paymentNameText;
	private TextView paymentTypeText;
	private TextView addTimeText; //时间
	private TextView numberText; //账户编号
	private TextView okButton;
	private TextView cancelButton;
	@BindView(R.id.tv_apply_time_title) TextView tvApplyTimeTitle;
	@BindView(R.id.tv_order_sn) TextView tvOrderSn;
	@BindView(R.id.tv_pay_fee) TextView tvPayFee;
	@BindView(R.id.tv_real_amount) TextView tvRealAmount;
	@BindView(R.id.tv_withdraw_way) TextView tvWithdrawWay;
	private TextView replyCancelButton;
	private LinearLayout successItem;
	private LinearLayout needPayItem;
	private LinearLayout needCancelItem;
	private TextView successText;

	private ImageView profilePhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_detail);
		// Must follow setContentView, since the annotated views are looked up in the content just
		// set.
		ButterKnife.bind(this);
		// Paired with the unregister in onDestroy; onEvent(PayEvent) gives this subscriber a
		// handler method.
		EventBus.getDefault().register(this);
		// 统计应用启动数据
		PushAgent.getInstance(this).onAppStart();

		Intent intent = getIntent();
		accountId = intent.getStringExtra("account_id");
		isPaid = intent.getStringExtra("is_paid");

		accountApi = new AccountApi(this);
		// The listener is added and the views are initialised before the request, so the response
		// handler has both ready when the result arrives.
		accountApi.addResponseListener(this);
		initViews();
		accountApi.getRecordDetail(accountId);

	}

	private void initViews() {
		resources = getResources();
		initTopView();

		profilePhoto = (ImageView) findViewById(R.id.recharge_profilephoto);
		nameText = (TextView) findViewById(R.id.tv_name);
		typeText = (TextView) findViewById(R.id.tv_type);
		amountText = (TextView) findViewById(R.id.tv_amount);
		paymentNameText = (TextView) findViewById(R.id.payment_name);
		paymentTypeText = (TextView) findViewById(R.id.payment_type);
		addTimeText = (TextView) findViewById(R.id.add_time);
		numberText = (TextView) findViewById(R.id.tv_number);
		successText = (TextView) findViewById(R.id.success_text);

		cancelButton = (TextView)findViewById(R.id.btn_cancle);
		okButton = (TextView)findViewById(R.id.btn_ok);
		replyCancelButton = (TextView)findViewById(R.id.raply_cancel);

		successItem = (LinearLayout) findViewById(R.id.success_item);
		needPayItem = (LinearLayout) findViewById(R.id.needpay_item);
		needCancelItem = (LinearLayout) findViewById(R.id.needcancel_item);

		// The avatar cache is keyed by the stored uid, which falls back to "" when unset; a cache
		// miss shows the placeholder icon.
		userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String uname = userPrefs.getString("uid", "");

		avatarBitmap = ImageCache.getInstance().getAvatar(uname);
		if (avatarBitmap != null) {
			profilePhoto.setImageBitmap(avatarBitmap);
		}else{
			profilePhoto.setImageResource(R.drawable.profile_no_avarta_icon_light);
		}

		nameText.setText(app.getCart().getName());

	}


	private void bindDetail(){
		tvOrderSn.setText(rechargeDetail.getOrder_sn());
		// typeText is set only for "0" or "1"; for other values it keeps its layout text.
		if ("0".equals(isPaid)) {
			typeText.setText(resources.getString(R.string.deposit_transactions));
		}else if ("1".equals(isPaid)) {
			typeText.setText(resources.getString(R.string.deposit_complete));
		}

		// A type that is neither "deposit" nor "withdraw" gets only the order number, type text,
		// time and account number filled in.
		if("deposit".equals(rechargeDetail.getType())){
			topView.setTitleText(R.string.accoubt_record_detail);
			amountText.setText(rechargeDetail.getFormatted_amount());
			Logger.debug("_____" + rechargeDetail.getPay_name());
			paymentNameText.setText(rechargeDetail.getPay_name());
			tvApplyTimeTitle.setText(R.string.time);
			paymentTypeText.setText(resources.getString(R.string.rec_recharge));
			llPaymentName.setVisibility(View.VISIBLE);
			llRaplyPart.setVisibility(View.GONE);
			needCancelItem.setVisibility(View.GONE);

			//充值未支付
			if ("0".equals(isPaid)) {
				successItem.setVisibility(View.GONE);
				needPayItem.setVisibility(View.VISIBLE);
				//取消和支付订单
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each click builds a fresh dialog and stores it in the shared field,
						// which the inner listeners read to dismiss it; OK then requests
						// cancelRecord, whose result is handled under "user/account/cancel".
						confirmDialog = new ConfirmDialog(TelnoTixRechargeDetailActivity.this, resources.getString(R.string.point), resources.getString(R.string.sure));
						confirmDialog.setStyle(2);
						confirmDialog.setOkListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
								accountApi.cancelRecord(rechargeDetail.getAccount_id());
							}
						});
						confirmDialog.setCancelListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}
				});

				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(TelnoTixRechargeDetailActivity.this, RechargePaymentActivity.class);
						it.putExtra("Payment_id", rechargeDetail.getPay_id());
						it.putExtra("Account_id", rechargeDetail.getAccount_id());
						// The amount handed to the payment screen is formatted from the raw amount
						// via PriceUtil, not taken from the formatted_amount shown here.
						it.putExtra("money",  PriceUtil.formatPrice(rechargeDetail.getAmount()));
						it.putExtra("name", app.getCart().getName());
						it.putExtra("Pay_code", rechargeDetail.getPay_code());
						startActivity(it);
					}
				});

			} else {
				successItem.setVisibility(View.VISIBLE);
				needPayItem.setVisibility(View.GONE);
				successText.setText(rechargeDetail.getPay_status());
			}

		}else if("withdraw".equals(rechargeDetail.getType())){
			topView.setTitleText(R.string.withdraw_record_title);
			amountText.setText(rechargeDetail.getFormatted_amount());
			// Withdrawals never offer payment, so the pay row is hidden whatever isPaid says.
			needPayItem.setVisibility(View.GONE);
			paymentNameText.setText(resources.getString(R.string.user_account));
			tvApplyTimeTitle.setText(R.string.withdraw_apply_time);
			paymentTypeText.setText(resources.getString(R.string.withdraw));
			llPaymentName.setVisibility(View.GONE);
			llRaplyPart.setVisibility(View.VISIBLE);
			// Net amount, fee and method are shown only for withdrawals, in the reply part made
			// visible just above.
			tvRealAmount.setText(rechargeDetail.getFormatted_real_amount());
			tvPayFee.setText(rechargeDetail.getFormatted_pay_fee());
			tvWithdrawWay.setText(rechargeDetail.getPay_name());

			//提现未完成
			if ("0".equals(isPaid)) {
				needCancelItem.setVisibility(View.VISIBLE);
				successItem.setVisibility(View.GONE);
				needPayItem.setVisibility(View.GONE);

				replyCancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmDialog = new ConfirmDialog(TelnoTixRechargeDetailActivity.this, resources.getString(R.string.point), resources.getString(R.string.sure));
						confirmDialog.setStyle(2);
						confirmDialog.setOkListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
								accountApi.cancelRecord(rechargeDetail.getAccount_id());
							}
						});
						confirmDialog.setCancelListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								confirmDialog.dismiss();
							}
						});
						confirmDialog.show();
					}
				});

			} else {
				// Finished withdrawal: the status text comes straight from the record's pay
				// status.
				successItem.setVisibility(View.VISIBLE);
				successText.setText(rechargeDetail.getPay_status());
			}
		}

		// Runs for every record type after the branch above.
		addTimeText.setText(rechargeDetail.getAdd_time());
		numberText.setText(rechargeDetail.getAccount_id());

	}

	@Override
	public void initTopView() {
		super.initTopView();
		// The title set here is the default; bindDetail replaces it per record type once the
		// detail loads.
		topView = (TelnoTixTopView) findViewById(R.id.recharge_detail_topview);
		topView.setTitleText(R.string.accoubt_record_detail);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TelnoTixRechargeDetailActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown so no event reaches an activity being
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Intentionally empty; payment events cause no change on this screen.
	 */
	public void onEvent(PayEvent event){

	}

	@Override
	public void onHttpResponse(String url, String json, ApiResult baseResult) {
		// Responses are routed by request path; a failed cancel is ignored and the screen stays
		// open.
		if (url.equals("user/account/cancel")) {
			if (baseResult.getSucceed() == 1) {
				//取消成功
				EventBus.getDefault().post(new EventMessage(""));
				finish();
			}
		}else if (url.equals("user/account/record/detail")) {
			if (baseResult.getSucceed() == 1) {
				rechargeDetail = accountApi.recordDetail;
				bindDetail();
			}else {
				MessageDialog messageDialog = new MessageDialog(TelnoTixRechargeDetailActivity.this, baseResult.getErrorDesc());
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}
		}

	}
}
