// Plain stand-in for the Tencent web-service search SDK's Location, for running this app under Robolectric.
package com.tencent.lbssearch.object;

/** A point in degrees, as the search service takes and returns it. */
public class Location {
    public float lat;
    public float lng;

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }
}
