/*
 * Stand-in for the Tencent search SDK's Location (com.tencent.lbssearch.object): a point given to and
 * returned by TencentSearch (fields lat and lng, as the callers read them).
 */
package com.tencent.lbssearch.object;

public class Location {

    public double lat;
    public double lng;

    public Location() {
    }

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Location lat(double lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(double lng) {
        this.lng = lng;
        return this;
    }
}
