/*
 * Edits invoice details. The type and content lists are parsed from the "payment" extra into two
 * lists, and each entry becomes a radio button whose id is its list index plus one. The button
 * matching the incoming value is pre-checked; if none matches, the first is. Submit turns the
 * checked id back into an index by subtracting one and returns the chosen values. If the extra is
 * missing or not valid JSON, the lists stay empty or partly filled and the groups get fewer
 * buttons.
 */
package com.telnotix.hamster.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnotix.hamster.model.InvoiceContent;
import com.telnotix.hamster.model.InvoiceType;
import com.telnotix.shop.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Invoice details. In: payment (the checkout JSON with inv_type_list and inv_content_list),
 * inv_type, inv_content, inv_payee, inv_code. Out: the same four and inv_type_rate, the tax rate
 * in percent of the chosen type. An empty payee means a personal invoice ("个人").
 */
public class InvoiceActivity extends Activity {
    /**
     * List index i is the radio button with id i + 1 in its group; submit relies on that mapping.
     */
    private final ArrayList<InvoiceType> types = new ArrayList<>();
    private final ArrayList<InvoiceContent> contents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice);
        Intent intent = getIntent();
        try {
            JSONObject checkout = new JSONObject(intent.getStringExtra("payment"));
            JSONArray typeArray = checkout.optJSONArray("inv_type_list");
            // The null check is part of the loop condition, so an absent list adds nothing.
            for (int i = 0; typeArray != null && i < typeArray.length(); i++) {
                types.add(InvoiceType.fromJson(typeArray.optJSONObject(i)));
            }
            JSONArray contentArray = checkout.optJSONArray("inv_content_list");
            for (int i = 0; contentArray != null && i < contentArray.length(); i++) {
                contents.add(InvoiceContent.fromJson(contentArray.optJSONObject(i)));
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        final RadioGroup typeGroup = (RadioGroup) findViewById(R.id.invoice_type_group);
        for (int i = 0; i < types.size(); i++) {
            // Types show their label but are matched on their value; contents use the value for
            // both.
            addChoice(typeGroup, i, types.get(i).getLabel(), types.get(i).getValue().equals(intent.getStringExtra("inv_type")));
        }
        final RadioGroup contentGroup = (RadioGroup) findViewById(R.id.invoice_content_group);
        for (int i = 0; i < contents.size(); i++) {
            addChoice(contentGroup, i, contents.get(i).getValue(), contents.get(i).getValue().equals(intent.getStringExtra("inv_content")));
        }
        final EditText payeeEdit = (EditText) findViewById(R.id.invoice_payee);
        payeeEdit.setText(intent.getStringExtra("inv_payee"));
        final EditText codeEdit = (EditText) findViewById(R.id.invoice_code);
        codeEdit.setText(intent.getStringExtra("inv_code"));

        findViewById(R.id.invoice_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.invoice_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the second button has id 2, so index 1. With nothing checked the id is
                // -1, the index is -2, and the empty-string branches below apply.
                int typeIndex = typeGroup.getCheckedRadioButtonId() - 1;
                int contentIndex = contentGroup.getCheckedRadioButtonId() - 1;
                String payee = payeeEdit.getText().toString().trim();
                Intent result = new Intent();
                result.putExtra("inv_type", typeIndex >= 0 ? types.get(typeIndex).getValue() : "");
                // The rate of the chosen type, or an empty string when no type is chosen.
                result.putExtra("inv_type_rate", typeIndex >= 0 ? types.get(typeIndex).getRate() : "");
                result.putExtra("inv_content", contentIndex >= 0 ? contents.get(contentIndex).getValue() : "");
                result.putExtra("inv_payee", TextUtils.isEmpty(payee) ? "个人" : payee);
                // The code is returned trimmed and may be empty.
                result.putExtra("inv_code", codeEdit.getText().toString().trim());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private void addChoice(RadioGroup group, int index, String name, boolean checked) {
        RadioButton button = new RadioButton(this);
        // Ids start at 1, so no button shares -1, the group's "nothing checked" id, and submit can
        // recover the index by subtracting 1.
        button.setId(index + 1);
        button.setText(name);
        group.addView(button);
        // Index 0 is checked only while nothing else is; a later match replaces it. Example: with
        // three types and the incoming value matching the third, index 0 is checked first and then
        // index 2. With no match the first stays checked, so a group with at least one button
        // always has one checked.
        if (checked || (index == 0 && group.getCheckedRadioButtonId() == -1)) {
            group.check(index + 1);
        }
    }
}
