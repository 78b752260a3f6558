/*
 * Lets the user enter points to spend on the order. onCreate shows the usable amount, the lesser
 * of your_integral and order_max_integral. Submit either returns at once or sends
 * validateIntegral(input) through a CartManager. The reply comes back in onHttpResponse, which
 * reads the parsed integralResponse held by that CartManager and returns the result as RESULT_OK.
 * A failed reply shows the server's error in a centred dialog and leaves the screen open for
 * another try.
 */
package com.telnotix.hamster.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points to spend on the order. In: integral_num (the points chosen before) and integral (the
 * checkout JSON with your_integral and order_max_integral). The server values the points
 * (validate/integral); out: input, bonus (the amount they take off) and bonus_formated. An empty
 * input returns at once and clears the points.
 */
public class IntegralActivity extends Activity implements HttpResponseListener2 {
    private CartManager integralRequest;
    private EditText inputEdit;
    /**
     * The text of the last submit, read again in onHttpResponse so the result carries the exact
     * text that was validated.
     */
    private String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_integral);
        inputEdit = (EditText) findViewById(R.id.integral_input);
        inputEdit.setText(getIntent().getStringExtra("integral_num"));

        // Stays 0 when the "integral" extra is missing or is not valid JSON; the catch below
        // handles both cases.
        int usable = 0;
        try {
            JSONObject checkout = new JSONObject(getIntent().getStringExtra("integral"));
            // Example: your_integral "1500" and order_max_integral 800 show 800. A missing
            // order_max_integral reads as 0 through optInt, so 0 is shown.
            usable = Math.min(PriceUtil.toInt(checkout.optString("your_integral")), checkout.optInt("order_max_integral"));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.integral_usable)).setText(getString(R.string.checkout_integral_usable, usable));

        integralRequest = new CartManager(this);
        integralRequest.addResponseListener(this);

        findViewById(R.id.integral_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.integral_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so input of spaces alone counts as empty.
                input = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    Intent result = new Intent();
                    // An empty input with no bonus extras tells the caller to clear the points.
                    result.putExtra("input", "");
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    integralRequest.validateIntegral(input);
                }
            }
        });
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // This listener may also hear replies for other APIs made through the same CartManager;
        // those are ignored.
        if (!"validate/integral".equals(api)) {
            return;
        }
        if (status.getSucceed() == 1) {
            JSONObject data = integralRequest.integralResponse.optJSONObject("data");
            Intent result = new Intent();
            result.putExtra("input", input);
            // A reply with no data object gives empty bonus strings rather than failing.
            result.putExtra("bonus", data == null ? "" : data.optString("bonus"));
            result.putExtra("bonus_formated", data == null ? "" : data.optString("bonus_formated"));
            setResult(RESULT_OK, result);
            finish();
        } else {
            MessageDialog dialog = new MessageDialog(this, status.getErrorDesc());
            dialog.setGravity(Gravity.CENTER, 0, 0);
            dialog.show();
        }
    }
}
