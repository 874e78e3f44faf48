// Plain stand-in for the Tencent location SDK's TencentLocationRequest, for running this app under Robolectric.
package com.tencent.map.geolocation;

/** A location request; its level is accepted and ignored (a fix always carries the address fields). */
public final class TencentLocationRequest {
    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
