// Plain stand-in for the Tencent web-service search SDK's Address2GeoResultObject, for running this app under Robolectric.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

/** Where a named place or address is. */
public class Address2GeoResultObject extends BaseObject {
    public Address2GeoResult result;

    public static class Address2GeoResult {
        public Location location;
    }
}
