/*
 * Stand-in for the Tencent raster map SDK's BitmapDescriptor (com.tencent.mapsdk.raster.model): a
 * marker icon, kept as the drawable resource it was made from.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
