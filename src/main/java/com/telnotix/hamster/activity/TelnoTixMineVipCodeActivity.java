package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.hamster.model.UserInfo;
import com.telnotix.shop.R;

/**
 * The member code of the signed-in user, shown by the bound mobile number it rests on.
 */
public class TelnoTixMineVipCodeActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.vip_code_title);
        UserInfo user = app.getCart();
        if (user != null) {
            addLine(user.getName());
            addLine(user.getMobilePhone());
        }
    }
}
