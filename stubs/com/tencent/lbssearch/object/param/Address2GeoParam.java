// Plain stand-in for the Tencent web-service search SDK's Address2GeoParam, for running this app under Robolectric.
package com.tencent.lbssearch.object.param;

/** Geocoding of a place name or address, optionally within a city. */
public class Address2GeoParam {
    private String address;
    private String region;

    public Address2GeoParam address(String address) {
        this.address = address;
        return this;
    }

    public Address2GeoParam region(String region) {
        this.region = region;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion() {
        return region;
    }
}
