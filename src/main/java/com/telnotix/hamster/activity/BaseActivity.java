package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.telnotix.component.cart.ActivityManager2;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.shop.TelnoTixApplication;

/**
 * Base of the app's screens: the application (app), its resources, the screen as a context, the
 * top bar the screen sets in initTopView(), and the status-bar calls. Each screen is kept in
 * ActivityManager2's lists while it exists and while it is in the foreground.
 */
public class BaseActivity extends FragmentActivity {

	public TelnoTixApplication app;

	public Resources resources;

	public Context context;

	public TelnoTixTopView topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (TelnoTixApplication) getApplication();
		resources = getResources();
		context = this;
		ActivityManager2.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityManager2.addForegroundActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityManager2.removeForegroundActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager2.removeActivity(this);
		super.onDestroy();
	}

	/** Hook: a screen that has a top bar sets topView and its title here. */
	public void initTopView() {
	}

	/** Hook: a screen sets its title bar here. */
	public void initTitleBar() {
	}

	/** Colours the status bar with the colour resource colorRes. */
	public void setStatusBarColor(int colorRes) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(colorRes));
		}
	}

	/** The status bar's height in pixels; 0 where the platform names none. */
	public int getStatusBarHeight() {
		return statusBarHeight(getResources());
	}

	static int statusBarHeight(Resources res) {
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
