package com.telnotix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.shop.R;
import com.telnotix.stub.server.ShopServer;
import com.telnotix.util.httputil.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * What app tests share: the stand-in shop server (started once per JVM, the app pointed at it
 * through the "telnotix.api.url" setting), a way to let the requests made so far be answered,
 * and signing the demo user in the way a person does.
 *
 * Tests name AppTestSupport in a static initializer or @BeforeClass, so the server is up before
 * the application starts and makes its first request.
 */
public final class AppTestSupport {

	public static final String DEMO_USER = "demo";
	public static final String DEMO_PASSWORD = "demo123";

	private static ShopServer server;

	static {
		server();
	}

	private AppTestSupport() {
	}

	/** The running stand-in server (started on first use). */
	public static synchronized ShopServer server() {
		if (server == null) {
			server = ShopServer.start(0);
			System.setProperty(ApiConfig.URL_PROPERTY, server.getApiUrl());
		}
		return server;
	}

	/**
	 * Runs the request thread and the main looper until both are idle: every request made so far,
	 * and every request those replies made, has been answered and handed to its listeners.
	 */
	public static void awaitReplies() {
		long lastCount = -1;
		for (int round = 0; round < 500; round++) {
			try {
				HttpClient.EXECUTOR.submit(new Runnable() {
					@Override
					public void run() {
					}
				}).get(30, TimeUnit.SECONDS);
			} catch (Exception e) {
				throw new AssertionError("the request thread did not finish", e);
			}
			long count = HttpClient.EXECUTOR.getTaskCount();
			boolean mainIdle = shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			if (mainIdle && count == lastCount + 1) {
				return;
			}
			lastCount = count;
		}
		throw new AssertionError("requests kept coming");
	}

	/** Opens the sign-in screen, types name and password, taps sign in, and lets the reply arrive. */
	public static ActivityController<TelnoTixLoginActivity> signIn(String name, String password) {
		server();
		ActivityController<TelnoTixLoginActivity> login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup();
		TelnoTixLoginActivity activity = login.get();
		((EditText) activity.findViewById(R.id.core_login_name)).setText(name);
		((EditText) activity.findViewById(R.id.core_login_password)).setText(password);
		activity.findViewById(R.id.core_login_submit).performClick();
		awaitReplies();
		return login;
	}

	/** Signs the demo user in through TelnoTixLoginActivity. */
	public static void signIn() {
		signIn(DEMO_USER, DEMO_PASSWORD);
	}
}
