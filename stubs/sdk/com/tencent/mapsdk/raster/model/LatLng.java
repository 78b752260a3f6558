/*
 * Stand-in for the Tencent raster map SDK's LatLng (com.tencent.mapsdk.raster.model): a point.
 */
package com.tencent.mapsdk.raster.model;

/**
 * Immutable point; equality compares both coordinates exactly with ==, and toString gives
 * "lat,lng".
 */
public class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
