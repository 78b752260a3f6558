/*
 * Plays a signed-out and a signed-in shopper on GoodsDetailActivity: add to cart, the host's cart
 * count, receiving a coupon in CouponDialog, collecting, checkout to BalanceFragmentActivity, the
 * cart icon's round trip through sign-in, a related goods' specification, and choosing a
 * specification. Every test stores seller id 1 and resets the server before it and after it, so
 * carts, coupons and favourites from one test never reach the next. Pages open through
 * GoodsDetailJobTest.open, which waits for the first replies; add-to-cart clicks are followed by
 * flyToCart, which moves the main looper on one second before draining replies.
 */
package com.telnotix.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.cart.ShopFlows;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.home.HomeTestSupport;
import com.telnotix.start.AppLauncher;
import com.telnotix.hamster.balance.BalanceFragmentActivity;
import com.telnotix.module.goods.GoodsDetailActivity;
import com.telnotix.module.goods.fragment.ProductFragment;
import com.telnotix.module.goods.view.CouponDialog;
import com.telnotix.config.Constants;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.testing.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** What a shopper does on the goods detail: cart, quantity, coupon, collect, checkout. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActionsJobTest {

    /**
     * Runs once before any test of the class.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void greenGrocer() throws Exception {
        // The seller id is in the LOCATION preferences before any screen reads it.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "1");
        AppTestSupport.server().reset();
    }

    @After
    public void shippedData() {
        // Resetting after the test as well leaves the served data as the data file has it for
        // whatever runs next.
        AppTestSupport.server().reset();
    }

    /** Lets the fly-to-cart animation end, then the cart request it sends be answered. */
    private static void flyToCart() {
        // idleFor moves the paused main looper on one simulated second and runs what falls due;
        // the reply wait has to come after it, since the cart request is sent only when that work
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.awaitReplies();
    }

    @Test
    public void signedOutAddToCartOpensSignIn() {
        // No signIn here, so the click meets a signed-out app.
        GoodsDetailActivity activity = GoodsDetailJobTest.open("105");
        activity.getProductFragment().getView().findViewById(R.id.add_to_cart_tv).performClick();
        // The login screen being started, and not a cart change, is the signed-out answer to
        // add-to-cart.
        assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addChangeQuantityReceiveCouponCollectAndCheckOut() {
        // Signed in first, so add-to-cart goes on to a cart request.
        AppTestSupport.signIn();
        GoodsDetailActivity activity = GoodsDetailJobTest.open("105");
        ProductFragment goods = activity.getProductFragment();
        View page = goods.getView();

        // cart/create after the fly animation; the page's own count stays 0 (its cart lookup asks
        // for product "", a hidden string, where lines without a product carry "0"), the host's
        // cart count follows the cart
        View root = activity.getWindow().getDecorView();
        page.findViewById(R.id.add_to_cart_tv).performClick();
        flyToCart();
        assertEquals("1", GoodsDetailJobTest.text(root, R.id.goods_detail_cart_count));
        // A second add of the same goods counts into the same cart line; the host's count becomes
        // 2.
        page.findViewById(R.id.add_to_cart_tv).performClick();
        flyToCart();
        assertEquals("2", GoodsDetailJobTest.text(root, R.id.goods_detail_cart_count));
        assertEquals("0", GoodsDetailJobTest.text(page, R.id.goods_number));

        page.findViewById(R.id.goodsdetail_redpaper_iv).performClick();
        // The red-paper icon opens a CouponDialog; getLatestDialog returns it without a view
        // lookup.
        CouponDialog coupons = (CouponDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        // Row 0 is built with the dialog's adapter getView, so its receive button can be clicked
        // without waiting for the ListView to lay out.
        coupons.adapter.getView(0, null, list).findViewById(R.id.coupon_receive).performClick();
        AppTestSupport.awaitReplies();
        // Received_coupon "1" on the presenter's goods shows the reply updated the model the
        // fragment holds.
        assertEquals("1", goods.goodsPresenter.goods.getCoupons().get(0).getReceived_coupon());

        activity.collectButton.performClick();
        AppTestSupport.awaitReplies();
        // isCollected is the fragment's own flag, set once the collect reply is handled.
        assertTrue(goods.isCollected);

        activity.findViewById(R.id.goods_detail_checkout).performClick();
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals(BalanceFragmentActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout passes the chosen cart lines as the rec_ids string list.
        ArrayList<String> recIds = checkout.getStringArrayListExtra("rec_ids");
        // One id for the one cart line that both adds went into.
        assertEquals(1, recIds.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void cartIconOpensSignInThenTheCart() {
        // The very tall screen from @Config lets the home page lay out far enough for the
        // "Strawberries" tile; drain lets the home data arrive before it is tapped.
        TelnoTixMainActivity main = AppLauncher.launch().get();
        HomeTestSupport.drain();
        HomeTestSupport.tapTile(main, "Strawberries");
        // openStarted builds the detail activity that the tile tap started.
        GoodsDetailActivity activity = ShopFlows.openStarted(main, GoodsDetailActivity.class);
        activity.findViewById(R.id.goods_detail_cart).performClick();
        // Sign-in is started for a result, so its answer comes back to this detail activity.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TelnoTixLoginActivity.class.getName(), signIn.getComponent().getClassName());

        // back signed in: the same detail stays open and reloads with the user's favourites
        AppTestSupport.signIn();
        // The fragment is kept before the result to show later that it is the same instance,
        // reloaded in place.
        ProductFragment goods = activity.getProductFragment();
        // Still not collected before the result, so the later true comes from the reload.
        assertFalse(goods.isCollected);
        // receiveResult hands back RESULT_OK the way a successful login screen would.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        AppTestSupport.awaitReplies();
        HomeTestSupport.drain();
        // assertSame: the fragment was reloaded, not replaced by a new one.
        assertSame(goods, activity.getSupportFragmentManager().getFragments().get(0));
        assertTrue(goods.isCollected);
        // Now signed in, the same icon opens the cart directly.
        activity.findViewById(R.id.goods_detail_cart).performClick();
        assertEquals(TelnoTixShoppingCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRelatedGoodsSpecificationLeavesThePageOnItsOwnGoods() {
        AppTestSupport.signIn();
        GoodsDetailActivity activity = GoodsDetailJobTest.open("102");   // bananas, with apples among the related goods
        View page = activity.getProductFragment().getView();
        ViewGroup related = (ViewGroup) page.findViewById(R.id.goodsdetail_mylove_goods_layout);
        // Rows are matched by the related goods' name, and only the apples' add button is clicked.
        for (int i = 0; i < related.getChildCount(); i++) {
            if (GoodsDetailJobTest.text(related.getChildAt(i), R.id.related_goods_name).equals("Fuji apples")) {
                related.getChildAt(i).findViewById(R.id.related_goods_add).performClick();
            }
        }
        // The related add needs the apples' specifications from a reply before its dialog shows.
        AppTestSupport.awaitReplies();
        Dialog spec = ShadowDialog.getLatestDialog();
        assertTrue(spec.isShowing());
        // The dialog is closed without choosing, so nothing of the apples should stay on the page.
        spec.findViewById(R.id.close).performClick();

        page.findViewById(R.id.add_to_cart_tv).performClick();
        flyToCart();
        // cartOf("demo") reads the server's cart; its first line must be goods 102, the page's own
        // bananas, not the related apples.
        assertEquals("102", AppTestSupport.server().cartOf("demo").get(0).optString("goods_id"));
    }

    @Test
    public void theFirstValueIsChosenAndReadsOnceAfterSigningIn() {
        // Opened signed out.
        GoodsDetailActivity activity = GoodsDetailJobTest.open("101");
        ProductFragment goods = activity.getProductFragment();
        View page = goods.getView();
        // With no choice made, the first value is shown both as the category and as the selection.
        assertEquals("1 kg", GoodsDetailJobTest.text(page, R.id.good_category));
        assertEquals("1 kg", GoodsDetailJobTest.text(page, R.id.goods_selected));

        AppTestSupport.signIn();
        // Calling onActivityResult with requestLogin plays the return from sign-in without opening
        // the login screen.
        goods.onActivityResult(ProductFragment.requestLogin, Activity.RESULT_OK, null);   // back from sign-in
        AppTestSupport.awaitReplies();
        // After the reload the selection is still exactly "1 kg", not the value written twice.
        assertEquals("1 kg", GoodsDetailJobTest.text(page, R.id.goods_selected));
    }

    @Test
    public void chosenSpecificationGoesToTheCartWithItsProduct() {
        AppTestSupport.signIn();
        GoodsDetailActivity activity = GoodsDetailJobTest.open("101");
        View page = activity.getProductFragment().getView();
        // The choose row shows because goods 101 has specifications.
        assertEquals(View.VISIBLE, page.findViewById(R.id.choose_attr).getVisibility());

        page.findViewById(R.id.choose_attr).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        assertTrue(spec.isShowing());
        // The dialog's own add button sends the chosen product to the cart.
        spec.findViewById(R.id.add_to_cart).performClick();
        AppTestSupport.awaitReplies();
        // The dialog's count reads 1 once the cart reply is handled.
        assertEquals("1", ((TextView) spec.findViewById(R.id.goods_number)).getText().toString());
        // The page still shows the chosen specification.
        assertEquals("1 kg", GoodsDetailJobTest.text(page, R.id.goods_selected));
    }
}
