package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.component.cart.ActivityManager2;

/**
 * Base of the app's fragments: each is kept in ActivityManager2's lists while it exists and while
 * it is shown.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager2.addFragment(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityManager2.addVisibleFragment(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityManager2.removeVisibleFragment(this);
	}

	@Override
	public void onDestroy() {
		ActivityManager2.removeFragment(this);
		super.onDestroy();
	}
}
