/*
 * Robolectric tests of TelnoTixLocationActivity, opened in two ways: directly from an intent while
 * signed out, or while signed in through the address dialog the category tab shows, then its
 * relocate button. Both tests check that picking a place, city or address writes city and region
 * names and an address object to the "location" prefs, and that the screen finishes. cleanStatics
 * resets server data before each test, and every screen opened along the way is built with
 * HomeTestSupport.follow, which waits for its replies.
 */
package com.telnotix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnotix.expand.common.AddressDialog;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.location.TelnoTixLocationActivity;
import com.telnotix.hamster.location.TelnoTixLocationChooseCityActivity;
import com.telnotix.hamster.location.TelnoTixPOIActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** "my location" as the shop page opens it, signed out (nearby places) and signed in (addresses). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LocationJobTest {

    /**
     * Obtains the API server once for the class; per-test server reset happens inside
     * cleanStatics.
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
     * The location screen is built from an explicit intent with the launched main activity as
     * context, rather than from a tap.
     */
    private static TelnoTixLocationActivity openLocation() {
        TelnoTixMainActivity main = AppLauncher.launch().get();
        return HomeTestSupport.follow(new Intent(main, TelnoTixLocationActivity.class), TelnoTixLocationActivity.class);
    }

    /** Signed in, the shop tab asks about the located place, which is no saved address; relocate opens "my location". */
    private static TelnoTixLocationActivity openFromAddressPrompt() {
        // A seller must be chosen so the category tab loads that shop and asks about the delivery
        // address.
        PrefsUtil.putString(RuntimeEnvironment.getApplication(), "location", "seller_id", "1");
        TelnoTixMainActivity main = AppLauncher.launch().get();
        // Launch starts are discarded so started() below finds only the location screen opened by
        // relocate.
        HomeTestSupport.drain();
        main.findViewById(R.id.main_tabs_category).performClick();
        AppTestSupport.awaitReplies();
        Dialog prompt = null;
        // Every shown AddressDialog that is still showing must be the same instance, so the prompt
        // appeared once; if none is showing, prompt stays null and the click below fails the test
        // with a NullPointerException.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AddressDialog && dialog.isShowing()) {
                assertTrue(prompt == null || prompt == dialog);     // asked once
                prompt = dialog;
            }
        }
        prompt.findViewById(R.id.dialog_address_relocate).performClick();
        return HomeTestSupport.follow(HomeTestSupport.started(TelnoTixLocationActivity.class), TelnoTixLocationActivity.class);
    }

    @Test
    public void signedOutPicksANearbyPlaceAndSavesItsRegion() {
        TelnoTixLocationActivity location = openLocation();
        Context context = RuntimeEnvironment.getApplication();
        // Signed out, the login hint is visible and the list holds nearby places such as "Xujiahui
        // Park".
        assertEquals(View.VISIBLE, location.findViewById(R.id.tv_location_login).getVisibility());
        ListView places = (ListView) location.findViewById(R.id.mlv_location_address);
        assertTrue(AppLauncher.visibleTexts(places).contains("Xujiahui Park"));

        // The search row opens the place search screen.
        location.findViewById(R.id.ll_location_search).performClick();
        Intent search = HomeTestSupport.started(TelnoTixPOIActivity.class);
        assertNotNull(search);

        // Picking the first nearby place saves its city, region and address, sets RESULT_OK and
        // finishes the screen.
        places.performItemClick(places.getChildAt(0), 0, 0);
        AppTestSupport.awaitReplies();
        assertEquals("Shanghai City", PrefsUtil.getString(context, "location", "city_name"));
        assertEquals("Xuhui District", PrefsUtil.getString(context, "location", "region_name"));
        assertNotNull(PrefsUtil.getObject(context, "location", "address"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(location).getResultCode());
        assertTrue(location.isFinishing());
    }

    @Test
    public void signedInPicksAnAddressAndChoosesACity() {
        AppTestSupport.signIn();
        TelnoTixLocationActivity location = openFromAddressPrompt();
        Context context = RuntimeEnvironment.getApplication();
        // Signed in, the login hint is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, location.findViewById(R.id.tv_location_login).getVisibility());

        location.findViewById(R.id.ll_location_city).performClick();
        Intent choose = HomeTestSupport.started(TelnoTixLocationChooseCityActivity.class);
        TelnoTixLocationChooseCityActivity cities = HomeTestSupport.follow(choose, TelnoTixLocationChooseCityActivity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.page_list);
        // Picking the first city must set RESULT_OK on the city screen, save a region name and
        // store 2 as last_region_type.
        cityList.performItemClick(cityList.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(cities).getResultCode());
        assertFalse(PrefsUtil.getString(context, "location", "region_name").isEmpty());
        assertEquals(2, PrefsUtil.getInt(context, "location", "last_region_type", 0));

        // The bottom row opens address management.
        location.findViewById(R.id.ll_location_bottom).performClick();
        assertNotNull(HomeTestSupport.started(TelnoTixAddressManageActivity.class));

        ListView addresses = (ListView) location.findViewById(R.id.mlv_location_address);
        ListAdapter rows = addresses.getAdapter();
        assertTrue(rows.getCount() >= 2);
        // Row 1 (the second address) is built from the adapter with a null convertView and clicked
        // directly; after the replies, the address and city are saved and the screen finishes.
        rows.getView(1, null, addresses).performClick();
        AppTestSupport.awaitReplies();
        assertNotNull(PrefsUtil.getObject(context, "location", "address"));
        assertFalse(PrefsUtil.getString(context, "location", "city_name").isEmpty());
        assertTrue(location.isFinishing());
    }
}
