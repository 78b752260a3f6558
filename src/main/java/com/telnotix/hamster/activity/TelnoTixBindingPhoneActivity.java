package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.shop.R;

/**
 * Binding a mobile phone; shows the kind of binding it is handed ("type").
 */
public class TelnoTixBindingPhoneActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.binding_phone_title);
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            addLine(type);
        }
    }
}
