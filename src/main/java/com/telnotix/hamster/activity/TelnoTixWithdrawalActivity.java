/*
 * Withdraws an entered amount from the balance. Submit checks the amount and calls
 * accountApi.withdraw. When that succeeds, a done message shows and userRequest reloads the user
 * info. Only when that reload succeeds is the "changed" event posted and the screen closed. Both
 * requests report to onHttpResponse, which tells them apart by api name.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

/**
 * Withdraw from the balance to the bound card ("user/account/raply"). After a withdrawal the
 * user is loaded again and the wallet is told the balance "changed".
 */
public class TelnoTixWithdrawalActivity extends BaseActivity implements HttpResponseListener2 {

	private EditText amountEdit;
	private AccountApi accountApi;
	private AccountInfoRequest userRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_amount);
		initTopView();
		accountApi = new AccountApi(this);
		accountApi.addResponseListener(this);
		userRequest = new AccountInfoRequest(this);
		userRequest.addResponseListener(this);
		amountEdit = (EditText) findViewById(R.id.wallet_amount);
		findViewById(R.id.wallet_amount_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String amount = amountEdit.getText().toString().trim();
				// Amounts that parse to zero or less, such as "0" or "-5", are rejected here;
				// "0.01" goes on.
				if (PriceUtil.toDouble(amount) <= 0) {
					show(resources.getString(R.string.wallet_enter_amount));
				} else {
					// The trimmed text is sent as typed, not the parsed number.
					accountApi.withdraw(amount);
				}
			}
		});
	}

	@Override
	public void initTopView() {
		topView = (TelnoTixTopView) findViewById(R.id.wallet_amount_topview);
		topView.setTitleText(R.string.wallet_withdraw);
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void show(String text) {
		MessageDialog dialog = new MessageDialog(this, text);
		dialog.setGravity(Gravity.CENTER, 0, 0);
		dialog.show();
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult status) {
		if (AccountApi.WITHDRAW.equals(api)) {
			if (status.getSucceed() == 1) {
				show(resources.getString(R.string.wallet_withdraw_done));
				// The user info is reloaded before the event, so listeners of "changed" run after
				// the new user info has arrived.
				userRequest.requestUserInfo();
			} else {
				show(status.getErrorDesc());
			}
		} else if (AccountInfoRequest.USER_INFO.equals(api) && status.getSucceed() == 1) {
			EventBus.getDefault().post(new EventMessage("changed"));
			finish();
		}
	}
}
