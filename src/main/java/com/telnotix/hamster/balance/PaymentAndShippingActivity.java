/*
 * Lets the buyer pick one payment way, one shipping way and, where that shipping offers them, a
 * delivery day and time slot, then hands the choices back to the caller. onCreate reads the four
 * lists from the intent, builds one radio button per entry with ids counting from 1, and marks the
 * starting choices. The dates field is replaced whenever another shipping is checked or
 * ShippingDateActivity returns. submit turns the checked button ids back into list indexes, writes
 * the selected flags into the model objects, stores the chosen pair in prefs and returns the
 * lists.
 */
package com.telnotix.hamster.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnotix.hamster.balance.model.PAYMENT;
import com.telnotix.hamster.balance.model.SHIPPING;
import com.telnotix.hamster.balance.model.SHIPPINGDATE;
import com.telnotix.hamster.balance.model.TIME;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;

import java.util.ArrayList;

/**
 * Checkout's payment and shipping picker. In: payment_list_online, payment_list_offline,
 * shipping_list, shipping_date. On confirm the chosen PAYMENT is saved in prefs payment/payment and
 * the chosen SHIPPING in shipping/shipping, and the lists come back with the chosen ones marked,
 * together with the delivery dates (balance_date_type).
 */
public class PaymentAndShippingActivity extends Activity {
    private static final int REQUEST_DATE = 1;

