/*
 * Shows a bank-payment result using values on the host TelnoTixChoosePayActivity. The amount is
 * read from the host, and the payment name and optional description are read from its
 * paymentRequest. onAttach stores the host, onCreateView inflates and runs initViews then
 * bindData, and both buttons route through onClick. Viewing the order opens
 * TelnoTixOrderDetailsActivity and finishes the host. Continuing shopping opens
 * TelnoTixMainActivity, finishes the host and posts "tabone".
 */
package com.telnotix.hamster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixChoosePayActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailsActivity;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.event.EventMessage;

import de.greenrobot.event.EventBus;

public class TelnoTixPaySucceedBankFragment extends Fragment implements View.OnClickListener {

    private TextView shouldPayText;
    private TextView paymentNameText;
    private TextView descText;
    private Button scanOrderButton;
    private Button continueShoppingButton;
    private TelnoTixChoosePayActivity payActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException unless the host is TelnoTixChoosePayActivity, and
        // bindData and onClick both depend on it.
        payActivity = (TelnoTixChoosePayActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_choosepay_succeed_bank, container, false);
        // The order matters: bindData uses the TextViews that initViews has just looked up.
        initViews(view);
        bindData();
        return view;
    }

    private void bindData() {
        // The amount is formatted by PriceUtil and prefixed with ¥, the same as on the other
        // result pages.
        shouldPayText.setText("¥" + PriceUtil.formatPrice(payActivity.payAmount));
        // TextUtils.isEmpty is true for both null and "". In either case the description row is
        // hidden instead of left blank.
        if (!TextUtils.isEmpty(payActivity.paymentRequest.payDesc)) {
            descText.setText(payActivity.paymentRequest.payDesc);
        } else {
            descText.setVisibility(View.GONE);
        }

        paymentNameText.setText(payActivity.paymentRequest.payName);
    }


    private void initViews(View view) {
        shouldPayText = (TextView) view.findViewById(R.id.choosepay_order_shouldpay_money);
        paymentNameText = (TextView) view.findViewById(R.id.choosepay_order_payment_first_name);
        descText = (TextView) view.findViewById(R.id.choosepay_order_paysucceed_desc);

        scanOrderButton = (Button) view.findViewById(R.id.choosepay_succeed_scan_order);
        continueShoppingButton = (Button) view.findViewById(R.id.choosepay_succeed_comtinue_shopping);

        scanOrderButton.setOnClickListener(this);
        continueShoppingButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.choosepay_succeed_scan_order:
                Intent it = new Intent(getActivity(), TelnoTixOrderDetailsActivity.class);
                it.putExtra("pay_code", payActivity.paymentRequest.payCode);
                // Unlike the balance page, the id comes from paymentRequest, the target is
                // TelnoTixOrderDetailsActivity, and flag 2 is added.
                it.putExtra("order_id", ""+payActivity.paymentRequest.orderId);
                it.putExtra("flag",2);
                startActivity(it);
                // The host is finished so the result page is not left on the back stack, and the
                // slide transition is set straight after.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                break;

            case R.id.choosepay_succeed_comtinue_shopping:
                startActivity(new Intent(getActivity(),TelnoTixMainActivity.class));
                getActivity().finish();
                // The event is posted after the main activity has been started. Subscribers on the
                // default bus decide what "tabone" does.
                EventBus.getDefault().post(new EventMessage("tabone"));
                break;
        }
    }
}
