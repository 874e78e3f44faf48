// Plain stand-in for the Tencent location SDK's TencentLocation, for running this app under Robolectric.
package com.tencent.map.geolocation;

/** One location fix, as the app reads it. */
public interface TencentLocation {
    /** The error code that comes with a good fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getCityCode();

    String getCity();

    String getDistrict();
}
