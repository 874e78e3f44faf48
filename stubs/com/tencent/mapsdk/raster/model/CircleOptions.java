// Plain stand-in for the Tencent Map SDK's CircleOptions, for running this app under Robolectric.
package com.tencent.mapsdk.raster.model;

/** A circle's centre and radius in metres; colours and stroke width are accepted and ignored (nothing is drawn). */
public final class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
