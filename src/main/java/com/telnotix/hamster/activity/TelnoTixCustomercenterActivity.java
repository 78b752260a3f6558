package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.hamster.model.UserInfo;
import com.telnotix.shop.R;

/**
 * The signed-in user's profile page: name and rank of the app's user.
 */
public class TelnoTixCustomercenterActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.customer_center_title);
        UserInfo user = app.getCart();
        if (user != null) {
            addLine(user.getName());
            addLine(user.getRankName());
        }
    }
}
