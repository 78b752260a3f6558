/*
 * Builds its form in code and binds a phone number in three server steps. The send button asks for
 * an SMS code for the type passed in. The bind button sends the number, the code and the type. A
 * successful bind requests the user info again, and only that reply closes the screen. All three
 * request objects report to onHttpResponse, which shows the error text for any failed call.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.component.cart.AccountApi;
import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.BankcardRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

/**
 * Binding a mobile phone: the number and the SMS code sent to it for the kind of binding the
 * screen is handed ("type"); once bound, the user is loaded again and the screen closes.
 */
public class TelnoTixBindingPhoneActivity extends TelnoTixPlainActivity implements HttpResponseListener2 {

    private EditText mobileEdit;
    private EditText codeEdit;
    /**
     * Sent with both the SMS request and the bind, so the code is asked for and used under the
     * same type.
     */
    private String type;
    private BankcardRequest smsRequest;
    private AccountApi bindRequest;
    private AccountInfoRequest userRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.binding_phone_title);
        type = getIntent().getStringExtra("type");
        smsRequest = new BankcardRequest(this);
        smsRequest.addResponseListener(this);
        bindRequest = new AccountApi(this);
        bindRequest.addResponseListener(this);
        userRequest = new AccountInfoRequest(this);
        userRequest.addResponseListener(this);

        // Views are added to content in this order: number, send button, code, bind button.
        mobileEdit = addEdit(R.id.account_binding_phone_mobile, R.string.account_profile_mobile_hint, InputType.TYPE_CLASS_PHONE);
        addButton(R.string.account_profile_send_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showMessage(getString(R.string.account_profile_enter_mobile));
                } else {
                    // A successful send has no branch in onHttpResponse, so nothing changes on
                    // screen.
                    smsRequest.sendSmsCode(type, mobile);
                }
            }
        }).setId(R.id.account_binding_phone_send);
        codeEdit = addEdit(R.id.account_binding_phone_code, R.string.account_profile_code_hint, InputType.TYPE_CLASS_NUMBER);
        addButton(R.string.account_profile_bind_mobile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showMessage(getString(R.string.account_profile_enter_mobile));
                } else if (TextUtils.isEmpty(code)) {
                    showMessage(getString(R.string.register_enter_code));
                } else {
                    bindRequest.bindMobile(mobile, code, type);
                }
            }
        }).setId(R.id.account_binding_phone_submit);
    }

    private EditText addEdit(int id, int hint, int inputType) {
        EditText edit = new EditText(this);
        // Android saves and restores the typed text of a view only if it has an id.
        edit.setId(id);
        edit.setHint(hint);
        edit.setInputType(inputType);
        content.addView(edit);
        return edit;
    }

    private void showMessage(String message) {
        MessageDialog messageDialog = new MessageDialog(this, message);
        messageDialog.setGravity(Gravity.CENTER, 0, 0);
        messageDialog.show();
    }

    @Override
    public void onHttpResponse(String api, String result, ApiResult status) {
        // Covers all three requests, the SMS one included.
        if (status.getSucceed() != 1) {
            showMessage(status.getErrorDesc());
        } else if (AccountApi.BIND_MOBILE.equals(api)) {
            // Only the user info reply closes the screen, so if that call fails the screen stays
            // open with the error shown.
            userRequest.requestUserInfo();
        } else if (AccountInfoRequest.USER_INFO.equals(api)) {
            finish();
        }
    }
}
