// Plain stand-in for the Tencent Map SDK's Circle, for running this app under Robolectric.
package com.tencent.mapsdk.raster.model;

/** A circle the map keeps (it is not drawn). */
public final class Circle {
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        center = options.getCenter();
        radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
