/*
 * Lists all after-sales records, with pull-to-refresh and load-more. The adapter is built once in
 * initViews around the presenter's refundList, so later responses only call notifyDataSetChanged.
 * Each response stops both list spinners, turns load-more on or off from the page info, and shows
 * the empty view when the list is empty. The list is requested on create, again on every resume,
 * on pull-to-refresh, and for the next page on load-more.
 */
package com.telnotix.hamster.refund;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.adapter.TelnoTixOrderRefundListAdapter;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 售后列表
 */

public class OrderRefundListActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    /**
     * TelnoTixXListView supplies pull-to-refresh and load-more. This screen registers itself as that
     * listener with id 1.
     */
    @BindView(R.id.topview_refund_list)
    TelnoTixTopView topview_refund_list;
    @BindView(R.id.refund_list)
    TelnoTixXListView refund_list;
    @BindView(R.id.null_pager)
    TelnoTixErrorView null_pager;

    /**
     * Holds refundList and pageInfo, which this screen reads after each response.
     */
    private OrderDetailPresenter refundManager;
    /**
     * Created once; responses refresh it with notifyDataSetChanged instead of replacing it.
     */
    private TelnoTixOrderRefundListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_refund_listview);
        ButterKnife.bind(this);

        refundManager = new OrderDetailPresenter(this);
        refundManager.addResponseListener(this);

        initViews();

        // onResume always follows onCreate, so on first launch this request and the one in
        // onResume are both sent.
        refundManager.getRefundList("", true);

    }

    private void initViews() {
        topview_refund_list.setTitleText(context.getString(R.string.order_refund_service));
        topview_refund_list.setLeftType(1);
        topview_refund_list.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load-more starts enabled and is switched off once a response reports no further page.
        refund_list.setPullLoadEnable(true);
        refund_list.setRefreshTime();
        refund_list.setXListViewListener(this, 1);

        listAdapter = new TelnoTixOrderRefundListAdapter(this, refundManager.refundList);
        refund_list.setAdapter(listAdapter);

    }

    @Override
    public void onHttpResponse(String hint, String error, ApiResult result) {
        // Both spinners stop on every response, whatever its hint or outcome, so a failed request
        // does not leave the list stuck refreshing.
        refund_list.stopRefresh();
        refund_list.stopLoadMore();
        if (hint == "refund/list") {
            if (result.getSucceed() == 1) {
                refund_list.setRefreshTime();
                // A more value of 0 means no further page. For example, more 0 disables load-more,
                // and any other value enables it.
                if (refundManager.pageInfo.getMore() == 0) {
                    refund_list.setPullLoadEnable(false);
                }
                else {
                    refund_list.setPullLoadEnable(true);
                }

                // null_pager is the empty state: shown for an empty list and hidden otherwise.
                if (refundManager.refundList.size()>0) {
                    null_pager.setVisibility(View.GONE);
                }
                else {
                    null_pager.setVisibility(View.VISIBLE);
                }
                listAdapter.notifyDataSetChanged();
                
            } else {
                MessageDialog messageDialog = new MessageDialog(OrderRefundListActivity.this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        // Reloads the list and passes false as the second argument, where onCreate and onResume
        // pass true.
        refundManager.getRefundList("", false);
    }

    @Override
    public void onLoadMore(int id) {
        // Asks the presenter for the following page; its reply comes back through onHttpResponse.
        refundManager.getRefundListMore("");
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the list after the user returns from another screen.
        super.onResume();
        refundManager.getRefundList("", true);
    }

}
