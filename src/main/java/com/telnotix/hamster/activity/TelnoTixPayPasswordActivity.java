/*
 * Changes the pay password in two steps. The send-code button asks "shop/captcha/sms" to text a
 * code to the mobile in the app's cart data. Submit then sends that code with the new password to
 * "user/paypassword/update". Both posts go through the nested PayPasswordRequest, which adds the
 * token and reports each response to onHttpResponse. Any failure is shown in a centred dialog, and
 * only a successful update closes the screen.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.component.cart.ApiRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new 6-digit pay password (extra "type", e.g. user_modify_paypassword) after an SMS code
 * sent to the account's mobile (shop/captcha/sms, then user/paypassword/update).
 */
public class TelnoTixPayPasswordActivity extends BaseActivity implements HttpResponseListener2 {
    private PayPasswordRequest request;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_password);
        type = getIntent().getStringExtra("type");
        request = new PayPasswordRequest(this);
        request.addResponseListener(this);
        final EditText codeEdit = (EditText) findViewById(R.id.pay_password_code);
        final EditText passwordEdit = (EditText) findViewById(R.id.pay_password_new);

        findViewById(R.id.pay_password_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pay_password_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cart data, the mobile is sent empty; the type extra goes with the code
                // request as well as with the update.
                request.post("shop/captcha/sms", "type", type, "mobile", app.getCart() == null ? "" : app.getCart().getMobilePhone());
            }
        });
        findViewById(R.id.pay_password_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Both fields are trimmed first; an empty code, or a password not exactly six
                // characters long such as "12345", stops here without a request.
                if (TextUtils.isEmpty(code) || password.length() != 6) {
                    showMessage(getString(R.string.paypassword_incomplete));
                } else {
                    request.post("user/paypassword/update", "type", type, "smscode", code, "paypassword", password);
                }
            }
        });
    }

    private void showMessage(String message) {
        MessageDialog dialog = new MessageDialog(this, message);
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // This check comes before the api name, so a failed code request and a failed update both
        // show the server's error text.
        if (status.getSucceed() != 1) {
            showMessage(status.getErrorDesc());
        } else if ("user/paypassword/update".equals(api)) {
            finish();
        }
    }

    /** Posts one request with the token and the given key/value pairs. */
    static class PayPasswordRequest extends ApiRequest {
        /**
         * Registering on its own client makes that client's responses arrive in onResponse below.
         */
        PayPasswordRequest(Context context) {
            super(context);
            httpClient.addResponseListener(this);
        }

        /**
         * Builds {"token": ..., key1: value1, ...} from the arguments taken in pairs. A trailing
         * key with no value is dropped: with three arguments, the loop stops after i = 0.
         */
        void post(String api, String... keyValues) {
            JSONObject object = new JSONObject();
            try {
                object.put("token", getToken());
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    object.put(keyValues[i], keyValues[i + 1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpClient.post(api, object.toString());
        }

        @Override
        public void onResponse(String api, String response) {
            super.onResponse(api, response);
            try {
                // The server's "status" object becomes the ApiResult handed to listeners. A reply
                // that is not JSON skips this notification, while checkResponse below still runs.
                notifyResponse(api, response, ApiResult.fromJson(new JSONObject(response).optJSONObject("status")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            checkResponse(response);
        }
    }
}
