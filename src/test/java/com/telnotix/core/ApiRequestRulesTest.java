/*
 * Checks the behaviour each ApiRequest shares, through a small subclass that parses every reply's
 * status and hands it to the listeners. The tests cover values read back from the location prefs
 * and a failure reply when the server cannot be reached. They also check that a cancelled call
 * gives no reply. Last, logging out must clear the token and the cart id, so a later account
 * request fails.
 */
package com.telnotix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.telnotix.component.cart.AccountInfoRequest;
import com.telnotix.component.cart.ApiRequest;
import com.telnotix.config.ApiConfig;
import com.telnotix.config.Constants;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules every request rests on: what it sends from the prefs, failures, cancelling, signing out. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestRulesTest {

	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	/** Collects the replies a request hands to its listeners. */
	static class Replies implements HttpResponseListener2 {
		final List<ApiResult> results = new ArrayList<ApiResult>();

		@Override
		public void onHttpResponse(String api, String content, ApiResult status) {
			results.add(status);
		}
	}

	/** A request that, like the app's request classes, hands every parsed reply on. */
	static class Request extends ApiRequest {
		Request(TelnoTixApplication app) {
			super(app);
			// Registers itself on its own client, so each raw reply reaches onResponse below.
			httpClient.addResponseListener(this);
		}

		@Override
		public void onResponse(String api, String response) {
			// The base class handles the reply before the listeners hear of it.
			super.onResponse(api, response);
			try {
				// A reply that is not JSON fails the test with AssertionError instead of being
				// passed on.
				notifyResponse(api, response, ApiResult.fromJson(new JSONObject(response).optJSONObject("status")));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			checkResponse(response);
		}
	}

	@Test
	public void cityLocationAndSellerComeFromTheStoredPrefs() throws Exception {
		TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
		// City, seller and location are stored in the LOCATION prefs; the request reads them back,
		// and latitude is the constructor's second argument.
		PrefsUtil.putString(app, Constants.LOCATION, Constants.CITY_ID, "310100");
		PrefsUtil.putString(app, Constants.LOCATION, Constants.SELLER_ID, "2");
		PrefsUtil.putObject(app, Constants.LOCATION, Constants.LOCATION, new TelnoTix_LOCATION("121.47", "31.23"));
		Request request = new Request(app);

		assertEquals("310100", request.getCityId());
		assertEquals("2", request.getSellerId());
		assertEquals("31.23", request.getLocation().getLatitude());
		assertTrue(request.device.toJson().length() > 0);
	}

	@Test
	public void anUnreachableServerStillAnswersTheListenerWithAFailure() {
		String url = System.getProperty(ApiConfig.URL_PROPERTY);
		// Nothing listens on port 1 of localhost, so the post fails; the old URL property is put
		// back in finally.
		System.setProperty(ApiConfig.URL_PROPERTY, "http://localhost:1/");
		try {
			Request request = new Request((TelnoTixApplication) RuntimeEnvironment.getApplication());
			Replies replies = new Replies();
			request.addResponseListener(replies);
			request.httpClient.post("shop/config", "{}");
			AppTestSupport.awaitReplies();

			// The failure still reaches the listener once, as succeed 0 with error code -1.
			assertEquals(1, replies.results.size());
			assertEquals(0, replies.results.get(0).getSucceed());
			assertEquals(-1, replies.results.get(0).getErrorCode());
		} finally {
			System.setProperty(ApiConfig.URL_PROPERTY, url);
		}
	}

	@Test
	public void aCancelledRequestsReplyIsDropped() {
		Request request = new Request((TelnoTixApplication) RuntimeEnvironment.getApplication());
		Replies replies = new Replies();
		request.addResponseListener(replies);
		request.httpClient.post("shop/config", "{}");
		// The cancelled shop/config call gives no reply, so the single result is the one for
		// shop/info.
		request.httpClient.cancel("shop/config");
		request.httpClient.post("shop/info", "{}");
		AppTestSupport.awaitReplies();

		assertEquals(1, replies.results.size());
	}

	@Test
	public void signingOutForgetsTheUserAndTheToken() {
		TelnoTixApplication app = (TelnoTixApplication) RuntimeEnvironment.getApplication();
		AppTestSupport.signIn();
		app.logOut();

		// After logOut a new request finds no token, and the cart has no id.
		assertTrue(TextUtils.isEmpty(new Request(app).getToken()));
		assertTrue(TextUtils.isEmpty(app.getCart().getId()));

		// the server no longer knows who asks
		Replies replies = new Replies();
		AccountInfoRequest info = new AccountInfoRequest(app);
		info.addResponseListener(replies);
		info.requestUserInfo();
		AppTestSupport.awaitReplies();
		// Without a token the account request fails, and the failed reply does not give the cart
		// an id again.
		assertEquals(0, replies.results.get(0).getSucceed());
		assertTrue(TextUtils.isEmpty(app.getCart().getId()));
	}
}
