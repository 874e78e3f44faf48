// Plain stand-in for the Tencent web-service search SDK's Geo2AddressResultObject, for running this app under Robolectric.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

/** The address of a point and the places around it. */
public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public FormattedAddresses formatted_addresses = new FormattedAddresses();
        public AdInfo ad_info = new AdInfo();
        /** Empty unless the request asked for places. */
        public List<Poi> pois = new ArrayList<>();

        public static class FormattedAddresses {
            /** The address to show for the point. */
            public String recommend;
        }

        public static class AdInfo {
            /** Administrative (district) code, e.g. 110101. */
            public String adcode;
            /** Where the recommended address is. */
            public Location location;
        }

        public static class Poi {
            public String title;
            public String address;
            public Location location;
        }
    }
}
