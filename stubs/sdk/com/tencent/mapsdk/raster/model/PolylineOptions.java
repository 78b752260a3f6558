/*
 * Stand-in for the Tencent raster map SDK's PolylineOptions (com.tencent.mapsdk.raster.model): a line
 * through points, with an ARGB colour.
 */
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int color;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
