/*
 * A submit click checks the amount, keeps it, and calls AccountApi.deposit. The reply comes to
 * onHttpResponse. On success it passes accountApi.depositId, the formatted amount and the user's
 * name to RechargePaymentActivity, then finishes so that going back from payment skips this form.
 * Any other outcome shows the server's error in a centred dialog and keeps the form.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * Top up the balance (from the wallet): the amount becomes an unpaid deposit record
 * ("user/account/deposit"), which RechargePaymentActivity then pays.
 */
public class TelnoTixDepositActivity extends BaseActivity implements HttpResponseListener2 {

	private EditText amountEdit;
	private AccountApi accountApi;
	/**
	 * Kept from the click until the reply, so the payment screen gets the amount that was sent
	 * even if the field is edited meanwhile.
	 */
	private String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_amount);
		initTopView();
		accountApi = new AccountApi(this);
		accountApi.addResponseListener(this);
		amountEdit = (EditText) findViewById(R.id.wallet_amount);
		findViewById(R.id.wallet_amount_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amount = amountEdit.getText().toString().trim();
				// Amounts of zero or below, such as "0" or "-5", open the dialog and send nothing.
				// "12.50" is sent as typed.
				if (PriceUtil.toDouble(amount) <= 0) {
					MessageDialog dialog = new MessageDialog(TelnoTixDepositActivity.this, resources.getString(R.string.wallet_enter_amount));
					dialog.setGravity(Gravity.CENTER, 0, 0);
					dialog.show();
				} else {
					accountApi.deposit(amount);
				}
			}
		});
	}

	@Override
	public void initTopView() {
		topView = (TelnoTixTopView) findViewById(R.id.wallet_amount_topview);
		topView.setTitleText(R.string.wallet_deposit);
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult status) {
		if (AccountApi.DEPOSIT.equals(api)) {
			// Success also needs a non-empty deposit id. A success reply without an id goes to the
			// error dialog.
			if (status.getSucceed() == 1 && !TextUtils.isEmpty(accountApi.depositId)) {
				Intent intent = new Intent(this, RechargePaymentActivity.class);
				// Payment_id and Pay_code are sent empty, and only Account_id identifies the
				// deposit.
				intent.putExtra("Payment_id", "");
				intent.putExtra("Account_id", accountApi.depositId);
				intent.putExtra("money", PriceUtil.formatPrice(amount));
				// Reads the signed-in user's name, so app.getCart() must be set when this reply
				// arrives.
				intent.putExtra("name", app.getCart().getName());
				intent.putExtra("Pay_code", "");
				startActivity(intent);
				finish();
			} else {
				MessageDialog dialog = new MessageDialog(this, status.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
		}
	}
}
