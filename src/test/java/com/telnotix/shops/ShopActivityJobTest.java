package com.telnotix.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.config.Constants;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.module.goods.model.SellerShop;
import com.telnotix.module.shops.ShopGoodsFragmentActivity;
import com.telnotix.module.shops.adapter.NewShopDetailGoodsAdapter;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;
import com.telnotix.util.PrefsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The shop page the seller list opens (extra merchant_id). */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityJobTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /** A cart as the data file has it, whatever the tests before did. */
    @Before
    public void freshShop() {
        // reset restores the server's cart, so counts like 1 and 2 below do not depend on the
        // order tests run in.
        AppTestSupport.server().reset();
    }

    static String text(Activity activity, int id) {
        // Works for any TextView id; a view of another type fails with ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps + on the goods of this name in the shop's goods tab and lets the cart answer. */
    static void plus(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.right_goods_list_new);
        // The goods list carries header views, so getAdapter returns a HeaderViewListAdapter. The
        // goods adapter is unwrapped so that index i matches getGoods(i) without a header offset.
        NewShopDetailGoodsAdapter rows = (NewShopDetailGoodsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getGoods(i).getName().equals(name)) {
                // With a null convertView, getView inflates a fresh row bound to goods i, and the
                // plus button is clicked on that row even though it is not attached to the list.
                rows.getView(i, null, list).findViewById(R.id.shop_goods_plus).performClick();
                // The plus tap sends a cart request; waiting here means a caller can read the cart
                // count right after plus returns.
                AppTestSupport.awaitReplies();
                return;
            }
        }
        // No row had this name, so the test fails here instead of going on with an unchanged cart.
        throw new AssertionError(name + " is not listed");
    }

    /** Taps the shop of this name in the seller list, which chooses it (prefs seller) and opens its page with merchant_id. */
    static ActivityController<ShopGoodsFragmentActivity> shopPage(TelnoTixSellerListActivity sellers, String name) {
        ListView shops = (ListView) sellers.findViewById(R.id.page_list);
        for (int i = 0; i < shops.getCount(); i++) {
            if (((SellerShop) shops.getItemAtPosition(i)).getSellerName().equals(name)) {
                // The loop does not stop at the first match, and the position is passed as the
                // item id as well.
                shops.performItemClick(shops.getChildAt(i), i, i);
            }
        }
        // The seller list's click both stores the chosen seller and starts the page; the intent is
        // taken from the shadow and built by hand.
        Intent intent = shadowOf(sellers).getNextStartedActivity();
        // The controller is returned, not the activity, so ShopTabJobTest can recreate the page to
        // simulate a rotation.
        ActivityController<ShopGoodsFragmentActivity> page = Robolectric.buildActivity(ShopGoodsFragmentActivity.class, intent).setup();
        AppTestSupport.awaitReplies();
        return page;
    }

    @Test
    public void headerGoodsCartAndTheMinimumAmount() {
        AppTestSupport.signIn();
        TelnoTixSellerListActivity sellers = Robolectric.buildActivity(TelnoTixSellerListActivity.class).setup().get();
        AppTestSupport.awaitReplies();
        ShopGoodsFragmentActivity activity = shopPage(sellers, "Green Grocer").get();

        assertEquals("1", activity.getIntent().getStringExtra("merchant_id"));
        assertEquals("Green Grocer", text(activity, R.id.tv_shop_name));
        assertEquals("08:00-22:00", text(activity, R.id.tv_shop_manage_time));

        // 5.80 in the cart of a shop whose minimum is 20.00: checkout waits for 14.20 more
        plus(activity, "Broccoli");
        // iv_to_balance_two is the disabled "short of" button; 20.00 minus 5.80 gives the 14.20 it
        // must show.
        TextView shortOf = (TextView) activity.findViewById(R.id.iv_to_balance_two);
        assertEquals(View.VISIBLE, shortOf.getVisibility());
        assertFalse(shortOf.isEnabled());
        assertTrue(shortOf.getText().toString(), shortOf.getText().toString().contains("14.20"));
        assertEquals("1", text(activity, R.id.shopping_cart_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cart_icon).getVisibility());

        // The second goods lifts the total past the minimum, so the enabled checkout button
        // iv_to_balance is shown instead.
        plus(activity, "Strawberries");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_to_balance).getVisibility());
        assertTrue(activity.findViewById(R.id.iv_to_balance).isEnabled());
        assertEquals("2", text(activity, R.id.shopping_cart_num));

        // the comments tab (store/comments) and the shop tab
        assertEquals("13", text(activity, R.id.comment_count));
        // The share is shown in brackets with a percent sign, as the store/comments reply gives
        // it.
        assertEquals("(54%)", text(activity, R.id.tv_goods_comment_cent));
        assertEquals("Green Grocer", text(activity, R.id.shop_detail_name));

        // Tea House has favours: its page shows the favour row
        assertEquals(View.VISIBLE, shopPage(sellers, "Tea House").get().findViewById(R.id.ll_favour_item).getVisibility());
    }

    /** Tea House's enter link while Green Grocer is chosen: Tea House's header and Tea House's cart. */
    @Test
    public void enterLinkOpensTheHandedShopNotTheChosenOne() {
        AppTestSupport.signIn();
        // Seller 1 is stored as the chosen seller, the id the first test shows for Green Grocer,
        // so the page must go by the id it is handed and not by this preference.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), Constants.LOCATION, Constants.SELLER_ID, "1");
        TelnoTixSellerListActivity sellers = Robolectric.buildActivity(TelnoTixSellerListActivity.class).setup().get();
        AppTestSupport.awaitReplies();
        ListView shops = (ListView) sellers.findViewById(R.id.page_list);
        for (int i = 0; i < shops.getCount(); i++) {
            if (((SellerShop) shops.getItemAtPosition(i)).getSellerName().equals("Tea House")) {
                // Unlike shopPage, this clicks the enter link inside a freshly built row, not the
                // list item itself.
                shops.getAdapter().getView(i, null, shops).findViewById(R.id.ll_seller_enter).performClick();
            }
        }
        Intent intent = shadowOf(sellers).getNextStartedActivity();
        ShopGoodsFragmentActivity activity = Robolectric.buildActivity(ShopGoodsFragmentActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();
        assertEquals("Tea House", text(activity, R.id.tv_shop_name));
        plus(activity, "Keemun black tea");
        // A count of 1 shows that the line went into Tea House's cart, not into the chosen Green
        // Grocer's.
        assertEquals("1", text(activity, R.id.shopping_cart_num));
    }
}
