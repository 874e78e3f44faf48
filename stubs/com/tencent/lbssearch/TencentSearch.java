// Plain stand-in for the Tencent web-service search SDK's TencentSearch, for running this app under
// Robolectric: instead of the web service it answers from the place list places.tsv beside it.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject.ReverseAddressResult;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each call answers its listener once, posted to the main looper: onSuccess(0, result), or
 * onFailure(404, reason, null) when nothing matches (search: only for a blank keyword; a keyword
 * that matches nothing gets an empty result).
 * geo2address: the nearest place within 20 km gives the address, adcode and location; with get_poi,
 * the places within 2 km of the point, nearest first (at most 10). search: places whose name or
 * address contains the keyword, within the region's city if one is given. address2geo: the place
 * whose name equals the address, else the first whose name or address contains it, within the region.
 */
public class TencentSearch {
    private static final double ADDRESS_RANGE_M = 20000;
    private static final double POI_RANGE_M = 2000;
    private static final int MAX_POIS = 10;
    private static List<Place> places;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        final Location at = param.getLocation();
        List<Place> near = new ArrayList<>();
        if (at != null) {
            for (Place p : places()) {
                if (p.metresTo(at) <= ADDRESS_RANGE_M) {
                    near.add(p);
                }
            }
            Collections.sort(near, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(a.metresTo(at), b.metresTo(at));
                }
            });
        }
        if (near.isEmpty()) {
            fail(listener, "no address known near this point");
            return;
        }
        Place first = near.get(0);
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result = new ReverseAddressResult();
        answer.result.formatted_addresses.recommend = first.address;
        answer.result.ad_info.adcode = first.adcode;
        answer.result.ad_info.location = first.location();
        for (Place p : near) {
            if (param.isGetPoi() && answer.result.pois.size() < MAX_POIS && p.metresTo(at) <= POI_RANGE_M) {
                ReverseAddressResult.Poi poi = new ReverseAddressResult.Poi();
                poi.title = p.name;
                poi.address = p.address;
                poi.location = p.location();
                answer.result.pois.add(poi);
            }
        }
        succeed(listener, answer);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        SearchResultObject answer = new SearchResultObject();
        for (Place p : matching(param.getKeyword(), param.getRegion())) {
            SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
            d.title = p.name;
            d.address = p.address;
            d.location = p.location();
            answer.data.add(d);
        }
        if (param.getKeyword() == null || param.getKeyword().trim().isEmpty()) {
            fail(listener, "no keyword");
        } else {
            succeed(listener, answer);
        }
    }

    public void address2geo(Address2GeoParam param, HttpResponseListener listener) {
        List<Place> found = matching(param.getAddress(), param.getRegion());
        if (found.isEmpty()) {
            fail(listener, "no place matches \"" + param.getAddress() + "\"");
            return;
        }
        Place best = found.get(0);
        for (Place p : found) {
            if (p.name.equals(param.getAddress())) {
                best = p;
                break;
            }
        }
        Address2GeoResultObject answer = new Address2GeoResultObject();
        answer.result = new Address2GeoResultObject.Address2GeoResult();
        answer.result.location = best.location();
        succeed(listener, answer);
    }

    /** Places whose name or address contains text, in the region's city when region is given. */
    private static List<Place> matching(String text, String region) {
        List<Place> found = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return found;
        }
        for (Place p : places()) {
            boolean inRegion = region == null || region.isEmpty()
                    || p.city.contains(region) || region.contains(p.city);
            if (inRegion && (p.name.contains(text.trim()) || p.address.contains(text.trim()))) {
                found.add(p);
            }
        }
        return found;
    }

    private void succeed(final HttpResponseListener listener, final BaseObject answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(0, answer);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final String reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(404, reason, null);
            }
        });
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    TencentSearch.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    if (!line.startsWith("#") && f.length == 7) {
                        list.add(new Place(f));
                    }
                }
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("cannot read places.tsv beside TencentSearch", e);
            }
            places = list;
        }
        return places;
    }

    private static final class Place {
        final String name, address, city, adcode;
        final double lat, lng;

        Place(String[] f) {
            name = f[0];
            address = f[1];
            lat = Double.parseDouble(f[2]);
            lng = Double.parseDouble(f[3]);
            city = f[4];
            adcode = f[6];
        }

        Location location() {
            return new Location().lat((float) lat).lng((float) lng);
        }

        /** Flat-earth distance, good enough over a few kilometres. */
        double metresTo(Location l) {
            double dy = (l.lat - lat) * 111320;
            double dx = (l.lng - lng) * 111320 * Math.cos(Math.toRadians(lat));
            return Math.hypot(dx, dy);
        }
    }
}
