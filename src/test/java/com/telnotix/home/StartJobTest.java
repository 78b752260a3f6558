/*
 * Robolectric tests of app start: they check the five tab labels, the first screen's texts, the
 * application's regions and shop model, and the cart badge. Signed out, the orders and cart tabs
 * must open sign-in, and back must open an exit dialog. Signed in, the badge must count the chosen
 * seller's cart lines and follow a seller change. Before each test the statics are cleaned and the
 * test server is reset, so carts posted by one test do not reach the other.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telnotix.config.Constants;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.shop.R;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.start.AppLauncher;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.event.EventMessage;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The start - application, five tabs, regions, cart badge, sign-in gates, exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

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
        // The reset clears server state such as the carts posted by the signed-in test; JUnit
        // gives no order between the two @Before methods, and neither depends on the other.
        AppTestSupport.server().reset();
    }

    @Test
    public void signedOutStartShowsTabsAndGatesOrdersAndBack() {
        TelnoTixMainActivity main = AppLauncher.launch().get();
        TelnoTixApplication app = (TelnoTixApplication) main.getApplication();
        // Collects the text of every visible view under the decor view, so tab labels and
        // first-screen texts are checked together.
        List<String> texts = AppLauncher.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Home", "Category", "Orders", "Cart", "Mine")));
        assertTrue(texts.contains("Spring fruit week"));   // the first screen AppLauncher prints
        assertTrue(texts.contains("Free delivery over \uffe599. Orders before 4 pm arrive today."));
        assertFalse(app.regions.isEmpty());
        assertNotNull(app.getShopModel());
        // Signed out, the badge is GONE, not just empty.
        assertEquals(View.GONE, main.findViewById(R.id.shopping_cart_num).getVisibility());

        // Without the drain, started() could find the seller list instead of the sign-in screen.
        HomeTestSupport.drain(); // the seller list the first position fix opened
        // Both the orders tab and the cart tab must start TelnoTixLoginActivity when no user is
        // signed in.
        main.findViewById(R.id.main_tabs_order).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixLoginActivity.class));
        main.findViewById(R.id.main_tabs_cart).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixLoginActivity.class));

        // A key the main screen does not handle returns false from onKeyDown; only back is
        // expected to open the dialog.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirming the exit dialog finishes the main activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInStartFillsTheUserAndCountsTheCart() throws Exception {
        // Both cart lines are posted as user demo before sign-in and launch: 3 of goods 105 from
        // seller 1 and 2 of goods 111 from seller 2.
        HomeTestSupport.post("cart/create", "demo", new JSONObject().put("goods_id", "105").put("number", 3).put("seller_id", "1"));
        HomeTestSupport.post("cart/create", "demo", new JSONObject().put("goods_id", "111").put("number", 2).put("seller_id", "2"));
        // The chosen seller is stored before launch, so the first badge reflects seller 1.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "1");
        AppTestSupport.signIn();
        TelnoTixMainActivity main = AppLauncher.launch().get();
        TelnoTixApplication app = (TelnoTixApplication) main.getApplication();
        assertEquals("demo", app.getCart().getName());
        TextView badge = (TextView) main.findViewById(R.id.shopping_cart_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows the quantity: seller 1's one line with number 3 gives "3", and seller
        // 2's one line with number 2 gives "2".
        assertEquals("3", badge.getText().toString());                 // Green Grocer's lines only

        // Tea House chosen, as the seller list does it: the badge counts its lines
        PrefsUtil.putString(main, Constants.LOCATION, Constants.SELLER_ID, "2");
        // The "home_location" event makes the main screen reread the seller preference;
        // awaitReplies lets the badge refresh finish before the check.
        EventBus.getDefault().post(new EventMessage("home_location"));
        AppTestSupport.awaitReplies();
        assertEquals("2", badge.getText().toString());
    }
}
