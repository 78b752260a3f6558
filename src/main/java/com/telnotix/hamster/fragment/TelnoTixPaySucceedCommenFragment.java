/*
 * Shows a generic payment result using values on the host TelnoTixChoosePayActivity: the total,
 * the order number and the payment display name. onAttach stores the host, and onCreateView
 * inflates the layout and runs initViews then bindData. The order button opens OrderDetailActivity
 * with the pay code and order id and finishes the host. The other button returns to
 * TelnoTixMainActivity and posts "tabone".
 */
package com.telnotix.hamster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.order.activity.OrderDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage;

import de.greenrobot.event.EventBus;

public class TelnoTixPaySucceedCommenFragment extends Fragment implements View.OnClickListener {

    private TextView orderSnText;
    private TextView totalFeeText;
    private TextView paymentText;

    private Button scanOrderButton;
    private Button continueShoppingButton;
    private TelnoTixChoosePayActivity payActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other activity, and every later read goes
        // through payActivity.
        payActivity = (TelnoTixChoosePayActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_choosepay_succeed_commen, container, false);

        initViews(view);
        // bindData needs the TextViews that initViews assigns, so it must come second.
        bindData();
        return view;
    }

    private void initViews(View view) {
        orderSnText = (TextView) view.findViewById(R.id.choosepay_succeed_order_sn);
        paymentText = (TextView) view.findViewById(R.id.choosepay_succeed_order_payment);
        totalFeeText = (TextView) view.findViewById(R.id.choosepay_succeed_order_total_fee);
        scanOrderButton = (Button) view.findViewById(R.id.choosepay_succeed_scan_order);
        continueShoppingButton = (Button) view.findViewById(R.id.choosepay_succeed_comtinue_shopping);

        scanOrderButton.setOnClickListener(this);
        continueShoppingButton.setOnClickListener(this);
    }

    private void bindData() {
        // These are the same fields as the balance page, minus the fee and balance lines. orderSn
        // and payDisplayName come from the host directly.
        totalFeeText.setText("¥" + PriceUtil.formatPrice(payActivity.payAmount));
        orderSnText.setText(payActivity.orderSn);
        paymentText.setText(payActivity.payDisplayName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choosepay_succeed_scan_order:
                Intent it = new Intent(getActivity(), OrderDetailActivity.class);
                it.putExtra("pay_code", payActivity.paymentRequest.payCode);
                // orderId comes from the host itself, not paymentRequest, and concatenating with
                // "" sends it as a String.
                it.putExtra("order_id", ""+payActivity.orderId);
                startActivity(it);
                getActivity().finish();
                // The host is finished and the slide transition is overridden right after the
                // details activity starts.
                getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                break;

            case R.id.choosepay_succeed_comtinue_shopping:
                startActivity(new Intent(getActivity(),TelnoTixMainActivity.class));
                getActivity().finish();
                // The event is posted after TelnoTixMainActivity is launched, and its handling is
                // left to the default bus's subscribers.
                EventBus.getDefault().post(new EventMessage("tabone"));
                break;
        }
    }
}
