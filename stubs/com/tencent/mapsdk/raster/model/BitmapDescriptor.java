// Plain stand-in for the Tencent Map SDK's BitmapDescriptor, for running this app under Robolectric.
package com.tencent.mapsdk.raster.model;

/** A marker icon, kept as a drawable resource id. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
