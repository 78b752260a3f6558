package com.telnotix.hamster.activity;

import android.os.Bundle;

import com.telnotix.shop.R;

/**
 * The scan screen.
 */
public class TelnoTixMyCaptureActivity extends TelnoTixPlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.capture_title);
    }
}
