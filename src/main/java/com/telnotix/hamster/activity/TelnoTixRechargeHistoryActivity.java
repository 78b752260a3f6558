/*
 * Lists the account records a page at a time in a pull-to-refresh list and opens a record's detail
 * on tap. The page field tracks the last page asked for: onResume and pull-down reset it through
 * onRefresh, load-more raises it, and a failed later page lowers it again. accountApi holds the
 * records and page info that RecordAdapter reads. After each successful records response,
 * onHttpResponse redraws, sets load-more and shows or hides the empty text.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_RECHARGE_DETAIL;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * The account records ("user/account/record"), newest first, a page at a time. A tap opens the
 * record's detail with its id and whether it is paid.
 */
public class TelnoTixRechargeHistoryActivity extends BaseActivity implements HttpResponseListener2,
		TelnoTixXListView.XListViewListener {

	private TelnoTixXListView recordList;
	private TextView emptyText;
	private AccountApi accountApi;
	/**
	 * The page of the request in flight or last loaded, starting at 1.
	 */
	private int page = 1;
	/**
	 * Created with the activity, before onCreate assigns accountApi, which is why getCount checks
	 * for null.
	 */
	private final RecordAdapter adapter = new RecordAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_records);
		initTopView();
		emptyText = (TextView) findViewById(R.id.wallet_records_empty);
		recordList = (TelnoTixXListView) findViewById(R.id.wallet_records_list);
		recordList.setPullRefreshEnable(true);
		// Load-more stays off until a response says there are more pages.
		recordList.setPullLoadEnable(false);
		recordList.setXListViewListener(this, 1);
		recordList.setAdapter(adapter);
		recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				// Rows whose item is not a record are ignored.
				if (item instanceof TelnoTix_RECHARGE_DETAIL) {
					TelnoTix_RECHARGE_DETAIL record = (TelnoTix_RECHARGE_DETAIL) item;
					Intent intent = new Intent(TelnoTixRechargeHistoryActivity.this, TelnoTixRechargeDetailActivity.class);
					intent.putExtra("account_id", record.getAccount_id());
					// Only a pay status code of "0" sends is_paid "0"; any other code, null
					// included, sends "1".
					intent.putExtra("is_paid", "0".equals(record.getPay_status_code()) ? "0" : "1");
					startActivity(intent);
				}
			}
		});
		accountApi = new AccountApi(this);
		accountApi.addResponseListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded on every return, so a record paid or cancelled in its detail shows its new state.
		onRefresh(1);
	}

	@Override
	public void initTopView() {
		topView = (TelnoTixTopView) findViewById(R.id.wallet_records_topview);
		topView.setTitleText(R.string.wallet_records_title);
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onRefresh(int id) {
		page = 1;
		accountApi.requestRecords(page);
	}

	@Override
	public void onLoadMore(int id) {
		// Raised before the request so that both the response and a later failure refer to the
		// page that was asked for.
		page++;
		accountApi.requestRecords(page);
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult status) {
		if (AccountApi.RECORDS.equals(api)) {
			recordList.stopRefresh();
			recordList.stopLoadMore();
			if (status.getSucceed() == 1) {
				// Load-more stays on only while page info exists and its more flag is exactly 1.
				recordList.setPullLoadEnable(accountApi.pageInfo != null && accountApi.pageInfo.getMore() == 1);
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(accountApi.records.isEmpty() ? View.VISIBLE : View.GONE);
			} else if (page > 1) {
				page--;
			}
		}
	}

	private class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The list can ask for its count before accountApi is created in onCreate.
			return accountApi == null ? 0 : accountApi.records.size();
		}

		@Override
		public Object getItem(int position) {
			return accountApi.records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(TelnoTixRechargeHistoryActivity.this).inflate(R.layout.wallet_record_item, parent, false);
			}
			TelnoTix_RECHARGE_DETAIL record = accountApi.records.get(position);
			((TextView) view.findViewById(R.id.wallet_record_type)).setText(record.getLabel_type());
			((TextView) view.findViewById(R.id.wallet_record_amount)).setText(record.getFormatted_amount());
			((TextView) view.findViewById(R.id.wallet_record_status)).setText(record.getPay_status());
			((TextView) view.findViewById(R.id.wallet_record_time)).setText(record.getAdd_time());
			return view;
		}
	}
}
