/*
 * Shows the user's refund orders in a pull-to-refresh list and updates it from the refund list
 * HTTP response. onCreate binds the views, creates a BalanceRequest with this activity registered
 * as its response listener, and then sets up the header and list. The adapter is built from the
 * request's refundList. When a successful response arrives, the activity switches load-more on or
 * off, shows or hides the empty view from that list's size, and notifies the adapter.
 */
package com.telnotix.hamster.refund;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.cart.BalanceRequest;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.adapter.TelnoTixOrderRefundListAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 退货列表 未做分页
 */
public class TelnoTixOrderRefundListActivity extends BaseActivity implements XListViewListener, HttpResponseListener2 {

    @BindView(R.id.topview_refund_list)
    TelnoTixTopView topview_refund_list;
    @BindView(R.id.refund_list)
    TelnoTixXListView refund_list;
    @BindView(R.id.null_pager)
    TelnoTixErrorView null_pager;
    private TelnoTixOrderRefundListAdapter adapter;
    private BalanceRequest refundRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_listview);
        ButterKnife.bind(this);
        // The request must exist before initViews, which passes its refundList to the adapter;
        // registering this activity sends the request's results to onHttpResponse.
        refundRequest = new BalanceRequest(this);
        refundRequest.addResponseListener(this);
        initViews();
    }

    private void initViews() {

        topview_refund_list.setTitleText(resources.getString(R.string.order_refund_service));
        topview_refund_list.setLeftType(1);
        topview_refund_list.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        refund_list.setPullLoadEnable(true);
        refund_list.setRefreshTime();
        refund_list.setXListViewListener(this, 1);
        // The adapter is built from refundRequest.refundList, the same list the response handler
        // checks for emptiness before it notifies the adapter.
        adapter = new TelnoTixOrderRefundListAdapter(this, refundRequest.refundList);
        refund_list.setAdapter(adapter);

    }

    @Override
    public void onHttpResponse(String s, String url, ApiResult result) {
        // Both indicators are stopped before any check, so the list leaves its refreshing or
        // loading state whatever the response tag or outcome.
        refund_list.stopRefresh();
        refund_list.stopLoadMore();
        if (s == "refund/list") {
            // A getSucceed() value of 1 marks success; any other value leads to the error dialog.
            if (result.getSucceed() == 1) {
                refund_list.setRefreshTime();
                // no further pages: disable pull-to-load-more
                if (refundRequest.paginated.getMore() == 0) {
                    refund_list.setPullLoadEnable(false);
                } else {
                    refund_list.setPullLoadEnable(true);
                }

                // Zero refunds shows null_pager as the empty state, and one or more hides it.
                if(refundRequest.refundList.size()>0){
                    null_pager.setVisibility(View.GONE);
                }else {
                    null_pager.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            } else {
                // On failure the list, load-more state and empty view are left as they were, and
                // only a centred dialog with the result's error description is shown.
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER,0,0);
                messageDialog.show();
            }
        }

    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
