/*
 * Robolectric tests of the main activity's home tab on a very tall screen, so every section header
 * is laid out at once. Before each test, HomeTestSupport.cleanStatics resets server data and
 * leftover static state, and freshServer resets the server again. Most tests choose a shop by
 * writing seller id and name to the "location" prefs, launch through AppLauncher, then check
 * visible texts or which activity a tap started. HomeTestSupport.started empties the
 * started-activity queue on every call, so each check sees only the starts since the previous one.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.PushNotificationsActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSearchActivity;
import com.telnotix.hamster.activity.TelnoTixShopDistanceActivity;
import com.telnotix.hamster.home.fragment.TelnoTixHomeFragment;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.module.goods.FlashSaleGoodsListFragmentActivity;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.shop.R;
import com.telnotix.start.AppLauncher;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home tab's content, its location and its controls. A tall screen lays out every header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeJobTest {

    /**
     * Obtains the API server once for the whole class before any test runs.
     */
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
     * Writes the chosen shop under the "location" prefs keys seller_id and seller_name, which
     * later tests read back, before the activity launches.
     */
    private static void chooseSeller(String id, String name) {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(context, "location", "seller_id", id);
        PrefsUtil.putString(context, "location", "seller_name", name);
    }

    /**
     * The home fragment is found by its tag "one"; if no fragment has that tag, the null result
     * fails later at the first call on it.
     */
    private static TelnoTixHomeFragment home(TelnoTixMainActivity main) {
        return (TelnoTixHomeFragment) main.getSupportFragmentManager().findFragmentByTag("one");
    }

    @Test
    public void homeShowsTheShopsPageAndLoadsMoreUntilTheLastPage() {
        chooseSeller("1", "Green Grocer");
        TelnoTixMainActivity main = AppLauncher.launch().get();
        List<String> texts = AppLauncher.visibleTexts(main.getWindow().getDecorView());
        // The full list of visible texts is passed as the failure message, so a missing title
        // shows what the screen held instead.
        assertTrue(texts.toString(), texts.contains("Green Grocer"));          // title
        assertTrue(texts.contains("Spring fruit week"));                          // banner
        assertTrue(texts.contains("Fruit"));                                      // menu
        assertTrue(texts.contains("Bananas"));                                    // flash sale
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_groupbuy).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_new_goods).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_category).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_suggest_item).getVisibility());
        TextView hours = (TextView) main.findViewById(R.id.tv_home_groupbuy_time_hh);
        // A non-empty hours field shows the group-buy countdown has been filled in.
        assertFalse(hours.getText().toString().isEmpty());                        // the countdown runs

        ListView list = (ListView) main.findViewById(R.id.xlv_home);
        // Row count after the first load, compared after a refresh and after paging.
        int rows = list.getAdapter().getCount();
        // A refresh must replace the rows, not append them, so the count stays the same once
        // replies arrive.
        home(main).onRefresh(0);
        AppTestSupport.awaitReplies();
        assertEquals(rows, list.getAdapter().getCount());
        // The footer text that means another page can be loaded.
        String more = main.getString(R.string.core_xlistview_footer_more);
        // At most five more pages are requested, so the loop cannot run forever if the footer
        // never changes; it stops as soon as the footer no longer reads "more".
        for (int i = 0; i < 5 && AppLauncher.visibleTexts(list).contains(more); i++) {
            home(main).onLoadMore(0);
            AppTestSupport.awaitReplies();
        }
        // Once the last page is in, the footer must no longer offer more.
        assertFalse(AppLauncher.visibleTexts(list).contains(more));
        assertTrue(list.getAdapter().getCount() >= rows);
    }

    @Test
    public void homeTileOpensItsGoods() {
        chooseSeller("1", "Green Grocer");
        TelnoTixMainActivity main = AppLauncher.launch().get();
        HomeTestSupport.drain();
        // tapTile clicks the parent of the view whose text matches exactly, so "Apples" opens
        // goods 101 and "Help" opens the help list.
        HomeTestSupport.tapTile(main, "Apples");
        assertEquals("101", HomeTestSupport.started(GoodsDetailActivity.class).getStringExtra("goods_id"));
        HomeTestSupport.tapTile(main, "Help");
        assertNotNull(HomeTestSupport.started(TelnoTixHelpListActivity.class));
    }

    @Test
    public void closedShopShowsTheClosedView() throws Exception {
        // The shop is marked closed in server state before launch, so the very first home load
        // already sees it.
        AppTestSupport.server().state().seller("1").put("shop_closed", "1");
        chooseSeller("1", "Green Grocer");
        TelnoTixMainActivity main = AppLauncher.launch().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.closeShopView).getVisibility());
        // The suggestion in the closed view leads to the seller list, where another shop can be
        // chosen.
        main.findViewById(R.id.close_shop_suggest).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixSellerListActivity.class));
    }

    @Test
    public void outOfRangeAsksForAnotherShop() {
        System.setProperty("telnotix.location", "39.9042,116.4074"); // Beijing, far from the shops
        try {
            chooseSeller("1", "Green Grocer");
            TelnoTixMainActivity main = AppLauncher.launch().get();
            // A confirm dialog must be showing after launch, and its OK button leads to the seller
            // list.
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
            assertNotNull(HomeTestSupport.started(TelnoTixSellerListActivity.class));
        } finally {
            // The property is cleared in finally so later tests get the default location even if
            // an assertion fails.
            System.clearProperty("telnotix.location");
        }
    }

    @Test
    public void firstFixSavesTheCityAndWithoutASellerOpensTheSellerList() {
        // No seller is chosen, so launch goes through the first location fix and then to the
        // seller list.
        TelnoTixMainActivity main = AppLauncher.launch().get();
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PrefsUtil.getString(context, "location", "city_name").isEmpty());
        assertNotNull(PrefsUtil.getObject(context, "location", "address"));
        Intent sellers = HomeTestSupport.started(TelnoTixSellerListActivity.class);
        assertNotNull(sellers);

        // follow builds the started activity from its intent and waits for its server replies
        // before the list is read.
        TelnoTixSellerListActivity list = HomeTestSupport.follow(sellers, TelnoTixSellerListActivity.class);
        ListView shops = (ListView) list.findViewById(R.id.page_list);
        assertTrue(shops.getAdapter().getCount() >= 2);
        // The goods count on the first shop row must read digits followed by " items".
        assertTrue(((TextView) shops.getChildAt(0).findViewById(R.id.tv_seller_goods_num)).getText().toString().matches("\\d+ items"));
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        assertNotNull(HomeTestSupport.started(ShopGoodsFragmentActivity.class));
        // Waits for the replies triggered by picking a shop; only then are seller_name and the
        // home title checked.
        AppTestSupport.awaitReplies();
        String seller = PrefsUtil.getString(context, "location", "seller_name");
        assertFalse(seller.isEmpty());
        // The still-running main activity must show the picked shop's name as its location title.
        assertEquals(seller, ((TextView) main.findViewById(R.id.tv_home_location)).getText().toString());
    }

    @Test
    public void controlsOpenTheirScreensAndBuyAddsToTheCart() throws Exception {
        // Signs in with the default account, whose cart is later read back as "demo".
        AppTestSupport.signIn();
        chooseSeller("1", "Green Grocer");
        TelnoTixMainActivity main = AppLauncher.launch().get();
        // Discards the activity starts made during launch so the checks below see only starts
        // caused by their taps.
        HomeTestSupport.drain();

        main.findViewById(R.id.tv_home_groupbuy_more).performClick();
        assertNotNull(HomeTestSupport.started(FlashSaleGoodsListFragmentActivity.class));
        // The clickable group-buy item is two levels above its name text view.
        View item = (View) main.findViewById(R.id.tv_home_groupbuy_name).getParent().getParent();
        item.performClick();
        Intent detail = HomeTestSupport.started(GoodsDetailActivity.class);
        assertNotNull(detail);
        assertFalse(detail.getStringExtra("goods_id").isEmpty());
        // In the group-buy view the left suggestion cell shows the shop name "Green Grocer", and
        // tapping it opens that shop with merchant_id "1".
        TextView shop = (TextView) main.findViewById(R.id.suggest_shop_name_left);   // group-buy view
        assertEquals("Green Grocer", shop.getText().toString());
        shop.performClick();
        assertEquals("1", HomeTestSupport.started(ShopGoodsFragmentActivity.class).getStringExtra("merchant_id"));
        main.findViewById(R.id.ll_suggest_item_left).performClick();
        assertNotNull(HomeTestSupport.started(GoodsDetailActivity.class));
        // The buy button sends an add-to-cart request; after the replies, the server-side cart of
        // "demo" must be non-empty.
        main.findViewById(R.id.btn_home_groupbuy).performClick();
        AppTestSupport.awaitReplies();
        assertFalse(AppTestSupport.server().cartOf("demo").isEmpty());

        AppTestSupport.awaitReplies();
        main.findViewById(R.id.iv_home_message).performClick();
        assertNotNull(HomeTestSupport.started(PushNotificationsActivity.class));
        main.findViewById(R.id.ll_topline_item).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixShopDistanceActivity.class));
        AppTestSupport.awaitReplies();
        main.findViewById(R.id.ll_home_location).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixSellerListActivity.class));
        AppTestSupport.awaitReplies();
        main.findViewById(R.id.iv_home_scan).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixMyCaptureActivity.class));
        AppTestSupport.awaitReplies();
        main.findViewById(R.id.iv_home_search).performClick();
        Intent search = HomeTestSupport.started(TelnoTixSearchActivity.class);
        TelnoTixSearchActivity searchScreen = HomeTestSupport.follow(search, TelnoTixSearchActivity.class);
        ((EditText) searchScreen.findViewById(R.id.search_input)).setText("tea");
        searchScreen.findViewById(R.id.search_button).performClick();
        Intent goods = HomeTestSupport.started(TelnoTixGoodsListActivity.class);
        assertNotNull(goods);
        // The search button must pass the typed text on as the "keywords" extra of the goods list.
        assertEquals("tea", goods.getStringExtra("keywords"));
    }
}
