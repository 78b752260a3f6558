/*
 * Robolectric tests of the main activity's mine tab, signed out and signed in, and of the about,
 * favourites, last-browsed, help and settings pages it opens. openMine launches the app, discards
 * the launch's activity starts, taps the mine tab and waits for replies, so each later started()
 * check reflects only the tap before it. Signed-out rows that need an account must open the login
 * screen, and signed-in rows open their own screens with the expected extras. The favourites test
 * builds its data through the app itself, collecting one goods item on its detail page and opening
 * another, and then reads both lists back.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.cart.ShopFlows;
import com.telnotix.hamster.activity.AboutUsActivity;
import com.telnotix.hamster.activity.TelnoTixAccountActivity;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixCollectActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixLastBrowseActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixOrderListActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.shop.R;
import com.telnotix.start.AppLauncher;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab signed out and signed in, and the about, favourites, last browsed and help pages it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineJobTest {

    /**
     * Obtains the API server once for the class; cleanStatics resets its data before each test.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void cleanStatics() throws Exception {
        HomeTestSupport.cleanStatics();
    }

    /**
     * Starts are drained before the tab tap, so only the tab's own activity starts remain for the
     * checks that follow.
     */
    private static TelnoTixMainActivity openMine() {
        TelnoTixMainActivity main = AppLauncher.launch().get();
        HomeTestSupport.drain();
        main.findViewById(R.id.main_tabs_mine).performClick();
        AppTestSupport.awaitReplies();
        return main;
    }

    /**
     * Reads the text of the view with the given id; that view must be a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutShowsPlaceholdersShopRowsAndGatesRows() {
        TelnoTixMainActivity main = openMine();
        // Signed out, the login prompt shows and the user block is GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_users).getVisibility());
        assertEquals("400-800-1234", text(main.getWindow().getDecorView(), R.id.setting_mobile));
        assertEquals("Green Grocer", text(main.getWindow().getDecorView(), R.id.mine_tex));
        // The signed-out list holds exactly four rows.
        assertEquals(4, ((ListView) main.findViewById(R.id.mylist_view)).getAdapter().getCount());

        // Address needs an account, so signed out it opens login, while About opens without one.
        main.findViewById(R.id.minefragment_address).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixLoginActivity.class));
        main.findViewById(R.id.mine_about).performClick();
        assertNotNull(HomeTestSupport.started(AboutUsActivity.class));
    }

    @Test
    public void signedInShowsTheUserAndOpensOrdersByStatus() {
        // Signs in with the default account, which the tab shows as "demo", "Gold member", 2000
        // points and 2 addresses.
        AppTestSupport.signIn();
        TelnoTixMainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_users).getVisibility());
        assertEquals("demo", text(root, R.id.mine_name));
        assertEquals("Gold member", text(root, R.id.mine_user_level));
        // The balance is checked only for containing "500", so any formatting around the number is
        // allowed.
        assertTrue(text(root, R.id.mine_wallet_balance).contains("500"));
        assertEquals("2000", text(root, R.id.mine_wallet_integral));
        assertEquals("2", text(root, R.id.minefragment_address_num));

        // The waiting-for-payment row must open the order list with the flag extra "await_pay".
        main.findViewById(R.id.minefragment_orders_waitpay).performClick();
        Intent orders = HomeTestSupport.started(TelnoTixOrderListActivity.class);
        assertNotNull(orders);
        assertEquals("await_pay", orders.getStringExtra("flag"));
        main.findViewById(R.id.mine_wallet_balance_ll).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixAccountActivity.class));
        main.findViewById(R.id.minefragment_favorite).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixCollectActivity.class));
        main.findViewById(R.id.minefragment_lastbrowse).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixLastBrowseActivity.class));
        main.findViewById(R.id.minefragment_address).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixAddressManageActivity.class));
        main.findViewById(R.id.minefragment_help).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixHelpListActivity.class));
        main.findViewById(R.id.minefragment_setting).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixSettingActivity.class));
    }

    @Test
    public void aboutUsShowsPhoneSiteAndInfoCallsAfterConfirmingAndOpensTheSite() {
        TelnoTixMainActivity main = openMine();
        main.findViewById(R.id.mine_about).performClick();
        AboutUsActivity about = HomeTestSupport.follow(HomeTestSupport.started(AboutUsActivity.class), AboutUsActivity.class);
        assertEquals("400-800-1234", text(about.getWindow().getDecorView(), R.id.mine_official_phone));
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_mine_expand).getVisibility());
        assertTrue(AppLauncher.visibleTexts(about.findViewById(R.id.mlv_mine_expand)).contains("About us"));

        // CALL_PHONE is granted before the tap so that, after confirming, the call intent is
        // started.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.mine_official_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_ok).performClick();
        // The call intent has no component, and started() matches by component class name, so
        // last() is used to take the most recent start.
        Intent call = HomeTestSupport.last();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial target is the shop phone as a tel: URI.
        assertEquals("tel:400-800-1234", call.getDataString());

        about.findViewById(R.id.mine_official_website).performClick();
        Intent site = HomeTestSupport.started(TelnoTixWebViewActivity.class);
        assertNotNull(site);
        // The website row opens the in-app web view with the shop's site as its "url" extra.
        assertEquals("https://shop.example.com/", site.getStringExtra("url"));
    }

    /** The goods a home row opens, opened as the app does. */
    private static GoodsDetailActivity openGoods(TelnoTixMainActivity main, int row) {
        main.findViewById(row).performClick();
        return HomeTestSupport.follow(HomeTestSupport.started(GoodsDetailActivity.class), GoodsDetailActivity.class);
    }

    /**
     * Builds the first started activity of the given page class and returns its goods list.
     */
    private static ListView goodsListOf(Class<? extends Activity> page) {
        return (ListView) HomeTestSupport.follow(HomeTestSupport.started(page), page).findViewById(R.id.mine_goods_list);
    }

    /**
     * The texts of the row at the given position joined into one string; callers also use it as
     * the failure message.
     */
    private static String rowText(ListView list, int position) {
        return AppLauncher.visibleTexts(ShopFlows.row(list, position)).toString();
    }

    @Test
    public void favouritesListTheGoodsCollectedOnTheDetailAndLastBrowsedTheGoodsOpened() throws Exception {
        // A chosen seller makes the home tab show its suggestion cells, which are used as the
        // goods to collect and browse.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "location", "seller_id", "1");
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "location", "seller_name", "Green Grocer");
        // A separate account, "alice", is used, and its favourites are checked to be empty before
        // anything is collected.
        AppTestSupport.signIn("alice", "alice123");
        TelnoTixMainActivity main = openMine();
        main.findViewById(R.id.minefragment_favorite).performClick();
        TelnoTixCollectActivity none = HomeTestSupport.follow(HomeTestSupport.started(TelnoTixCollectActivity.class), TelnoTixCollectActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.null_pager).getVisibility());

        main.findViewById(R.id.main_tabs_home).performClick();
        View root = main.getWindow().getDecorView();
        // Both suggestion names are read before any detail page opens, so the lists can later be
        // matched against them.
        String collected = text(root, R.id.suggest_good_name_left);
        String last = text(root, R.id.suggest_good_name_right);
        GoodsDetailActivity detail = openGoods(main, R.id.ll_suggest_item_left);
        // Collecting the left goods waits for its reply; the right goods is only opened, never
        // collected.
        detail.collectButton.performClick();
        AppTestSupport.awaitReplies();
        openGoods(main, R.id.ll_suggest_item_right);

        main.findViewById(R.id.main_tabs_mine).performClick();
        AppTestSupport.awaitReplies();
        main.findViewById(R.id.minefragment_favorite).performClick();
        ListView favourites = goodsListOf(TelnoTixCollectActivity.class);
        // Only the collected goods appears in favourites, and its row opens the same goods id as
        // the detail page that collected it.
        assertEquals(1, favourites.getAdapter().getCount());
        assertTrue(rowText(favourites, 0), rowText(favourites, 0).contains(collected));
        ShopFlows.row(favourites, 0).performClick();
        String collectedId = HomeTestSupport.started(GoodsDetailActivity.class).getStringExtra("goods_id");
        assertEquals(detail.getIntent().getStringExtra("goods_id"), collectedId);

        main.findViewById(R.id.minefragment_lastbrowse).performClick();
        ListView browsed = goodsListOf(TelnoTixLastBrowseActivity.class);
        // Both opened goods are in last browsed, newest first: row 0 is the right cell opened
        // last, and row 1 is the collected one.
        assertEquals(2, browsed.getAdapter().getCount());
        assertTrue(rowText(browsed, 0), rowText(browsed, 0).contains(last));
        assertTrue(rowText(browsed, 1).contains(collected));
        ShopFlows.row(browsed, 1).performClick();
        assertEquals(collectedId, HomeTestSupport.started(GoodsDetailActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void helpListsTheShopsArticlesAndOpensOne() {
        TelnoTixMainActivity main = openMine();
        main.findViewById(R.id.minefragment_help).performClick();
        TelnoTixHelpListActivity help = HomeTestSupport.follow(HomeTestSupport.started(TelnoTixHelpListActivity.class), TelnoTixHelpListActivity.class);
        ListView articles = (ListView) help.findViewById(R.id.mine_help_list);
        // The help list has three articles; row 1 is itself a TextView holding its title.
        assertEquals(3, articles.getAdapter().getCount());
        View row = ShopFlows.row(articles, 1);
        assertEquals("Paying for an order", ((TextView) row).getText().toString());
        row.performClick();
        TelnoTixWebViewActivity page = HomeTestSupport.follow(HomeTestSupport.started(TelnoTixWebViewActivity.class), TelnoTixWebViewActivity.class);
        // The article opens in the web view with its title and the article URL as the last loaded
        // page.
        assertEquals("Paying for an order", text(page.getWindow().getDecorView(), R.id.core_web_title));
        WebView web = (WebView) page.findViewById(R.id.core_web_view);
        assertEquals("https://shop.example.com/article/12", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signingOutInTheSettingsLeavesMineSignedOut() {
        AppTestSupport.signIn();
        // The controller is kept so the main activity can be paused and resumed after signing out
        // in settings.
        ActivityController<TelnoTixMainActivity> controller = AppLauncher.launch();
        TelnoTixMainActivity main = controller.get();
        main.findViewById(R.id.main_tabs_mine).performClick();
        AppTestSupport.awaitReplies();
        HomeTestSupport.drain();
        // Signed in, the points read "2000" before signing out.
        assertEquals("2000", ((TextView) main.findViewById(R.id.mine_wallet_integral)).getText().toString());
        main.findViewById(R.id.minefragment_setting).performClick();
        TelnoTixSettingActivity settings = HomeTestSupport.follow(HomeTestSupport.started(TelnoTixSettingActivity.class), TelnoTixSettingActivity.class);
        settings.findViewById(R.id.setting_sign_out).performClick();
        // Signing out finishes the settings screen.
        assertTrue(settings.isFinishing());
        // Pausing and resuming the main activity sends it through onResume, as it would when
        // settings closes, before the mine tab is checked again.
        controller.pause().resume();
        AppTestSupport.awaitReplies();

        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_users).getVisibility());
        // After sign-out, the balance, red-packet and points fields must each be empty text.
        for (int id : new int[] {R.id.mine_wallet_balance, R.id.mine_wallet_balances_Red, R.id.mine_wallet_integral}) {
            assertEquals("", ((TextView) main.findViewById(id)).getText().toString());
        }
        // Rows that need an account, such as favourites and orders, open login again.
        main.findViewById(R.id.minefragment_favorite).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixLoginActivity.class));
        main.findViewById(R.id.minefragment_orders_waitpay).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixLoginActivity.class));
    }
}
