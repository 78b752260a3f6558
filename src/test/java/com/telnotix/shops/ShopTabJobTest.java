package com.telnotix.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telnotix.config.Constants;
import com.telnotix.goods.GoodsListJobTest;
import com.telnotix.module.shops.home.ShopGoodsMainFragment;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.home.HomeTestSupport;
import com.telnotix.start.AppLauncher;
import com.telnotix.util.PrefsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6: the shop tab (ShopGoodsMainFragment) for the chosen seller: favours, and the cart panel
 * (quantity, tick, delete), opened from the main screen's second tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTabJobTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /** A cart as the data file has it, whatever the tests before did. */
    @Before
    public void freshShop() throws Exception {
        AppTestSupport.server().reset();
        GoodsListJobTest.armButterKnifeClicks();
    }

    private static View line(FragmentActivity host) {
        ListView lines = (ListView) host.findViewById(R.id.shop_cart_lines);
        return lines.getAdapter().getView(0, null, lines);
    }

    @Test
    public void favoursAndTheCartPanel() {
        // Tea House: the shop with favours
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "2");
        AppTestSupport.signIn();
        FragmentActivity host = AppLauncher.launch().get();
        HomeTestSupport.drain();
        host.findViewById(R.id.main_tabs_category).performClick();
        AppTestSupport.awaitReplies();

        host.findViewById(R.id.ll_favour_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ShopActivityJobTest.plus(host, "Keemun black tea");
        line(host).findViewById(R.id.shop_cart_line_plus).performClick();
        AppTestSupport.awaitReplies();
        assertEquals("2", ((android.widget.TextView) host.findViewById(R.id.shopping_cart_num)).getText().toString());

        CheckBox tick = (CheckBox) line(host).findViewById(R.id.shop_cart_line_check);
        assertTrue(tick.isChecked());
        tick.performClick();
        AppTestSupport.awaitReplies();
        assertFalse(((CheckBox) line(host).findViewById(R.id.shop_cart_line_check)).isChecked());

        line(host).findViewById(R.id.shop_cart_line_minus).performClick();
        AppTestSupport.awaitReplies();
        line(host).findViewById(R.id.shop_cart_line_minus).performClick();
        AppTestSupport.awaitReplies();
        assertEquals(View.VISIBLE, host.findViewById(R.id.cart_empty_attention).getVisibility());
    }
}
