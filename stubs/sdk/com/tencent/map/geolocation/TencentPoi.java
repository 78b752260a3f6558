/*
 * Stand-in for the Tencent location SDK's TencentPoi (com.tencent.map.geolocation): one nearby place
 * of a location fix, taken from the "places" of the shared stand-in data.
 */
package com.tencent.map.geolocation;

public class TencentPoi {

    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    public TencentPoi(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
