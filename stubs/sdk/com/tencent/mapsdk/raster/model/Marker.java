/*
 * Stand-in for the Tencent raster map SDK's Marker (com.tencent.mapsdk.raster.model): a marker on the
 * map (position movable, icon as added).
 */
package com.tencent.mapsdk.raster.model;

public class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
