/*
 * Drives the shopping cart screen under Robolectric against the server AppTestSupport provides,
 * and resets the shop before each test. Each test signs in and fills the cart through ShopFlows,
 * opens the cart activity, then clicks widgets on the rows. It checks the rows, the total and the
 * activity the screen starts next. Each click that reaches the server is followed by awaitReplies,
 * so the assertions read the screen after the reply has been applied.
 */
package com.telnotix.cart;

import static com.telnotix.cart.ShopFlows.APPLES;
import static com.telnotix.cart.ShopFlows.BROCCOLI;
import static com.telnotix.cart.ShopFlows.addToCart;
import static com.telnotix.cart.ShopFlows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.balance.BalanceFragmentActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The cart, from the cart screen the goods list and order screens open. */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test, so the server exists before the first screen sends a
        // request; the returned object is not kept.
        AppTestSupport.server();
    }

    @Before
    public void resetShop() {
        // resetShop first waits out pending replies and then restores the server's data, so no
        // test sees the cart or orders left by the one before.
        ShopFlows.resetShop();
    }

    private static ActivityController<TelnoTixShoppingCartActivity> openCart() {
        // setup() runs create, start and resume, which is when the screen asks for the cart.
        ActivityController<TelnoTixShoppingCartActivity> cart = Robolectric.buildActivity(TelnoTixShoppingCartActivity.class).setup();
        // Lets the cart reply fill the list before the caller reads it.
        AppTestSupport.awaitReplies();
        return cart;
    }

    private static String text(View root, int id) {
        // Fails the test with ClassCastException if the view is not a TextView, or
        // NullPointerException if root has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void linesAreTickedChangedDeletedAndCheckedOut() {
        // Signed in first, so the cart lines below belong to the demo user on the server.
        AppTestSupport.signIn();
        addToCart(APPLES, 2);
        addToCart(BROCCOLI, 1);
        TelnoTixShoppingCartActivity screen = openCart().get();
        ListView list = (ListView) screen.findViewById(R.id.cart_list);

        // Three rows: the seller header at 0, apples at 1 and broccoli at 2, both goods from one
        // seller.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Green Grocer", text(row(list, 0), R.id.cart_seller_name));
        View apples = row(list, 1);
        assertEquals("Fuji apples", text(apples, R.id.cart_goods_name));
        assertEquals("￥12.00", text(apples, R.id.cart_goods_price));
        assertEquals("2", text(apples, R.id.cart_goods_number));
        // Every line is ticked on opening: 2 x 12.00 + 5.80 = 29.80.
        assertEquals("Total: ￥29.80", text(screen.getWindow().getDecorView(), R.id.cart_total));

        row(list, 2).findViewById(R.id.cart_goods_plus).performClick();          // broccoli 1 -> 2
        // The plus click goes to the server, so the quantity and total are read only after its
        // reply.
        AppTestSupport.awaitReplies();
        assertEquals("2", text(row(list, 2), R.id.cart_goods_number));
        // 2 x 12.00 + 2 x 5.80 = 35.60.
        assertEquals("Total: ￥35.60", text(screen.getWindow().getDecorView(), R.id.cart_total));

        row(list, 2).findViewById(R.id.cart_goods_check).performClick();         // untick broccoli
        AppTestSupport.awaitReplies();
        // Only the ticked apples count now: 2 x 12.00 = 24.00.
        assertEquals("Total: ￥24.00", text(screen.getWindow().getDecorView(), R.id.cart_total));
        CheckBox all = (CheckBox) screen.findViewById(R.id.cart_check_all);
        // One unticked line is enough to clear the select-all box.
        assertFalse(all.isChecked());
        all.performClick();                                                       // tick all
        AppTestSupport.awaitReplies();
        // Ticking all brings the broccoli back, giving 35.60 again.
        assertEquals("Total: ￥35.60", text(screen.getWindow().getDecorView(), R.id.cart_total));

        row(list, 2).findViewById(R.id.cart_goods_delete).performClick();        // delete broccoli
        AppTestSupport.awaitReplies();
        // The row goes from the screen and the line from the server; only the apples line is left
        // for demo.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, AppTestSupport.server().cartOf("demo").size());

        screen.findViewById(R.id.cart_checkout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BalanceFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The checkout intent carries seller "1" and the server's remaining rec_id list, the same
        // extras CheckoutTest builds by hand.
        assertEquals("1", next.getStringExtra("seller_id"));
        assertEquals(ShopFlows.recIds(), next.getSerializableExtra("rec_ids"));
    }

    @Test
    public void signedOutItAsksToSignInAndAnEmptyCartSaysSo() {
        // No signIn here, so the cart opens in its signed-out state.
        ActivityController<TelnoTixShoppingCartActivity> cart = openCart();
        TelnoTixShoppingCartActivity screen = cart.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cart_signed_out).getVisibility());
        screen.findViewById(R.id.cart_sign_in).performClick();
        // The sign-in button only starts the login activity; the test does not open it.
        assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn();
        // Signing in behind the screen and then pausing and resuming it makes it load again; the
        // shop was reset, so the cart is empty.
        cart.pause().resume();
        AppTestSupport.awaitReplies();
        assertEquals(View.GONE, screen.findViewById(R.id.cart_signed_out).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cart_empty).getVisibility());
    }

    @Test
    public void aSellerBelowItsMinimumShowsTheGapAndCannotCheckOut() {
        AppTestSupport.signIn();
        addToCart(BROCCOLI, 1);                                                   // 5.80 of the 20.00 minimum
        TelnoTixShoppingCartActivity screen = openCart().get();
        ListView list = (ListView) screen.findViewById(R.id.cart_list);
        // 20.00 - 5.80 = 14.20, shown on the seller header row.
        String gap = "￥14.20 more to reach the ￥20.00 minimum";
        assertEquals(gap, text(row(list, 0), R.id.cart_seller_short));

        screen.findViewById(R.id.cart_checkout).performClick();
        // Below the minimum, checkout shows the same gap text in a message box and starts no
        // activity.
        assertEquals(gap, ShopFlows.lastMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());

        for (int i = 0; i < 3; i++) {                                             // 4 x 5.80 = 23.20
            // Row 1 is the broccoli under the header at row 0; each click waits for its reply, so
            // the quantity goes 2, 3, 4.
            row(list, 1).findViewById(R.id.cart_goods_plus).performClick();
            AppTestSupport.awaitReplies();
        }
        // At 23.20 the seller is over its minimum, so the gap line hides and checkout starts the
        // order screen.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cart_seller_short).getVisibility());
        screen.findViewById(R.id.cart_checkout).performClick();
        assertEquals(BalanceFragmentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
