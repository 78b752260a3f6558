/*
 * Lists every level-2 region held in app.regions, filling the list once on creation and again
 * whenever the RegionManager reports a response with succeed 1. Tapping a row passes that region
 * to saveRegion, which writes it into the "location" prefs and writes app.regions split by level
 * under "userInfo". The page then returns RESULT_OK and closes. The cities and names lists must
 * stay in the same order, because a row's position is used to look up its region in cities.
 */
package com.telnotix.hamster.location;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.component.cart.RegionManager;
import com.telnotix.hamster.activity.TelnoTixPlainActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_REGIONS;
import com.telnotix.shop.R;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

/**
 * Lists the cities (regions of level 2) and saves the chosen one as the user's region: prefs
 * location/city_*, region_*, first_city_id and last_region_type, and the known region lists of
 * each level under userInfo/list_province|list_city|list_district, which the location screen
 * reads to find region ids by name. Returns RESULT_OK.
 */
public class TelnoTixLocationChooseCityActivity extends TelnoTixPlainActivity implements HttpResponseListener2 {

    /**
     * Only regions whose getLevel equals this value are listed, and the same value is sent to
     * loadRegions.
     */
    static final int CITY_LEVEL = 2;

    /**
     * Kept parallel to names: names.get(i) is the label shown for cities.get(i), so a clicked row
     * position selects the matching region.
     */
    private final ArrayList<TelnoTix_REGIONS> cities = new ArrayList<TelnoTix_REGIONS>();
    /**
     * The adapter is built on this very list, so it must be cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.choose_city_title);
        ListView list = new ListView(this);
        list.setId(R.id.page_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(cities.get(position));
            }
        });
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));
        // Filling the list before the request lets regions already in app.regions show without
        // waiting for a reply.
        showCities();
        RegionManager regionManager = new RegionManager(this);
        regionManager.addResponseListener(this);
        // The empty first argument is sent as is, and the reply arrives through onHttpResponse.
        regionManager.loadRegions("", CITY_LEVEL);
    }

    /**
     * Clears both lists before rebuilding them, so a second reply does not duplicate rows. If
     * app.regions has no level-2 entry, the list ends up empty.
     */
    private void showCities() {
        cities.clear();
        names.clear();
        for (TelnoTix_REGIONS region : app.regions) {
            if (region.getLevel() == CITY_LEVEL) {
                cities.add(region);
                names.add(region.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    void chooseCity(TelnoTix_REGIONS city) {
        saveRegion(this, app.regions, city);
        setResult(RESULT_OK);
        finish();
    }

    /** Saves region as the chosen region and city, and the known regions by level. */
    static void saveRegion(android.content.Context context, ArrayList<TelnoTix_REGIONS> known, TelnoTix_REGIONS region) {
        // The city, first-city and region keys all receive the same id and name, so the three
        // pairs agree after each choice.
        PrefsUtil.putString(context, "location", "city_id", region.getId());
        PrefsUtil.putString(context, "location", "city_name", region.getName());
        PrefsUtil.putString(context, "location", "first_city_id", region.getId());
        PrefsUtil.putString(context, "location", "first_city_name", region.getName());
        PrefsUtil.putString(context, "location", "region_id", region.getId());
        PrefsUtil.putString(context, "location", "region_name", region.getName());
        // From chooseCity this is always 2, but saveRegion stores whatever level the region it is
        // given has.
        PrefsUtil.putInt(context, "location", "last_region_type", region.getLevel());
        // The key index is the level minus one: 1 goes to list_province, 2 to list_city and 3 to
        // list_district. Regions of any other level are not stored, and a key with no regions of
        // its level is written as an empty list.
        String[] keys = {"list_province", "list_city", "list_district"};
        for (int level = 1; level <= keys.length; level++) {
            ArrayList<TelnoTix_REGIONS> ofLevel = new ArrayList<TelnoTix_REGIONS>();
            for (TelnoTix_REGIONS r : known) {
                if (r.getLevel() == level) {
                    ofLevel.add(r);
                }
            }
            PrefsUtil.putObject(context, "userInfo", keys[level - 1], ofLevel);
        }
    }

    @Override
    public void onHttpResponse(String api, String content, ApiResult status) {
        // A null status or a succeed value other than 1 leaves the list unchanged. The api name is
        // not checked.
        if (status != null && status.getSucceed() == 1) {
            showCities();
        }
    }
}
