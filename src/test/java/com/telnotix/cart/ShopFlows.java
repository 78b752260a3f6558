package com.telnotix.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.cart.CartManager;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the cart and pay tests share, each done through the app's own classes. */
public final class ShopFlows {
    public static final String APPLES = "101";      // Green Grocer, 12.00 the 1 kg bag (product 5001)
    public static final String BROCCOLI = "105";    // Green Grocer, 5.80

    private ShopFlows() {
    }

    /** Starts from the data file again, once the app's start-up requests are answered. */
    public static void resetShop() {
        AppTestSupport.awaitReplies();
        AppTestSupport.server().reset();
    }

    /** What the goods screens do on "add to cart" (CartManager, cart/create). */
    public static void addToCart(String goodsId, int number) {
        new CartManager(RuntimeEnvironment.getApplication())
                .addCartItem("", goodsId, new ArrayList<String>(), number, "", "", APPLES.equals(goodsId) ? "5001" : "");
        AppTestSupport.awaitReplies();
    }

    /** The demo user's cart lines (rec_ids), as the server holds them. */
    public static ArrayList<String> recIds() {
        return recIds(AppTestSupport.DEMO_USER);
    }

    public static ArrayList<String> recIds(String user) {
        ArrayList<String> ids = new ArrayList<>();
        for (JSONObject line : AppTestSupport.server().cartOf(user)) {
            ids.add(line.optString("rec_id"));
        }
        return ids;
    }

    /** Submits the user's cart (first address, shop delivery) paid with payId, as checkout does; the order id. */
    public static String order(String user, String payId) {
        String addressId = AppTestSupport.server().user(user).optJSONArray("addresses").optJSONObject(0).optString("id");
        CartManager manager = new CartManager(RuntimeEnvironment.getApplication());
        manager.submitOrder(recIds(user), payId, "1", null, "", 0, null, null, null, null, addressId, null, null);
        AppTestSupport.awaitReplies();
        return manager.orderId;
    }

    /** Row position of a list, made by its adapter, with the row's own click handlers. */
    public static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(position, null, list);
    }

    /** The text of the message box last shown, or null. */
    public static String lastMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof MessageDialog) || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.dialog_message_text)).getText().toString();
    }

    /** The screen host started last, opened with the intent it was started with. */
    public static <T extends Activity> T openStarted(Activity host, Class<T> screen) {
        Intent started = shadowOf(host).peekNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started).setup().get();
        AppTestSupport.awaitReplies();
        return opened;
    }

    /** Hands what screen finished with back to host, which started it last. */
    public static void returnTo(Activity host, Activity screen) {
        Intent started = shadowOf(host).getNextStartedActivity();
        ShadowActivity finished = shadowOf(screen);
        shadowOf(host).receiveResult(started, finished.getResultCode(), finished.getResultIntent());
        AppTestSupport.awaitReplies();
    }
}
