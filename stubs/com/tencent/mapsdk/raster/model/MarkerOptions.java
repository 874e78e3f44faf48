// Plain stand-in for the Tencent Map SDK's MarkerOptions, for running this app under Robolectric.
package com.tencent.mapsdk.raster.model;

import android.view.View;

/** What a marker is made from: a position and either an icon or a view of its own. */
public final class MarkerOptions {
    private LatLng position;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private BitmapDescriptor icon;
    private View markerView;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Fractions of the marker's width and height that sit on its position; (0.5, 1) by default. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions markerView(View markerView) {
        this.markerView = markerView;
        return this;
    }

    /** Accepted and ignored; markers are never dragged here. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public View getMarkerView() {
        return markerView;
    }
}
