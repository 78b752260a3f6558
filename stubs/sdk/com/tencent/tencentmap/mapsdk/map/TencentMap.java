/*
 * Stand-in for the Tencent raster map SDK's TencentMap (com.tencent.tencentmap.mapsdk.map): the map of
 * a MapView. It draws nothing; it keeps what the code sets and adds (centre, zoom, markers, circles,
 * polylines) where tests can read it (getCenter, getZoomLevel, getMarkers, getCircles, getPolylines).
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private static final int MAX_ZOOM_LEVEL = 18;
    private static final int MIN_ZOOM_LEVEL = 4;

    private final MapView view;
    private LatLng center;
    private int zoomLevel = 11;
    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();

    TencentMap(MapView view) {
        this.view = view;
    }

    public int getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    public void setZoom(int zoomLevel) {
        this.zoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
        view.invalidate();
    }

    public void setCenter(LatLng center) {
        this.center = center;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        view.invalidate();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    /** Removes the markers, circles and polylines (centre and zoom stay). */
    public void clearAllOverlays() {
        markers.clear();
        circles.clear();
        polylines.clear();
        view.invalidate();
    }

    public LatLng getCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }
}
