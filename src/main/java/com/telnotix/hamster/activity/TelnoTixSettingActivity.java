package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;

import com.telnotix.shop.R;

/**
 * The settings screen: signing out forgets the user and returns to the Mine tab, signed out.
 */
public class TelnoTixSettingActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.setting_title);
        addButton(R.string.setting_sign_out, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.logOut();
                finish();
            }
        }).setId(R.id.setting_sign_out);
    }
}
