package com.telnotix.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What the order tests share: a fresh shop with the demo user signed in, and screens opened as the app opens them. */
final class OrderTestSupport {

	private OrderTestSupport() {
	}

	/** The data file's state again, and the demo user signed in through the sign-in screen. */
	static void freshShopSignedIn() {
		clicksEnabled();
		AppTestSupport.server().reset();
		AppTestSupport.signIn();
	}

	/**
	 * ButterKnife's click listeners ignore clicks until a runnable posted to the tapped view runs;
	 * a view whose screen closed never runs it, so a test starts with clicks enabled again.
	 */
	static void clicksEnabled() {
		try {
			java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts a screen with the intent another screen gave, and lets its first replies arrive. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		AppTestSupport.awaitReplies();
		return activity;
	}

	/** The screen the activity asked Android to start last (its intent is checked, then opened). */
	static Intent nextScreen(Activity from, Class<?> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
		}
		return next;
	}

	static String orderStatus(String orderId) {
		return AppTestSupport.server().order(orderId).optString("order_status_code");
	}

	/** The demo user's latest refund on the server. */
	static JSONObject latestRefund() {
		List<JSONObject> refunds = AppTestSupport.server().refundsOf(AppTestSupport.DEMO_USER);
		return refunds.isEmpty() ? null : refunds.get(0);
	}

	/** Asks for a refund the way the refund screen sends it (OrderDetailPresenter.applyRefund); returns its number. */
	static String applyRefund(String orderId, String type, String reasonId) {
		OrderDetailPresenter presenter = new OrderDetailPresenter(RuntimeEnvironment.getApplication());
		presenter.applyRefund(orderId, "", type, reasonId, "does not fit", new java.util.ArrayList<String>(), new java.util.ArrayList<String>());
		AppTestSupport.awaitReplies();
		return presenter.applyRefundSn;
	}
}
