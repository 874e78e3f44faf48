// Plain stand-in for the Tencent location SDK's TencentLocationManager, for running this app under
// Robolectric: there is no device, so the fix comes from a setting.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Each requestLocationUpdates posts one answer to the main looper, read at request time from the
 * system property redpacket.location = "lat,lon,cityCode,province,city,district" (e.g.
 * "39.9087,116.3975,110101,北京市,北京市,东城区"; the province is not used by the app and is skipped).
 * Without the property, or with a bad one, the answer is error 404 with a reason and no fix.
 * removeUpdates drops an answer not yet delivered.
 */
public final class TencentLocationManager {
    public static final String PROPERTY = "redpacket.location";
    private static final int ERROR_NO_FIX = 404;
    private static TencentLocationManager instance;
    private final Map<TencentLocationListener, Runnable> pending = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final String setting = System.getProperty(PROPERTY);
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (pending.get(listener) != this) {
                    return;
                }
                pending.remove(listener);
                Fix fix = Fix.parse(setting);
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_NO_FIX, setting == null
                            ? "no location: system property " + PROPERTY + " is not set"
                            : "bad " + PROPERTY + ": " + setting);
                }
            }
        };
        pending.put(listener, answer);
        new Handler(Looper.getMainLooper()).post(answer);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        pending.remove(listener);
    }

    private static final class Fix implements TencentLocation {
        double lat, lon;
        String cityCode, city, district;

        static Fix parse(String setting) {
            if (setting == null) {
                return null;
            }
            String[] f = setting.split(",", -1);
            if (f.length != 6) {
                return null;
            }
            Fix fix = new Fix();
            try {
                fix.lat = Double.parseDouble(f[0].trim());
                fix.lon = Double.parseDouble(f[1].trim());
            } catch (NumberFormatException e) {
                return null;
            }
            fix.cityCode = f[2].trim();
            fix.city = f[4].trim();
            fix.district = f[5].trim();
            return fix;
        }

        public double getLatitude() {
            return lat;
        }

        public double getLongitude() {
            return lon;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
