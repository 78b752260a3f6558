/*
 * Robolectric tests of single rules the home screens depend on: how the cart badge shows a count,
 * how HomeRequest trims promoted goods and adds a "more" entry, that the countdown shows two-digit
 * parts that change, and what the first location fix saves. Before each test, statics and server
 * data are reset, and a seller is written to the "location" prefs only where a test needs the
 * shop's home page.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.cart.HomeRequest;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.shop.R;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.start.AppLauncher;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The rules the home jobs rest on: cart badge text, countdown, the "more" placeholder, region saving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeRulesTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void cleanStatics() throws Exception {
        HomeTestSupport.cleanStatics();
    }

    @Before
    public void freshServer() {
        AppTestSupport.server().reset();
    }

    /**
     * The badge is driven by setting the application's cart count and calling updateCartBadge
     * directly, without a cart request.
     */
    @Test
    public void badgeIsHiddenAtZeroShowsTheNumberAnd99PlusFrom99() {
        AppTestSupport.signIn();
        TelnoTixMainActivity main = AppLauncher.launch().get();
        TelnoTixApplication app = (TelnoTixApplication) main.getApplication();
        TextView badge = (TextView) main.findViewById(R.id.shopping_cart_num);
        // At 0 the badge is hidden; at 98 it shows "98"; from 99 it shows "99+", so 99 itself
        // already uses the capped text.
        app.setCartCount(0);
        main.updateCartBadge();
        assertEquals(View.GONE, badge.getVisibility());
        app.setCartCount(98);
        main.updateCartBadge();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("98", badge.getText().toString());
        app.setCartCount(99);
        main.updateCartBadge();
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void sixPromotionsGetAMorePlaceholderThatTheHomeShows() throws Exception {
        // HomeRequest is fed a reply through onResponse directly, so no network call is involved
        // in the first half of this test.
        HomeRequest request = new HomeRequest(RuntimeEnvironment.getApplication());
        JSONArray promos = new JSONArray();
        // Eight promoted goods, ids 100 to 107, named g0 to g7.
        for (int i = 0; i < 8; i++) {
            promos.put(new JSONObject().put("goods_id", 100 + i).put("name", "g" + i));
        }
        JSONObject reply = new JSONObject().put("status", new JSONObject().put("succeed", 1))
                .put("data", new JSONObject().put("promote_goods", promos));
        request.onResponse("merchant/home/data", reply.toString());
        // Eight in gives seven out: six goods are kept and a placeholder named "more" is added at
        // index 6.
        assertEquals(7, request.promoteGoods.size());
        assertEquals("more", request.promoteGoods.get(6).getName());

        // Three more flash sales make six for the shop: the home page then lays out six goods and the placeholder.
        JSONObject bananas = AppTestSupport.server().state().goods("102");
        // Copies goods 102's four promotion fields onto goods 101, 105 and 106, so these three
        // become flash sales on the same terms.
        for (String id : new String[]{"101", "105", "106"}) {
            JSONObject goods = AppTestSupport.server().state().goods(id);
            for (String key : new String[]{"activity_type", "promote_price", "promote_start_date", "promote_end_date"}) {
                goods.put(key, bananas.get(key));
            }
        }
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "location", "seller_id", "1");
        TelnoTixMainActivity main = AppLauncher.launch().get();
        // With six flash sales, the launched home page must show the "more" placeholder text.
        assertTrue(AppLauncher.visibleTexts(main.getWindow().getDecorView()).contains("more"));
    }

    @Test
    public void countdownRunsInTwoDigitParts() throws Exception {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "location", "seller_id", "1");
        TelnoTixMainActivity main = AppLauncher.launch().get();
        TextView hours = (TextView) main.findViewById(R.id.tv_home_groupbuy_time_hh);
        TextView seconds = (TextView) main.findViewById(R.id.tv_home_groupbuy_time_ss);
        // The hours value is shown as exactly two digits.
        assertTrue(hours.getText().toString(), hours.getText().toString().matches("\\d\\d"));
        String before = seconds.getText().toString();
        // Sleeps a little over two seconds, then idles the main looper so the queued countdown
        // updates run before the seconds are read again.
        Thread.sleep(2100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seconds.getText().toString().matches("\\d\\d"));
        // The seconds text must have changed and still be two digits.
        assertNotEquals(before, seconds.getText().toString());
    }

    @Test
    public void regionDetailSavesTheCityAndTheLastRegion() {
        // No seller is set, so launch goes through the first location fix, whose region detail
        // fills the prefs checked below.
        TelnoTixMainActivity main = AppLauncher.launch().get();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Shanghai City", PrefsUtil.getString(context, "location", "city_name"));
        assertEquals("310100", PrefsUtil.getString(context, "location", "city_id"));
        assertEquals("Xuhui District", PrefsUtil.getString(context, "location", "region_name"));
        // The address object saved in prefs must carry the same region and city names as the
        // separate string keys.
        TelnoTix_ADDRESS saved = (TelnoTix_ADDRESS) PrefsUtil.getObject(context, "location", "address");
        assertEquals("Xuhui District", saved.getRegion_name());
        assertEquals("Shanghai City", saved.getCity_name());
    }
}
