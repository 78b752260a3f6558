/*
 * Stand-in for the Tencent raster map SDK's MarkerOptions (com.tencent.mapsdk.raster.model): what a
 * marker is added with.
 */
package com.tencent.mapsdk.raster.model;

/**
 * Setters chain by returning this; the anchor stays 0.5, 1 unless anchor() sets it.
 */
public class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
