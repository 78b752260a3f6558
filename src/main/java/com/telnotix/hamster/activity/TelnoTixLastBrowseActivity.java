package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.shop.R;

/**
 * The goods the user looked at last.
 */
public class TelnoTixLastBrowseActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.last_browse_title);
    }
}
