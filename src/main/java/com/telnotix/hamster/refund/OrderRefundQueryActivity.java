/*
 * Lists the refund records of one order and offers refund only and return buttons that open
 * OrderRefundActivity for that order. onCreate reads order_id and flag from the intent, registers
 * the screen with the presenter and asks for the order's refund list. On success, onHttpResponse
 * wraps the presenter's refundList in a new adapter; on failure it shows the error in a dialog. A
 * RESULT_OK from the opened screen under request code 110 is passed on to this screen's caller,
 * and the screen closes.
 */
package com.telnotix.hamster.refund;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.adapter.TelnoTixOrderRefundListAdapter;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

public class OrderRefundQueryActivity extends BaseActivity implements HttpResponseListener2 {
    @BindView(R.id.refund_only)
    LinearLayout refund_only;
    @BindView(R.id.returned_only)
    LinearLayout returned_only;
    @BindView(R.id.refund_retun_topview)
    TelnoTixTopView wrefund_retun_topview;
    @BindView(R.id.query_list)
    ListView query_list;

    /**
     * Sends the list request and keeps its result in refundList; replies come to onHttpResponse.
     */
    private OrderDetailPresenter refundManager;
    private String orderId;
    /**
     * Defaults to 0 when there is no flag extra, and is only forwarded to OrderRefundActivity.
     */
    private int flag;

    /**
     * Replaced on every successful response instead of being refreshed.
     */
    private TelnoTixOrderRefundListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_refund_query_view);
        ButterKnife.bind(this);

        this.orderId = getIntent().getStringExtra("order_id");

        this.flag = getIntent().getIntExtra("flag", 0);

        refundManager = new OrderDetailPresenter(this);
        refundManager.addResponseListener(this);

        // Sent before initViews; the handler uses only query_list, which is already bound by
        // ButterKnife.bind above.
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
        // Both entry points send order_id and flag; only refund_type differs, refund here and
        // return below.
        refund_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OrderRefundQueryActivity.this, OrderRefundActivity.class);
                it.putExtra("order_id", orderId);
                it.putExtra("flag", flag);
                it.putExtra("refund_type", "refund");
                // Request code 110 is the one onActivityResult matches.
                startActivityForResult(it, 110);
            }
        });
        returned_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OrderRefundQueryActivity.this, OrderRefundActivity.class);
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
            // The empty result intent tells the caller only that the flow ended with OK.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onHttpResponse(String hint, String error, ApiResult result) {
        // Other hints from the presenter fall through without effect.
        if (hint.equals("refund/list")) {
            if (result.getSucceed() == 1) {

                listAdapter = new TelnoTixOrderRefundListAdapter(OrderRefundQueryActivity.this, refundManager.refundList);
                query_list.setAdapter(listAdapter);
            } else {
                // getErrorDesc supplies the dialog text, and the list keeps its previous adapter.
                MessageDialog messageDialog = new MessageDialog(OrderRefundQueryActivity.this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }

    }
}
