package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.shop.R;

/**
 * The help list.
 */
public class TelnoTixHelpListActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.help_title);
    }
}
