// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a device service that can't
// run here; only the members this app calls. The device's position comes from JVM system properties:
//   app.location.lat, app.location.lng (both needed for a fix), app.location.accuracy,
//   app.location.province, app.location.city, app.location.district, app.location.town,
//   app.location.street, app.location.citycode, app.location.name, app.location.address.
// Without lat/lng the listener gets TencentLocation.ERROR_UNKNOWN and a null location (no fix).
// Results are posted to the given looper (main looper by default), as the SDK calls back later.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class TencentLocationManager {

    private static volatile TencentLocationManager sInstance;
    private static boolean sUserAgreePrivacy;

    private final Map<TencentLocationListener, Runnable> mUpdates = new HashMap<>();

    private TencentLocationManager() {
    }

    public static void setUserAgreePrivacy(boolean agree) {
        sUserAgreePrivacy = agree;
    }

    /**
     * The context is ignored in this stub; the Tencent SDK uses it to reach the device's location
     * services.
     */
    public static TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TencentLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new TencentLocationManager();
                }
            }
        }
        return sInstance;
    }

    /** Repeated fixes every request interval until removeUpdates. Returns 0 when accepted. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        final Handler handler = new Handler(looper);
        final long interval = request == null ? 0 : request.getInterval();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mUpdates.get(listener) != this) {
                    return;
                }
                deliver(listener);
                if (interval > 0 && mUpdates.get(listener) == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        mUpdates.put(listener, task);
        handler.post(task);
        // Registration always succeeds with 0 in this stub, whereas the SDK returns a non-zero
        // code when it can't register, such as for a wrong key.
        return 0;
    }

    /** One fix (or the error) delivered once on the given looper. Returns 0 when accepted. */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        final Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mUpdates.get(listener) != this) {
                    return;
                }
                mUpdates.remove(listener);
                deliver(listener);
            }
        };
        mUpdates.put(listener, task);
        handler.post(task);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        mUpdates.remove(listener);
    }

    private static void deliver(TencentLocationListener listener) {
        SettingLocation fix = SettingLocation.read();
        if (fix == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location fix");
        } else {
            listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
        }
    }

    /** The fix read from the app.location.* settings. */
    private static final class SettingLocation implements TencentLocation {
        private final double lat;
        private final double lng;
        private final float accuracy;

        private SettingLocation(double lat, double lng, float accuracy) {
            this.lat = lat;
            this.lng = lng;
            this.accuracy = accuracy;
        }

        static SettingLocation read() {
            String lat = System.getProperty("app.location.lat");
            String lng = System.getProperty("app.location.lng");
            if (lat == null || lng == null) {
                return null;
            }
            try {
                // When app.location.accuracy is unset the fix reports a fixed 30 in this stub,
                // where the SDK reports the measured accuracy of each fix.
                return new SettingLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()),
                        Float.parseFloat(System.getProperty("app.location.accuracy", "30").trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private static String prop(String name) {
            return System.getProperty("app.location." + name);
        }

        @Override
        public String getProvider() {
            // The provider is fixed to network in this stub; the SDK reports the source of each
            // fix, such as gps or network.
            return "network";
        }

        @Override
        public double getLatitude() {
            return lat;
        }

        @Override
        public double getLongitude() {
            return lng;
        }

        @Override
        public float getAccuracy() {
            return accuracy;
        }

        @Override
        public String getName() {
            return prop("name");
        }

        @Override
        public String getAddress() {
            return prop("address");
        }

        @Override
        public String getProvince() {
            return prop("province");
        }

        @Override
        public String getCity() {
            return prop("city");
        }

        @Override
        public String getDistrict() {
            return prop("district");
        }

        @Override
        public String getTown() {
            return prop("town");
        }

        @Override
        public String getStreet() {
            return prop("street");
        }

        @Override
        public String getCityCode() {
            return prop("citycode");
        }

        @Override
        public String toString() {
            return "TencentLocation{" + lat + "," + lng + " " + getProvince() + getCity() + getDistrict() + "}";
        }
    }
}
