/*
 * Shows a list of banks and returns the tapped one to the caller. With type "add" it loads the
 * supported banks through AccountApi. Any other type loads the user's bound cards through
 * BankcardRequest. The matching response fills the adapter, and a tap sends the bank's name, short
 * code, type and icon back as an OK result.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.BankCardAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

public class TelnoTixBindingBankListActivity extends BaseActivity implements HttpResponseListener2 {

	@BindView(R.id.bank_list_topview)
	TelnoTixTopView bank_list_topview;
	@BindView(R.id.bang_bank_list)
	ListView bang_bank_list;

	private AccountApi bankHelper;

	private BankCardAdapter bankAdapter;

	/**
	 * This is read once from the "type" extra and decides which of the two helpers gets created.
	 */
	private String listType;
	private BankcardRequest bankcardHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_binging_bank_list);
		ButterKnife.bind(this);

		Intent intent = getIntent();
		listType = intent.getStringExtra("type");//判断参数

		//如果是第一个界面就是支持银行列表
		if (listType.equals("add")) {
			bankHelper = new AccountApi(this);
			bankHelper.addResponseListener(this);
			bankHelper.requestBanks();
			//否则就是显示已经绑定的银行
		} else {
			bankcardHelper = new BankcardRequest(this);
			bankcardHelper.addResponseListener(this);
			bankcardHelper.requestBankcards();
		}
		//当点击银行时
		bang_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are read from the same list given to the adapter for the current mode
				// (bankHelper.banks or bankcardHelper.userBankcards), so position lines up with the adapter.
				Intent intent = new Intent();
				intent.putExtra("bank_name", (bankHelper != null ? bankHelper.banks : bankcardHelper.userBankcards).get(position).getBank_name());
				intent.putExtra("bank_en_short", (bankHelper != null ? bankHelper.banks : bankcardHelper.userBankcards).get(position).getBank_en_short());
				intent.putExtra("bank_type", (bankHelper != null ? bankHelper.banks : bankcardHelper.userBankcards).get(position).getBank_type());
				intent.putExtra("bank_icon", (bankHelper != null ? bankHelper.banks : bankcardHelper.userBankcards).get(position).getBank_icon());
				// Request code 1 in the binding activity reads bank_name, bank_en_short and
				// bank_icon, but not bank_type.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		initViews();

	}

	public void initViews() {
		bank_list_topview.setTitleText(resources.getString(R.string.bang_please_bank_head));
		bank_list_topview.setLeftType(1);
		bank_list_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}

	/**
	 * Each response is matched by API name. The list is filled only after a successful response.
	 */
	@Override
	public void onHttpResponse(String apiName, String extra, ApiResult result) {
		switch (apiName) { //根据方法名做不同的处理
			case "withdraw/banks":
				if (result.getSucceed() == 1) {
					// The adapter gets the helper's banks list, which the click handler also
					// reads, so positions line up.
					bankAdapter = new BankCardAdapter(this, bankHelper.banks);
					bang_bank_list.setAdapter(bankAdapter);
				} else {
					MessageDialog forgotPasswordMessageDialog = new MessageDialog(TelnoTixBindingBankListActivity.this, result.getErrorDesc());
					forgotPasswordMessageDialog.setGravity(Gravity.CENTER, 0, 0);
					forgotPasswordMessageDialog.show();
				}
				break;
			case "user/info/bankcard":
				// On failure the bound-card list shows no dialog and stays empty.
				if (result.getSucceed() == 1) {
					bankAdapter = new BankCardAdapter(this, bankcardHelper.userBankcards);
					bang_bank_list.setAdapter(bankAdapter);
				}
				break;

			default:
				break;
		}
	}
}
