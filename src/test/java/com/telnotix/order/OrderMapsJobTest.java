/*
 * Robolectric tests for the three map screens an order leads to: courier tracking for a shipped
 * order, the shop map, and the map of an order picked up at the shop. Each test builds the intent
 * extras the order detail would send and starts the screen through OrderTestSupport.open, so the
 * first server replies have arrived before anything is checked. The tests then read what the
 * screen drew on the map SDK's MapView (markers, polylines, circles, center) and the text views it
 * filled. The per-test hook resets the server data and signs the demo user in, so every test sees
 * the same seeded orders.
 */
package com.telnotix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixChooseGuideDialog;
import com.telnotix.hamster.order.activity.OrderLogisticsActivity;
import com.telnotix.hamster.order.activity.OrderShopMapActivity;
import com.telnotix.hamster.order.activity.TelnoTixShopMapActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The courier on the map for a shipped order, and the shop on the map with the guide. */
@RunWith(RobolectricTestRunner.class)
public class OrderMapsJobTest {

	/**
	 * Runs once per class; the returned server is not kept, the call only has to happen before the
	 * first test's per-test reset.
	 */
	@BeforeClass
	public static void server() {
		AppTestSupport.server();
	}

	/**
	 * Runs before every test so a cancel or refund made by one test never changes the orders
	 * another test opens.
	 */
	@Before
	public void signedIn() {
		OrderTestSupport.freshShopSignedIn();
	}

	/**
	 * Order 3 is the seeded shipped order, the same one the rules test expects to offer confirm
	 * and refund.
	 */
	@Test
	public void shippedOrderShowsTheCourierAndTheRouteToTheConsignee() {
		// the extras the order detail's status block gives for a shipped order with a courier
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsActivity.class);
		intent.putExtra("store_name", "Shipped");
		intent.putExtra("order_id", "3");
		intent.putExtra("merchant_id", "2");
		intent.putExtra("express_id", "3");
		intent.putExtra("Isorder_map", "ture");
		// open() runs the create, start and resume steps and then waits for replies, so the views
		// read below already hold the courier data from the server.
		OrderLogisticsActivity courier = OrderTestSupport.open(OrderLogisticsActivity.class, intent);

		assertEquals("Courier Zhang", ((TextView) courier.findViewById(R.id.tv_express_name)).getText().toString());
		// The status view holds the courier's phone with the screen's own prefix and a trailing
		// arrow mark, compared character for character.
		assertEquals("电话13900000009>", ((TextView) courier.findViewById(R.id.tv_express_status)).getText().toString());
		TencentMap map = ((MapView) courier.findViewById(R.id.mapView)).getMap();
		// Exactly one polyline, so a route drawn twice would fail; markers are only checked as at
		// least two, so extra markers do not fail the test.
		assertEquals(1, map.getPolylines().size());
		assertTrue(map.getMarkers().size() >= 2);
	}

	@Test
	public void shopMapShowsTheShopAndMeAndOffersTheInstalledMapApp() {
		// Registering a package under the map app's name makes the package manager report it
		// installed, which makes the guide button open a chooser dialog; the pickup test registers
		// nothing and gets a browser route instead.
		PackageInfo tencentMap = new PackageInfo();
		tencentMap.packageName = "com.tencent.map";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencentMap);
		// the order detail's map icon opens it with the shop of the order
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixShopMapActivity.class);
		intent.putExtra("name", "88 Caoxi Road, Xuhui District, Shanghai");
		intent.putExtra("shop_name", "Green Grocer");
		intent.putExtra("distance", "");
		intent.putExtra("lat", "31.1885");
		intent.putExtra("lng", "121.4365");
		TelnoTixShopMapActivity map = OrderTestSupport.open(TelnoTixShopMapActivity.class, intent);

		assertEquals("Green Grocer", ((TextView) map.findViewById(R.id.tv_shop_name)).getText().toString());
		TencentMap shown = ((MapView) map.findViewById(R.id.mapView)).getMap();
		// The lat extra is a string the screen parses into the map center; the 1e-6 tolerance
		// absorbs floating-point rounding.
		assertEquals(31.1885, shown.getCenter().getLatitude(), 1e-6);
		// the device's fix: my marker, the shop's marker and the circle around me
		assertEquals(2, shown.getMarkers().size());
		assertEquals(1, shown.getCircles().size());

		// With a map app present the guide click shows a dialog rather than starting an activity;
		// getLatestDialog returns the last dialog shown.
		map.findViewById(R.id.iv_start_guide).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TelnoTixChooseGuideDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * No map package is registered in this test, so the guide click falls back to a web route
	 * built from the shop's coordinates.
	 */
	@Test
	public void pickupOrderMapListsTheOrderLogAndRoutesInTheBrowserWithoutAMapApp() {
		// the extras the order detail's status block gives for an order picked up at the shop
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderShopMapActivity.class);
		intent.putExtra("address_name", "88 Caoxi Road, Xuhui District, Shanghai");
		intent.putExtra("shop_name", "Green Grocer");
		intent.putExtra("distance", "");
		intent.putExtra("order_id", "4");
		intent.putExtra("lat", "31.1885");
		intent.putExtra("lng", "121.4365");
		intent.putExtra("store_name", "Received");
		OrderShopMapActivity map = OrderTestSupport.open(OrderShopMapActivity.class, intent);

		// order/detail's log: placed, paid, shipped, received
		assertEquals(4, ((ListView) map.findViewById(R.id.lv_order_status)).getAdapter().getCount());
		// Two markers, as on the shop map, even though this screen also lists the order's log.
		assertEquals(2, ((MapView) map.findViewById(R.id.mapView)).getMap().getMarkers().size());
		map.findViewById(R.id.iv_start_guide).performClick();
		// getNextStartedActivity returns the latest started intent; its URI must carry the
		// destination as tocoord=lat,lng, here 31.1885,121.4365 taken from the extras.
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertTrue(route.getDataString().contains("tocoord=31.1885,121.4365"));
	}
}
