package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.shop.R;

/**
 * The user's favourites.
 */
public class TelnoTixCollectActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.collect_title);
    }
}
