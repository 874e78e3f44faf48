// Plain stand-in for the Tencent location SDK's TencentLocationListener, for running this app under Robolectric.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error is TencentLocation.ERROR_OK with a fix; otherwise location is null and reason says why. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** Never called by this stand-in. */
    void onStatusUpdate(String name, int status, String desc);
}
