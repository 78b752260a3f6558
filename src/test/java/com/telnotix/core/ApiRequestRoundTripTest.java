/*
 * Sends the shop/config request through RegionManager to the test server and records the api,
 * status and thread of each listener call. After awaitReplies it checks for exactly one successful
 * reply, delivered on the main looper's thread. It also checks that the parsed config is the same
 * object the application now holds.
 */
package com.telnotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.telnotix.component.cart.RegionManager;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.httputil.HttpResponseListener2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A request made through ApiRequest reaches the stand-in server and its reply the listener, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestRoundTripTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	@Test
	public void shopConfigReachesTheListenerOnTheMainThreadAndTheApp() {
		TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
		final List<String> apis = new ArrayList<String>();
		final List<ApiResult> results = new ArrayList<ApiResult>();
		final List<Thread> threads = new ArrayList<Thread>();
		// Results are gathered in lists the anonymous listener can add to, so a second, unwanted
		// call would show up in the counts.
		RegionManager request = new RegionManager(app);
		request.addResponseListener(new HttpResponseListener2() {
			@Override
			public void onHttpResponse(String api, String content, ApiResult status) {
				apis.add(api);
				results.add(status);
				threads.add(Thread.currentThread());
			}
		});
		request.requestShopConfig();
		AppTestSupport.awaitReplies();

		assertEquals(1, apis.size());
		assertEquals("shop/config", apis.get(0));
		assertEquals(1, results.get(0).getSucceed());
		// assertSame on the thread: the callback must run on the main looper's thread, not on the
		// one that did the network call.
		assertSame(Looper.getMainLooper().getThread(), threads.get(0));
		assertNotNull(request.shopConfig);
		// The same instance, not an equal copy, so the request stored its own result in the app.
		assertSame(request.shopConfig, app.getShopModel());
		assertTrue(app.getShopModel().getServicePhone().length() > 0);
	}
}