    /**
     * Online payments first, then offline ones, so button ids follow that order: with 2 online and
     * 1 offline, the online ones get ids 1 and 2 and the offline one gets id 3.
     */
    private final ArrayList<PAYMENT> payments = new ArrayList<>();
    private ArrayList<PAYMENT> onlinePayments;
    private ArrayList<PAYMENT> offlinePayments;
    private ArrayList<SHIPPING> shippings;
    /**
     * The days currently shown; each shipping change or date picker result replaces this list
     * rather than merging into it.
     */
    private ArrayList<SHIPPINGDATE> dates;
    private RadioGroup paymentGroup;
    private RadioGroup shippingGroup;
    private TextView dateText;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment_shipping);
        Intent intent = getIntent();
        // An absent extra becomes an empty list, so the loops and size checks below need no null
        // test.
        onlinePayments = orEmpty((ArrayList<PAYMENT>) intent.getSerializableExtra("payment_list_online"));
        offlinePayments = orEmpty((ArrayList<PAYMENT>) intent.getSerializableExtra("payment_list_offline"));
        shippings = orEmpty((ArrayList<SHIPPING>) intent.getSerializableExtra("shipping_list"));
        dates = orEmpty((ArrayList<SHIPPINGDATE>) intent.getSerializableExtra("shipping_date"));
        payments.addAll(onlinePayments);
        payments.addAll(offlinePayments);

        paymentGroup = (RadioGroup) findViewById(R.id.payment_group);
        for (int i = 0; i < payments.size(); i++) {
            // If several payments arrive marked selected, only the last of them stays checked,
            // because a RadioGroup keeps a single checked button.
            addChoice(paymentGroup, i, payments.get(i).getPay_name(), payments.get(i).isSelected());
        }
        shippingGroup = (RadioGroup) findViewById(R.id.shipping_group);
        // The preselected shipping is the one whose code equals that of the SHIPPING last stored
        // by submit; when nothing of that type is stored, the code to match is the empty string.
        Object saved = PrefsUtil.getObject(this, "shipping", "shipping");
        String savedCode = saved instanceof SHIPPING ? ((SHIPPING) saved).getShipping_code() : "";
        for (int i = 0; i < shippings.size(); i++) {
            addChoice(shippingGroup, i, shippings.get(i).getShipping_name(), shippings.get(i).getShipping_code().equals(savedCode));
        }
        // The listener is attached only after the starting buttons are checked, so the
        // preselection keeps the dates passed in the intent.
        shippingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedButtonId) {
                // Button ids are indexes plus one; a cleared group reports -1, which becomes -2
                // and fails the range test.
                int checkedId = checkedButtonId - 1;
                // Another shipping method brings its own delivery dates, the first one preselected.
                if (checkedId >= 0 && checkedId < shippings.size()) {
                    dates = shippings.get(checkedId).getShipping_date();
                    // Nothing is changed when some day of the new list is already selected;
                    // otherwise the first day and its first slot are marked.
                    if (dates.size() > 0 && selectedDate() == null) {
                        dates.get(0).setIsSelect(true);
                        if (dates.get(0).getTime().size() > 0) {
                            dates.get(0).getTime().get(0).setIsSelect(true);
                        }
                    }
                    showDate();
                }
            }
        });

        dateText = (TextView) findViewById(R.id.payment_shipping_date);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dateIntent = new Intent(PaymentAndShippingActivity.this, ShippingDateActivity.class);
                // The picker gets the current days and sends them back with its marks, which
                // arrive in onActivityResult.
                dateIntent.putExtra("shipping_date", dates);
                startActivityForResult(dateIntent, REQUEST_DATE);
            }
        });
        showDate();

        findViewById(R.id.payment_shipping_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.payment_shipping_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private static <T> ArrayList<T> orEmpty(ArrayList<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    private void addChoice(RadioGroup group, int index, String name, boolean checked) {
        RadioButton button = new RadioButton(this);
        // Ids start at 1, so index 0 gets id 1; submit and the shipping listener subtract 1 to
        // recover the list index.
        button.setId(index + 1);
        button.setText(name);
        group.addView(button);
        if (checked) {
            group.check(index + 1);
        }
    }

    /**
     * Returns the first day marked selected, or null when none is, which includes an empty list.
     */
    private SHIPPINGDATE selectedDate() {
        for (SHIPPINGDATE date : dates) {
            if (date.isSelect()) {
                return date;
            }
        }
        return null;
    }

    /**
     * Hides the date line when the current shipping offers no days. Otherwise it shows the
     * selected day followed by each selected slot: day "D" with one selected slot from "9" to "12"
     * reads "D 9-12", and with no day selected the line shows the please_select text.
     */
    private void showDate() {
        SHIPPINGDATE date = selectedDate();
        if (dates.size() == 0) {
            dateText.setVisibility(View.GONE);
            return;
        }
        dateText.setVisibility(View.VISIBLE);
        String label = date == null ? getString(R.string.please_select) : date.getDate();
        if (date != null) {
            for (TIME time : date.getTime()) {
                if (time.isSelect()) {
                    label = label + " " + time.getStart_time() + "-" + time.getEnd_time();
                }
            }
        }
        dateText.setText(label);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DATE && resultCode == RESULT_OK && data != null) {
            // A missing extra empties the list, which hides the date line.
            dates = orEmpty((ArrayList<SHIPPINGDATE>) data.getSerializableExtra("shipping_date"));
            showDate();
        }
    }

    private void submit() {
        // getCheckedRadioButtonId gives -1 when nothing is checked, so the index comes out
        // negative.
        int paymentIndex = paymentGroup.getCheckedRadioButtonId() - 1;
        int shippingIndex = shippingGroup.getCheckedRadioButtonId() - 1;
        // Without both choices the screen closes with no result set, so the caller sees a cancel
        // and nothing is stored.
        if (paymentIndex < 0 || shippingIndex < 0) {
            finish();
            return;
        }
        // Clears every other flag, so exactly one payment and one shipping are marked in the
        // returned lists.
        for (int i = 0; i < payments.size(); i++) {
            payments.get(i).setIsSelected(i == paymentIndex);
        }
        for (int i = 0; i < shippings.size(); i++) {
            shippings.get(i).setSelected(i == shippingIndex);
        }
        PrefsUtil.putObject(this, "payment", "payment", payments.get(paymentIndex));
        PrefsUtil.putObject(this, "shipping", "shipping", shippings.get(shippingIndex));

        // Copies, as a parcelled result would be: checkout clears its own lists before adding these.
        Intent result = new Intent();
        result.putExtra("balance_date_type", new ArrayList<>(dates));
        result.putExtra("payment_online_list", new ArrayList<>(onlinePayments));
        result.putExtra("payment_list_offline", new ArrayList<>(offlinePayments));
        result.putExtra("shipping_list", new ArrayList<>(shippings));
        setResult(RESULT_OK, result);
        finish();
    }
}
