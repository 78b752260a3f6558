/*
 * Stand-in for the Tencent raster map SDK's CircleOptions (com.tencent.mapsdk.raster.model): a circle
 * (centre, radius in metres, ARGB fill, stroke width).
 */
package com.tencent.mapsdk.raster.model;

/**
 * Each setter stores its value unchecked and returns this, so calls chain; getters read them back.
 */
public class CircleOptions {

    private LatLng center;
    private double radius;
    private int fillColor;
    private float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
