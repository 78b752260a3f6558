/*
 * Lets the user add a bank card or, when opened in edit mode, view and delete an existing one. A
 * bank is picked on the list screen (request 1), and an SMS code is requested for the shown phone
 * number. On confirm, the entered fields plus the bank's short code are sent to the bind API. Both
 * API helpers report back through onHttpResponse, which tells results apart by API name. Deletion
 * goes through a confirm dialog into a separate screen (request 2), and an OK result from it
 * closes this one too.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * As HttpResponseListener2 this activity receives the responses of both helpers created in
 * onCreate.
 */
public class TelnoTixBindingBankActivity extends BaseActivity implements HttpResponseListener2 {

	@BindView(R.id.bank_bingding_topview)
	TelnoTixTopView bank_bingding_topview;
	@BindView(R.id.setting_exitLogin)
	LinearLayout setting_exitLogin;  //绑定银行按钮
	@BindView(R.id.bank_peopl_name_et)
	EditText bank_peopl_name_et;  //输入持卡人姓名
	@BindView(R.id.bank_lin)
	LinearLayout bank_lin; //跳入到选择银行界面
	@BindView(R.id.bank_name_et)
	TextView bank_name_et;    //选择银行名字
	@BindView(R.id.bank_ba_name_et)
	EditText bank_ba_name_et;  //输入开户行信息
	@BindView(R.id.bank_number_et)
	EditText bank_number_et;    //输入银行卡号
	@BindView(R.id.bank_paytime_phone)
	TextView bank_paytime_phone;   //发送验证码
	@BindView(R.id.pay_phone_bank)
	TextView pay_phone_bank; //手机号码
	@BindView(R.id.bank_code_et)
	EditText bank_code_et;  //验证码
	@BindView(R.id.delete_exitLogin)
	LinearLayout delete_exitLogin;   //删除按钮
	@BindView(R.id.bank_name_imga)
	ImageView bank_name_imga;

	/**
	 * This helper sends the bind request, and its result arrives as "withdraw/bankcard/bind".
	 */
	private AccountApi bankBinder;
	/**
	 * This helper sends the SMS code request, and its result arrives as "shop/captcha/sms".
	 */
	private BankcardRequest captchaHelper;
	/**
	 * This stays null until the first successful SMS response, which is why onDestroy checks it
	 * before cancelling.
	 */
	private ResendCountDownTimer resendTimer;
	private String bankType;
	/**
	 * bankEnShort and bankId are the only values here not read from the form. They come from the
	 * picked bank or from the card being edited.
	 */
	private String cardholderName, bankName, bankBranchName, bankCardNumber, verifyCode,bankEnShort, bankId;
	private ConfirmDialog confirmDialog;

