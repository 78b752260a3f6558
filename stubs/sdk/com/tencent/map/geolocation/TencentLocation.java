/*
 * Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation): one fix,
 * as the stand-in TencentLocationManager reports it (position, province and city names, nearby places).
 */
package com.tencent.map.geolocation;

import java.util.ArrayList;
import java.util.List;

public class TencentLocation {

    /** The error code of a good fix (callers compare with it, and with the literal 0). */
    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final List<TencentPoi> poiList;

    public TencentLocation(double latitude, double longitude, String province, String city, List<TencentPoi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.poiList = poiList != null ? poiList : new ArrayList<TencentPoi>();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public List<TencentPoi> getPoiList() {
        return poiList;
    }
}
