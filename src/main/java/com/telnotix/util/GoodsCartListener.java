package com.telnotix.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities (registered by the application): the app is active while one of
 * its activities is started, i.e. on screen.
 */
public class GoodsCartListener implements Application.ActivityLifecycleCallbacks {

	private int startedActivities;

	/** Whether one of the app's activities is on screen. */
	public boolean isActive() {
		return startedActivities > 0;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedActivities++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (startedActivities > 0) {
			startedActivities--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
