/*
 * Exercises the main screen's shop tab, the fragment tagged "two" that main_tabs_category shows,
 * for the seller stored under Constants.SELLER_ID. Each test stores the chosen seller in
 * preferences before launching and resets the server's data. The tests reuse ShopActivityJobTest's
 * plus and text helpers, which look views up from the host activity, so they reach views inside
 * the hosted tab. The last test switches shops through a separate seller list and rotates both
 * screens with recreate. It then checks that the tab follows the newest choice and that the tab's
 * own cart bar counts the adds made there.
 */
package com.telnotix.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.config.Constants;
import com.telnotix.goods.GoodsListJobTest;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.hamster.order.activity.TelnoTixShopMapActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.module.shops.home.ShopGoodsFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shop tab (ShopGoodsMainFragment) for the chosen seller: favours, and the cart panel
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
        // This runs before every test, ahead of any screen being built, whatever state the
        // previous test left.
        GoodsListJobTest.armButterKnifeClicks();
    }

    /**
     * The tests keep a single goods line in the cart, so row 0 is that line. getView builds a
     * fresh row on each call, so the row is fetched again after every change instead of an old
     * view being kept.
     */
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

        // The favour row opens a dialog; it is checked to be showing and dismissed before the cart
        // steps.
        host.findViewById(R.id.ll_favour_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ShopActivityJobTest.plus(host, "Keemun black tea");
        // The goods list's plus makes the quantity 1, and the cart panel's own plus makes it 2.
        line(host).findViewById(R.id.shop_cart_line_plus).performClick();
        AppTestSupport.awaitReplies();
        assertEquals("2", ((android.widget.TextView) host.findViewById(R.id.shopping_cart_num)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.cart_icon).getVisibility());

        CheckBox tick = (CheckBox) line(host).findViewById(R.id.shop_cart_line_check);
        // A newly added line starts ticked. After one tap, the rebuilt row must show it unticked.
        assertTrue(tick.isChecked());
        tick.performClick();
        AppTestSupport.awaitReplies();
        assertFalse(((CheckBox) line(host).findViewById(R.id.shop_cart_line_check)).isChecked());

        // Two minus taps take the quantity from 2 to 0, which empties the cart and shows
        // cart_empty_attention.
        line(host).findViewById(R.id.shop_cart_line_minus).performClick();
        AppTestSupport.awaitReplies();
        line(host).findViewById(R.id.shop_cart_line_minus).performClick();
        AppTestSupport.awaitReplies();
        assertEquals(View.VISIBLE, host.findViewById(R.id.cart_empty_attention).getVisibility());
    }

    /** The hot goods of Green Grocer, chosen in the goods tab's categories, are still the hot goods after a pull-down. */
    @Test
    public void aSuggestCategoryReloadsItsOwnGoods() {
        // No user is signed in for this test, unlike the others in this class.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "1");
        FragmentActivity host = AppLauncher.launch().get();
        HomeTestSupport.drain();
        host.findViewById(R.id.main_tabs_category).performClick();
        AppTestSupport.awaitReplies();
        ExpandableListView categories = (ExpandableListView) host.findViewById(R.id.left_category_list_new);
        // The row index 2 is passed as both position and id; the count in brackets is read from
        // category_name_goodsnumber.
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);   // 全部, 精品, 热销
        AppTestSupport.awaitReplies();
        assertEquals("(3)", ShopActivityJobTest.text(host, R.id.category_name_goodsnumber));

        ShopGoodsFragment goods = null;
        // The goods fragment is a child of the fragment tagged "two". The loop keeps the last
        // ShopGoodsFragment it finds; if none exists, onRefresh below throws NullPointerException.
        for (Fragment page : host.getSupportFragmentManager().findFragmentByTag("two").getChildFragmentManager().getFragments()) {
            if (page instanceof ShopGoodsFragment) goods = (ShopGoodsFragment) page;
        }
        // onRefresh(1) stands in for the pull-down. A count still at (3) shows the reload kept the
        // chosen category.
        goods.onRefresh(1);
        AppTestSupport.awaitReplies();
        assertEquals("(3)", ShopActivityJobTest.text(host, R.id.category_name_goodsnumber));
    }

    /** The shop's guide icon opens the map of the shop with its name, address and place. */
    private static void guideOpensTheMapOf(Activity host, String shopName) {
        host.findViewById(R.id.iv_shop_goods_guide).performClick();
        Intent map = shadowOf(host).getNextStartedActivity();
        assertEquals(TelnoTixShopMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(shopName, map.getStringExtra("shop_name"));
        assertEquals("12 Yuyuan Road, Changning District, Shanghai", map.getStringExtra("name"));
        // Only the shape digits.digits is checked for lat, not a particular value.
        assertTrue(map.getStringExtra("lat").matches("\\d+\\.\\d+"));
    }

    /**
     * Shop A in tab 2, shop B chosen in the seller list (its page opens, takes a line and turns), back
     * to tab 2: B's header, distance and cart, and tab 2's own bar counts a + made there, also after
     * the main screen turns.
     */
    @Test
    public void followsEachShopSwitch() {
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "1");
        AppTestSupport.signIn();
        ActivityController<TelnoTixMainActivity> main = AppLauncher.launch();
        FragmentActivity host = main.get();
        HomeTestSupport.drain();
        host.findViewById(R.id.main_tabs_category).performClick();
        AppTestSupport.awaitReplies();
        assertEquals("Green Grocer", ShopActivityJobTest.text(host, R.id.tv_shop_name));
        // The distance for Green Grocer is shown in metres: one to three digits followed by m.
        assertTrue(ShopActivityJobTest.text(host, R.id.tv_shop_distance).matches("\\d{1,3}m"));

        // A separate seller list screen; choosing Tea House there stores it as the chosen seller
        // while the main screen stays open behind it.
        TelnoTixSellerListActivity sellers = Robolectric.buildActivity(TelnoTixSellerListActivity.class).setup().get();
        AppTestSupport.awaitReplies();
        ActivityController<ShopGoodsFragmentActivity> pageScreen = ShopActivityJobTest.shopPage(sellers, "Tea House");
        ShopGoodsFragmentActivity page = pageScreen.get();
        ShopActivityJobTest.plus(page, "Keemun black tea");
        assertEquals("1", ShopActivityJobTest.text(page, R.id.shopping_cart_num));
        guideOpensTheMapOf(page, "Tea House");

        // the page turned to landscape: the rebuilt list shows its goods and counts in the rebuilt bar
        RuntimeEnvironment.setQualifiers("+land");
        // recreate rebuilds the page under the landscape qualifier, and page now refers to the new
        // activity.
        page = pageScreen.recreate().get();
        AppTestSupport.awaitReplies();
        ShopActivityJobTest.plus(page, "Keemun black tea");
        // The count of 2 shows the cart kept the line added before the turn.
        assertEquals("2", ShopActivityJobTest.text(page, R.id.shopping_cart_num));

        // pause and resume stand in for coming back to the main screen, which is when the tab must
        // pick up the newly chosen shop.
        main.pause().resume();
        AppTestSupport.awaitReplies();
        assertEquals("Tea House", ShopActivityJobTest.text(host, R.id.tv_shop_name));
        // Tea House's distance is shown in kilometres with one decimal, unlike Green Grocer's
        // metres.
        assertTrue(ShopActivityJobTest.text(host, R.id.tv_shop_distance).matches("\\d\\.\\dkm"));
        ShopActivityJobTest.plus(host, "Keemun black tea");
        // The count is read from the tab fragment's own view, so the id resolves inside tab 2 and
        // not elsewhere in the activity.
        View tab = host.getSupportFragmentManager().findFragmentByTag("two").getView();
        // 3 = one add on the page, one add after the turn, and one add here, all in the same Tea
        // House cart.
        assertEquals("3", ((TextView) tab.findViewById(R.id.shopping_cart_num)).getText().toString());
        guideOpensTheMapOf(host, "Tea House");

        // the main screen turned with tab 2 shown
        host = main.recreate().get();
        AppTestSupport.awaitReplies();
        ShopActivityJobTest.plus(host, "Keemun black tea");
        tab = host.getSupportFragmentManager().findFragmentByTag("two").getView();
        // The fourth add, made after the main screen's turn, is counted by the rebuilt tab's bar.
        assertEquals("4", ((TextView) tab.findViewById(R.id.shopping_cart_num)).getText().toString());
    }
}
