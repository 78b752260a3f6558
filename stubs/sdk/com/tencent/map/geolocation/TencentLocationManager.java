/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation): a
 * device. requestLocationUpdates reports one fix to the listener, later on the main looper (as a
 * device's answer arrives): the position of System property telnotix.location ("lat,lng"), else the
 * first place of the shared stand-in data (see com.telnotix.stub.sdk.StubData); the province and city
 * of the data's region nearest that point; and the data's places, nearest first, as the POI list.
 * Each call reports one fix (screens call it again when they resume); removeUpdates drops a fix
 * still pending for that listener.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnotix.stub.sdk.StubData;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    private final List<TencentLocationListener> listeners = new ArrayList<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onLocationChanged(currentFix(), TencentLocation.ERROR_OK, "ok");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private static TencentLocation currentFix() {
        StubData data = StubData.load();
        double[] position = data.position();
        StubData.Region nearest = data.nearestRegion(position[0], position[1]);
        StubData.Region province = data.ancestor(nearest, 1);
        StubData.Region city = data.ancestor(nearest, 2);
        List<TencentPoi> pois = new ArrayList<>();
        for (StubData.Place place : data.placesNear(position[0], position[1])) {
            pois.add(new TencentPoi(place.title, place.address, place.lat, place.lng));
        }
        return new TencentLocation(position[0], position[1],
                province != null ? province.name : "", city != null ? city.name : "", pois);
    }
}