	/**
	 * This is set only in edit mode, from the "user_binded_list" extra.
	 */
	private TelnoTix_USER_INFO_BANKCARD bankCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_binging_bank);
		ButterKnife.bind(this);

		// Both helpers register this activity before any click can fire a request, so no response
		// is missed.
		bankBinder = new AccountApi(this);
		bankBinder.addResponseListener(this);

		captchaHelper = new BankcardRequest(this);
		captchaHelper.addResponseListener(this);

		//跳入到系统绑定银行卡界面
		bank_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent BangBank = new Intent(TelnoTixBindingBankActivity.this, TelnoTixBindingBankListActivity.class);
				BangBank.putExtra("type", "add");
				// Request code 1 is handled in onActivityResult, which copies the picked bank's
				// name, icon and short code here.
				startActivityForResult(BangBank, 1);
			}
		});


		//获取验证码
		bank_paytime_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly 11 characters are required. A 10- or 12-character number shows a dialog
				// and sends nothing.
				if (pay_phone_bank.getText().length() != 11) {
					MessageDialog MessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, "请输入正确的手机号");
					MessageDialog.setGravity(Gravity.CENTER, 0, 0);
					MessageDialog.show();
				} else {
					// No countdown starts here; the resend timer starts only once the server
					// reports success for this request.
					captchaHelper.sendSmsCode("user_bind_bank", pay_phone_bank.getText().toString());
				}
			}
		});


		//确定
		setting_exitLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardholderName = bank_peopl_name_et.getText().toString();
				bankName = bank_name_et.getText().toString();
				bankBranchName = bank_ba_name_et.getText().toString();
				bankCardNumber = bank_number_et.getText().toString();
				verifyCode = bank_code_et.getText().toString();

				// Fields are checked top to bottom and only the first empty one is reported. For
				// example, with a name but no bank chosen, only the bank message appears.
				if (cardholderName.length() == 0) {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, resources.getString(R.string.bang_cardholder_hint));
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
				} else if (bankName.length() == 0) {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, "请输入所属银行");
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
				} else if (bankBranchName.length() == 0) {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, resources.getString(R.string.bang_please_bank_abnk));
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
				} else if (bankCardNumber.length() == 0) {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, resources.getString(R.string.bang_please_bank_number));
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
				} else if (verifyCode.length() == 0) {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, resources.getString(R.string.register_enter_code));
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
				} else {
					// The bank is sent as bankEnShort, not the bankName text checked above. That
					// short code is set only by a pick from the list or by edit-mode data.
					bankBinder.bindBankcard(verifyCode, cardholderName, bankEnShort, bankCardNumber, bankBranchName);
				}
			}
		});

		//删除
		delete_exitLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Style 2 and the two listeners are set before show, and each button dismisses the
				// dialog itself.
				confirmDialog = new ConfirmDialog(TelnoTixBindingBankActivity.this, resources.getString(R.string.public_tips), resources.getString(R.string.withdrawal_method));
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
						confirmDialog.dismiss();

						Intent delete = new Intent(TelnoTixBindingBankActivity.this, TelnoTixBankDeleteActivity.class);
						delete.putExtra("bank_id", bankId);
						// bankId is set only in edit mode, and the delete button is visible only
						// then. Request code 2 is read in onActivityResult.
						startActivityForResult(delete, 2);
					}
				});
				confirmDialog.show();
			}
		});
		initViews();

	}

	/**
	 * This is an inner class so it can update bank_paytime_phone directly. It blocks resending
	 * until the count ends.
	 */
	class ResendCountDownTimer extends CountDownTimer {


		public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			bank_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
			bank_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
			// Clicks are disabled on every tick, so the button stays inert for the whole
			// countdown.
			bank_paytime_phone.setClickable(false);
			// Integer division drops the remainder, so with 42,500 ms left the label reads the
			// resend text followed by "(42)".
			bank_paytime_phone.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			// This restores the plain resend label and makes the button clickable again, so a new
			// code can be requested.
			bank_paytime_phone.setText(resources.getString(R.string.register_resend));
			bank_paytime_phone.setClickable(true);
			bank_paytime_phone.setTextColor(getBaseContext().getResources().getColorStateList(R.color.public_theme_color_normal));
			bank_paytime_phone.setBackgroundResource(R.drawable.shape_rad3_ffffff);
		}
	}

	/**
	 * This must run after ButterKnife.bind, because it uses the bound views.
	 */
	public void initViews() {
		bank_bingding_topview.setLeftType(1);
		bank_bingding_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The phone number shown comes from the app's cart data, and that shown value is what the
		// SMS request uses.
		pay_phone_bank.setText(app.getCart().getMobilePhone());                           //设置手机号码

		Intent intent = getIntent();
		bankType = intent.getStringExtra("bank_type");//是否是编辑数组的参数是由布尔值判断为真还是否  true为编辑

		// Only the exact string "true" turns on edit mode, and any other value takes the add
		// branch.
		if (bankType.equals("true")) {
			delete_exitLogin.setVisibility(View.VISIBLE);
			bank_bingding_topview.setTitleText(resources.getString(R.string.bang_bank_edit_head));

			// The card arrives as a Serializable extra, and its fields prefill the form.
			bankCard = (TelnoTix_USER_INFO_BANKCARD) getIntent().getSerializableExtra("user_binded_list");
			Logger.debug("===position=1=" + bankCard.getCardholder() + "=" + bankCard.getBank_icon());


			bank_peopl_name_et.setText(bankCard.getCardholder());   //持卡人
			bank_name_et.setText(bankCard.getBank_name());//银行名称
			ImageLoader2.with(TelnoTixBindingBankActivity.this).displayImage(bank_name_imga, bankCard.getBank_icon());  //图片
			bank_ba_name_et.setText(bankCard.getBank_branch_name());  //支行信息
			bank_number_et.setText(bankCard.getBank_card());       //银行卡号
			// The short code and id are kept in fields because the user cannot see or edit them,
			// yet bind and delete need them.
			bankEnShort = bankCard.getBank_en_short();          //银行英文名字
			bankId = bankCard.getId();            //删除提交参数
		} else {
			delete_exitLogin.setVisibility(View.GONE);
			bank_bingding_topview.setTitleText(resources.getString(R.string.bang_bank_head));

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes back from the bank list and request 2 from the delete screen.
		switch (requestCode) {
			case 1:
				// Backing out of the list returns no data, so the previous bank choice stays as it
				// was.
				if (data != null) {
					bankEnShort = data.getStringExtra("bank_en_short");                    //英文名
					Logger.debug("===bank_name==" + data.getStringExtra("bank_name") + "+" + data.getStringExtra("bank_en_short"));
					bank_name_et.setText(data.getStringExtra("bank_name"));          //设置银行名称
					ImageLoader2.with(TelnoTixBindingBankActivity.this).displayImage(bank_name_imga, data.getStringExtra("bank_icon"));      //图片
				}
				break;
			case 2:
				// A successful delete finishes this screen with OK as well, so the caller can
				// react to the removed card.
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from writing to views after the activity is gone.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Responses are matched by API name, and an unknown name is ignored.
	 */
	@Override
	public void onHttpResponse(String apiName, String extra, ApiResult result) {
		switch (apiName) { //根据方法名做不同的处理
			case "withdraw/bankcard/bind":  //绑定银行卡
				if (result.getSucceed() == 1) {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, "绑定成功");
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
					Intent intent = new Intent();
					// An empty OK result tells the caller a card was bound. The success dialog is
					// shown just before finish.
					setResult(RESULT_OK, intent);
					finish();
				} else {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, result.getErrorDesc());
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
				}
				break;

			case "shop/captcha/sms"://获取验证码
				if (result.getSucceed() == 1) {

					// The countdown is 60,000 ms with one tick per 1,000 ms, so the label counts
					// down about 60 seconds before resending is allowed.
					resendTimer = new ResendCountDownTimer(60000, 1000);
					resendTimer.start();
				} else {
					// If there is no error description, the error code text is shown instead.
					if (result.getErrorDesc() != null) {
						MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, result.getErrorDesc());
						forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
						forgotPasswordMessageDialog.show();
					} else {
						MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankActivity.this, result.getErrorCodeText());
						forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
						forgotPasswordMessageDialog.show();
					}
				}
				break;
			default:
				break;
		}
	}
}
