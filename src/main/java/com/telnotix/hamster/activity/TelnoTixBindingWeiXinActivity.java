/*
 * Decides once in onCreate which of two states to show, and the bound state needs both bank_type
 * "true" and a non-null account. The click handler re-checks the same two captured finals, so the
 * label and the action it starts always agree. Either child screen that returns RESULT_OK passes
 * that result back and closes this screen. The request codes 1 and 2 are not told apart, and any
 * other result leaves the screen open.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_USER_INFO_BANKCARD;
import com.telnotix.shop.R;

/**
 * The WeChat withdrawal account (from the list of withdrawal accounts). With bank_type "true" it
 * shows the bound account ("user_binded_list") and can remove it (TelnoTixBankDeleteActivity);
 * otherwise it binds WeChat (WeXinBindingActivity). Either way RESULT_OK tells the caller the
 * accounts changed.
 */
public class TelnoTixBindingWeiXinActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_binding_weixin);
		initTopView();
		// Any value other than exactly "true", a missing extra included, counts as unbound.
		// Calling equals on the literal needs no null check.
		final boolean bound = "true".equals(getIntent().getStringExtra("bank_type"));
		final TelnoTix_USER_INFO_BANKCARD account = (TelnoTix_USER_INFO_BANKCARD) getIntent().getSerializableExtra("user_binded_list");
		TextView nameText = (TextView) findViewById(R.id.wallet_weixin_name);
		TextView actionText = (TextView) findViewById(R.id.wallet_weixin_action);
		// A "true" flag that arrives without an account object still gets the unbound labels and
		// the bind action. That way the delete path never reads a null account.
		if (bound && account != null) {
			nameText.setText(account.getBank_name());
			actionText.setText(R.string.bind_untied_wx);
		} else {
			nameText.setText(R.string.wallet_wechat_not_bound);
			actionText.setText(R.string.bind_go);
		}
		actionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bound && account != null) {
					Intent intent = new Intent(TelnoTixBindingWeiXinActivity.this, TelnoTixBankDeleteActivity.class);
					// Only the account's id goes to the delete screen.
					intent.putExtra("bank_id", account.getId());
					startActivityForResult(intent, 2);
				} else {
					startActivityForResult(new Intent(TelnoTixBindingWeiXinActivity.this, WeXinBindingActivity.class), 1);
				}
			}
		});
	}

	@Override
	public void initTopView() {
		topView = (TelnoTixTopView) findViewById(R.id.wallet_weixin_topview);
		topView.setTitleText(R.string.wallet_wechat_withdraw_title);
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen leaves this one showing its current state.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
