package com.telnotix.hamster.balance;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

/**
 * Base of the checkout fragments: the hosting checkout screen (activity) and its resources, both
 * set when the fragment is attached, before its view is made.
 */
public class BaseBalanceFragment extends Fragment {

	public BalanceFragmentActivity activity;

	public Resources resources;

	@Override
	public void onAttach(Activity host) {
		super.onAttach(host);
		activity = (BalanceFragmentActivity) host;
		resources = host.getResources();
	}
}
