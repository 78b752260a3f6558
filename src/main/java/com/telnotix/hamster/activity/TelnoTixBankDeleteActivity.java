/*
 * Confirms removing one bound bank card. The submit button sends the card's id through AccountApi.
 * The unbind reply reaches this screen as a response listener and either closes it with RESULT_OK
 * or shows the server's error.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * Removes the bound card "bank_id" ("withdraw/bankcard/unbind") and returns RESULT_OK once it is
 * gone.
 */
public class TelnoTixBankDeleteActivity extends BaseActivity implements HttpResponseListener2 {

	private AccountApi accountApi;
	private String bankId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTopView, which looks up the top bar in it.
		setContentView(R.layout.wallet_bank_delete);
		initTopView();
		bankId = getIntent().getStringExtra("bank_id");
		accountApi = new AccountApi(this);
		accountApi.addResponseListener(this);
		findViewById(R.id.wallet_bank_delete_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountApi.unbindBankcard(bankId);
			}
		});
	}

	@Override
	public void initTopView() {
		topView = (TelnoTixTopView) findViewById(R.id.wallet_bank_delete_topview);
		topView.setTitleText(R.string.wallet_remove_card_title);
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
		// Replies for other AccountApi calls are ignored.
		if (AccountApi.UNBIND_BANKCARD.equals(api)) {
			if (status.getSucceed() == 1) {
				setResult(RESULT_OK);
				finish();
			} else {
				// A failure keeps the screen open, so the button can be pressed again.
				MessageDialog dialog = new MessageDialog(this, status.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
		}
	}
}
