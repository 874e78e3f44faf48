// Plain stand-in for the Tencent Map SDK's Marker, for running this app under Robolectric.
package com.tencent.mapsdk.raster.model;

import android.view.View;
import android.view.ViewGroup;

/**
 * A marker shown by the map as one clickable child view. It carries a tag for the caller; remove()
 * takes its view out of the map.
 */
public final class Marker {
    private final View view;
    private LatLng position;
    private Object tag;

    /** Made by the map, which has already put view on screen. */
    public Marker(LatLng position, View view) {
        this.position = position;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Moves the marker; the map lays its view out again. */
    public void setPosition(LatLng position) {
        this.position = position;
        view.requestLayout();
    }

    public void setRotation(float degrees) {
        view.setRotation(degrees);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
