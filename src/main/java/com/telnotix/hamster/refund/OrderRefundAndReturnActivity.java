/*
 * Shows the existing after-sales records of one order and offers two buttons, refund only and
 * return, that open OrderRefundActivity for that order. onCreate reads the order id and flag from
 * the launching intent, registers this screen as the presenter's response listener and requests
 * the refund list. onHttpResponse then builds the list from the presenter's refundList. When the
 * opened screen reports RESULT_OK under request code 110, this screen passes RESULT_OK on to its
 * own caller and closes.
 */
package com.telnotix.hamster.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.adapter.TelnoTixOrderRefundListAdapter;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * 售后申请
 */

public class OrderRefundAndReturnActivity extends BaseActivity implements HttpResponseListener2 {
    @BindView(R.id.refund_only)
    LinearLayout refund_only;
    @BindView(R.id.returned_only)
    LinearLayout returned_only;
    @BindView(R.id.refund_retun_topview)
    TelnoTixTopView wrefund_retun_topview;
    @BindView(R.id.query_list)
    ListView query_list;
    @BindView(R.id.order_jindu)
    TextView order_jindu;


    /**
     * Sends the request and holds its result data; replies reach onHttpResponse because of the
     * addResponseListener call in onCreate.
     */
    private OrderDetailPresenter refundManager;
    private String orderId;
    /**
     * Defaults to 0 when the intent has no flag extra, and is only forwarded unchanged to
     * OrderRefundActivity.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_refund_and_return_view);
        // Binding must follow setContentView so the ids exist, and must come before the request
        // and initViews, which both rely on the bound fields.
        ButterKnife.bind(this);

        this.orderId = getIntent().getStringExtra("order_id");
        this.flag = getIntent().getIntExtra("flag", 0);

        refundManager = new OrderDetailPresenter(this);
        refundManager.addResponseListener(this);

        // Sent before initViews runs. The response handler uses order_jindu and query_list, which
        // are already bound at this point.
        refundManager.getRefundList(orderId+"",false);

        initViews();
    }

    private void initViews() {
        wrefund_retun_topview.setTitleText(context.getString(R.string.order_service_refund));
        wrefund_retun_topview.setLeftType(1);
        wrefund_retun_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both buttons launch the same screen and differ only in refund_type, refund or return.
        // The shared request code 110 is the one onActivityResult checks.
        refund_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OrderRefundAndReturnActivity.this, OrderRefundActivity.class);
                it.putExtra("order_id", orderId);
                it.putExtra("flag", flag);
                it.putExtra("refund_type", "refund");
                startActivityForResult(it, 110);
            }
        });
        returned_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OrderRefundAndReturnActivity.this, OrderRefundActivity.class);
                it.putExtra("order_id", orderId);
                it.putExtra("flag", flag);
                it.putExtra("refund_type", "return");
                startActivityForResult(it, 110);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than OK, leave this screen open.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // The empty intent carries only the OK result up to the caller.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onHttpResponse(String hint, String error, ApiResult result) {
        // Only the refund/list hint is handled; other hints from the shared presenter are ignored.
        if (hint.equals("refund/list")) {
            if (result.getSucceed() == 1) {
                Logger.debug("===reasons_list=="+refundManager.refundList.size());
                // order_jindu is shown only when at least one record exists. For example, a size
                // of 2 shows it and a size of 0 hides it.
                if (refundManager.refundList.size()>0){
                    order_jindu.setVisibility(View.VISIBLE);
                }
                else {
                    order_jindu.setVisibility(View.GONE);
                }
                // A new adapter is built on each successful response instead of refreshing an
                // existing one.
                TelnoTixOrderRefundListAdapter listAdapter = new TelnoTixOrderRefundListAdapter(OrderRefundAndReturnActivity.this, refundManager.refundList);
                query_list.setAdapter(listAdapter);
            } else {
                // On failure, the server's error text appears in a centered dialog and the list is
                // left as it was.
                MessageDialog messageDialog = new MessageDialog(OrderRefundAndReturnActivity.this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }

    }
}
