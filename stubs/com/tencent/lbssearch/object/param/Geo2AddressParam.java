// Plain stand-in for the Tencent web-service search SDK's Geo2AddressParam, for running this app under Robolectric.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

/** Reverse geocoding of a point, with or without the places around it. */
public class Geo2AddressParam {
    private Location location;
    private boolean poi;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    public Geo2AddressParam get_poi(boolean poi) {
        this.poi = poi;
        return this;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isGetPoi() {
        return poi;
    }
}
