package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnotix.shop.TelnoTixApplication;

/**
 * Base of the screens that host support fragments (the main tabs, the payment result): the
 * application and the status bar's height.
 */
public class TelnoTixBaseFragmentActivity extends FragmentActivity {

	public TelnoTixApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (TelnoTixApplication) getApplication();
	}

	/** The status bar's height in pixels; 0 where the platform names none. */
	public int getStatusBarHeight() {
		return BaseActivity.statusBarHeight(getResources());
	}
}
