/*
 * Robolectric test of the address list, opened the way checkout opens it: with flag 1 and a
 * current address id. It lists the two seeded addresses and moves the default to the second one on
 * the server. It refuses an add with nothing typed, then adds an address through the add screen
 * and sees it listed once the result comes back. Finally it picks that address, which ends the
 * list with RESULT_OK and the new address's id.
 */
package com.telnotix.cart;

import static com.telnotix.cart.ShopFlows.openStarted;
import static com.telnotix.cart.ShopFlows.returnTo;
import static com.telnotix.cart.ShopFlows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.location.TelnoTixAddAddressActivity;
import com.telnotix.shop.R;
import com.telnotix.testing.AppTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address list as checkout opens it: default, add (an empty field refused), pick. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Reads a TextView under any view, here the row views from ShopFlows.row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addressesAreListedAddedMadeDefaultAndPicked() {
        // Resets the shop and signs in within the test, as there is no per-test setup here.
        ShopFlows.resetShop();
        AppTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixAddressManageActivity.class);
        // Flag 1 with an address_id is the checkout case, in which a row tap returns the picked
        // address.
        intent.putExtra("flag", 1);
        intent.putExtra("address_id", "a1");
        TelnoTixAddressManageActivity screen = Robolectric.buildActivity(TelnoTixAddressManageActivity.class, intent).setup().get();
        AppTestSupport.awaitReplies();
        ListView list = (ListView) screen.findViewById(R.id.address_list);
        assertEquals(2, list.getAdapter().getCount());
        // Consignee and mobile are joined by two spaces.
        assertEquals("Demo User  13800000001", text(row(list, 0), R.id.address_item_name));
        // The line joins province, city, district and the detail text.
        assertEquals("Shanghai Shanghai City Xuhui District 88 Caoxi Road, Room 1201", text(row(list, 0), R.id.address_item_address));

        // Tapping the default control of row 1 saves the change on the server.
        row(list, 1).findViewById(R.id.address_item_default).performClick();
        AppTestSupport.awaitReplies();
        JSONArray saved = AppTestSupport.server().user("demo").optJSONArray("addresses");
        // Only the tapped address is default afterwards; the old default at index 0 is cleared.
        assertEquals(1, saved.optJSONObject(1).optInt("default_address"));
        assertEquals(0, saved.optJSONObject(0).optInt("default_address"));

        screen.findViewById(R.id.address_add).performClick();
        TelnoTixAddAddressActivity add = openStarted(screen, TelnoTixAddAddressActivity.class);
        add.findViewById(R.id.add_address_submit).performClick();
        // With nothing typed, the consignee is checked first and the submit is refused with that
        // message.
        assertEquals(add.getString(R.string.addresses_need_consignee), ShopFlows.lastMessage());
        ((EditText) add.findViewById(R.id.add_address_consignee)).setText("Li Lei");
        ((EditText) add.findViewById(R.id.add_address_mobile)).setText("13900000002");
        ((EditText) add.findViewById(R.id.add_address_detail)).setText("1 Chaoyang Road");
        // Only consignee, mobile and detail are typed; the region in the saved line comes from the
        // add screen itself.
        add.findViewById(R.id.add_address_submit).performClick();
        AppTestSupport.awaitReplies();
        assertTrue(add.isFinishing());
        // Handing the add screen's result back makes the list show the third address.
        returnTo(screen, add);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Beijing Beijing City Chaoyang District 1 Chaoyang Road", text(row(list, 2), R.id.address_item_address));

        // A row tap in checkout mode ends the list with RESULT_OK.
        row(list, 2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject added = AppTestSupport.server().user("demo").optJSONArray("addresses").optJSONObject(2);
        // The returned address_id is the id the server gave the new address.
        assertEquals(added.optString("id"), shadowOf(screen).getResultIntent().getStringExtra("address_id"));
    }
}
