/*
 * Opens the red-packet list from a checkout with 29.80 of goods. A packet whose threshold those
 * goods reach comes first and shows no shortfall; one needing 50.00 shows how much is missing.
 * Ticking the first packet and submitting sets RESULT_OK with the packet's JSON and its position.
 * returnTo hands that result to the checkout, which then shows the discount.
 */
package com.telnotix.cart;

import static com.telnotix.cart.ShopFlows.APPLES;
import static com.telnotix.cart.ShopFlows.BROCCOLI;
import static com.telnotix.cart.ShopFlows.addToCart;
import static com.telnotix.cart.ShopFlows.openStarted;
import static com.telnotix.cart.ShopFlows.returnTo;
import static com.telnotix.cart.ShopFlows.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.balance.BalanceFragmentActivity;
import com.telnotix.hamster.balance.RedPacketsActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The red packets of a checkout, usable or not by the goods amount; one is ticked and returned. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {

    @BeforeClass
    public static void startServer() {
        // Called once so the server is up before the test sends requests.
        AppTestSupport.server();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void usablePacketsComeFirstAndTheTickedOneGoesBackToCheckout() throws Exception {
        // The class has no @Before, so its one test resets the shop and signs in itself.
        ShopFlows.resetShop();
        AppTestSupport.signIn();
        addToCart(APPLES, 2);
        addToCart(BROCCOLI, 1);                                                  // goods 29.80
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceFragmentActivity.class);
        intent.putExtra("seller_id", "1");
        intent.putExtra("address_id", "");
        intent.putExtra("rec_ids", ShopFlows.recIds());
        // Same extras the cart sends on checkout; waits for the screen's start-up replies.
        BalanceFragmentActivity checkout = Robolectric.buildActivity(BalanceFragmentActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();

        checkout.findViewById(R.id.balance_redPaper).performClick();
        RedPacketsActivity packets = openStarted(checkout, RedPacketsActivity.class);
        ListView list = (ListView) packets.findViewById(R.id.red_packet_list);
        View usable = row(list, 0);
        assertEquals("[￥5.00]￥5 off over ￥20", text(usable, R.id.paper_name));
        assertEquals(View.GONE, usable.findViewById(R.id.amount_detail).getVisibility());
        View tooBig = row(list, 1);                                              // 10 off over 50
        // 50.00 - 29.80 = 20.20, the shortfall, set inside the app's currency strings.
        assertEquals("(还差" + packets.getString(R.string.yuan_unit) + "20.20" + packets.getString(R.string.yuan) + "才可使用此红包)",
                text(tooBig, R.id.amount_detail));

        usable.findViewById(R.id.choose_item).performClick();
        packets.findViewById(R.id.red_papaer_submit).performClick();
        Intent result = shadowOf(packets).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(packets).getResultCode());
        // The result holds the packet as a JSON string under bonus and its list position under
        // position.
        assertEquals("5.00", new JSONObject(result.getStringExtra("bonus")).optString("bonus_amount"));
        assertEquals(0, result.getIntExtra("position", -1));

        returnTo(checkout, packets);
        // Once the result is handed back, the checkout row shows the packet as a minus amount.
        assertEquals("-￥5.00", text(checkout.getWindow().getDecorView(), R.id.balance_redPaper_name));
    }
}
