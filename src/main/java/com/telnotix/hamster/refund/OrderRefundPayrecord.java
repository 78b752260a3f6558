/*
 * Shows either the log of an after-sales case or the details of a refund, chosen by the type
 * extra, for the refund number passed in refund_sn. initViews picks the mode: customer hides the
 * payment summary block and requests the pay record, while any other value shows the block and
 * requests the refund detail. The presenter answers through onHttpResponse. For refund/payrecord
 * it fills the summary text and log list from payRecord, and for refund/detail it fills the log
 * list from refundDetail.
 */
package com.telnotix.hamster.refund;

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
import com.telnotix.hamster.order.adapter.OrderDetailStatusAdapter;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

//支付记录
public class OrderRefundPayrecord extends BaseActivity implements HttpResponseListener2 {
    @BindView(R.id.refund_payrecord_topview)
    TelnoTixTopView refund_payrecord_topview;
    @BindView(R.id.payrecord_monye)
    TextView payrecord_monye;
    @BindView(R.id.payrecord_type)
    TextView payrecord_type;
    @BindView(R.id.payrecord_name)
    TextView payrecord_name;
    @BindView(R.id.lv_payrecord_status)
    ListView lv_payrecord_status;
    @BindView(R.id.refund_payrecord_lin)
    LinearLayout refund_payrecord_lin;

    /**
     * Holds payRecord and refundDetail, which this screen reads only after the matching response
     * arrives.
     */
    private OrderDetailPresenter refundManager;

    private String refundSn;
    private String recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_refund_payrecord);
        ButterKnife.bind(this);

        this.refundSn = getIntent().getStringExtra("refund_sn");
        // The type extra decides the mode in initViews; only the exact text customer selects the
        // pay record request.
        this.recordType = getIntent().getStringExtra("type");

        refundManager = new OrderDetailPresenter(this);
        // The listener is registered before initViews, so the response to the request sent there
        // reaches this screen.
        refundManager.addResponseListener(this);

        initViews();
    }

    private void initViews() {
        refund_payrecord_topview.setLeftType(1);
        refund_payrecord_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In customer mode the summary block is hidden, yet its text views are still filled when a
        // refund/payrecord response arrives.
        if (recordType.equals("customer")) {
            refund_payrecord_lin.setVisibility(View.GONE);
            refund_payrecord_topview.setTitleText("售后进度");
            refundManager.getPayRecord(refundSn);
        } else {
            refund_payrecord_lin.setVisibility(View.VISIBLE);

            // This title comes from resources, while the title in customer mode is a literal
            // string.
            refund_payrecord_topview.setTitleText(context.getString(R.string.order_refund_details));

            refundManager.getRefundDetail(refundSn);
        }

    }

    @Override
    public void onHttpResponse(String hint, String error, ApiResult result) {
        // Each hint matches the request sent in initViews: refund/payrecord for customer,
        // refund/detail otherwise.
        if (hint.equals("refund/payrecord")) {
            // The amount, account and status label fill the summary block, and the back logs feed
            // the status list.
            payrecord_monye.setText(refundManager.payRecord.getFormat_back_amount());
            payrecord_type.setText(refundManager.payRecord.getBack_account());
            payrecord_name.setText(refundManager.payRecord.getLabel_back_status());
            OrderDetailStatusAdapter payrecordAdapter = new OrderDetailStatusAdapter(OrderRefundPayrecord.this, refundManager.payRecord.getBack_logs());
            lv_payrecord_status.setAdapter(payrecordAdapter);
        } else if (hint.equals("refund/detail")) {
            // Only a successful detail response sets the list adapter; a failure shows the
            // server's message in a centered dialog.
            if (result.getSucceed() == 1) {
                //退款记录
                OrderDetailStatusAdapter refundAdapter = new OrderDetailStatusAdapter(OrderRefundPayrecord.this, refundManager.refundDetail.getRefund_logs());
                lv_payrecord_status.setAdapter(refundAdapter);
            } else {
                MessageDialog messageDialog = new MessageDialog(OrderRefundPayrecord.this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }


}
