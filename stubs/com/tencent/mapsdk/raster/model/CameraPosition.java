// Plain stand-in for the Tencent Map SDK's CameraPosition, for running this app under Robolectric.
package com.tencent.mapsdk.raster.model;

/** Where the map camera points after a move. */
public final class CameraPosition {
    private final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
