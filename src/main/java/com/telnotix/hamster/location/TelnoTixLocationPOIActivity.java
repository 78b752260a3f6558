/*
 * Requests POI-level location updates from the Tencent location SDK and replaces the listed places
 * with the POI list of each successful fix. Tapping a row packs that place's coordinates as
 * strings, plus its name and address, into the result Intent and closes the page. The pois list is
 * shared with the adapter, so it is only changed in place. The location listener is removed in
 * onDestroy.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.activity.TelnoTixPlainActivity;
import com.telnotix.hamster.location.adapter.TelnoTixLocationPOIAdapter;
import com.telnotix.shop.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.util.ArrayList;

/**
 * Locates the device and lists the places around it; picking one returns it to the caller as
 * lat, lng, address_name and address_address.
 */
public class TelnoTixLocationPOIActivity extends TelnoTixPlainActivity implements TencentLocationListener {

    /**
     * This is the same instance the adapter reads. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private final ArrayList<TencentPoi> pois = new ArrayList<TencentPoi>();
    private TelnoTixLocationPOIAdapter adapter;
    private TencentLocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.location_poi_title);
        ListView list = new ListView(this);
        list.setId(R.id.page_list);
        adapter = new TelnoTixLocationPOIAdapter(this, pois);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnPlace(adapter.getPoi(position));
            }
        });
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels));

        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest request = TencentLocationRequest.create();
        // The POI request level is what makes getPoiList carry places in each fix.
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        // Updates keep arriving until onDestroy removes this listener, and each successful one
        // replaces the list.
        locationManager.requestLocationUpdates(request, this);
    }

    private void returnPlace(TencentPoi poi) {
        Intent data = new Intent();
        // Each double is turned into text by concatenation, for example 39.9 becomes "39.9", so
        // the caller reads strings, not numbers.
        data.putExtra("lat", poi.getLatitude() + "");
        data.putExtra("lng", poi.getLongitude() + "");
        data.putExtra("address_name", poi.getName());
        data.putExtra("address_address", poi.getAddress());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // A fix with an error is ignored, and the places already shown stay.
        if (error == TencentLocation.ERROR_OK) {
            pois.clear();
            // The new fix's places replace the old ones rather than being merged with them.
            pois.addAll(location.getPoiList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no fix reaches this activity after it
        // is torn down.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
