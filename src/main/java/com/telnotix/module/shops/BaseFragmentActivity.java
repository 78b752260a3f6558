package com.telnotix.module.shops;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.telnotix.config.Constants;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.util.PrefsUtil;

/**
 * Base of the shop screens: the application, its resources, and the chosen shop's id.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public TelnoTixApplication app;

	public Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (TelnoTixApplication) getApplication();
		res = getResources();
	}

	/**
	 * The shop handed in the intent's "merchant_id", else the shop chosen last, from prefs
	 * "location"/"seller_id" ("" when none).
	 */
	public String getSellerId() {
		String merchantId = getIntent().getStringExtra("merchant_id");
		if (!TextUtils.isEmpty(merchantId)) {
			return merchantId;
		}
		return PrefsUtil.getString(this, Constants.LOCATION, Constants.SELLER_ID);
	}
}
