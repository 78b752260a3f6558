/*
 * Base fragment for the shop screens: onCreate caches the host activity, its Application cast to
 * TelnoTixApplication and its Resources in public fields, which the other helpers here read, so
 * they are usable only after onCreate has run. The helpers give the status bar height, hide the
 * soft keyboard, give the smaller screen side and read the stored seller id, and both
 * startActivity overrides add a slide transition.
 */
package com.telnotix.module.shops.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import android.support.v4.app.FragmentActivity;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;

public class BaseShopFragment extends Fragment {
	public FragmentActivity activity;
	public Resources resources;
	public TelnoTixApplication app;
	public Resources appResources;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host must be an TelnoTixMainActivity, otherwise this cast throws ClassCastException.
		activity = ((FragmentActivity) getActivity());
		// The application object must be a TelnoTixApplication, or this cast throws
		// ClassCastException.
		app = (TelnoTixApplication) activity.getApplication();
		resources = activity.getResources();

		appResources = this.activity.getResources();
	}

    /**
     * 状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, so the method then returns 0.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The transition is set right after starting, so the new screen and the old one animate
		// with the push_right pair.
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	public void hideKeyboard(EditText et) {
		et.clearFocus();
		InputMethodManager m = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (m.isActive()) {
			// Hiding needs the field's window token, so the field must still be attached to a
			// window.
			m.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}

	public int getScreenMinSize() {
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// A 1080 by 1920 display gives 1080, in either orientation.
		return Math.min(width, height);
	}

    public String getSellerId() {
        // Reads the saved seller id through PrefsUtil, with the activity as context.
        return PrefsUtil.getString(activity, "location", "seller_id");
    }
}
