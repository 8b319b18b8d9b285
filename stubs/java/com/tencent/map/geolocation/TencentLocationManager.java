// Stand-in for the location SDK's TencentLocationManager: hands on the fixes of Android's LocationManager (gps and network).
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {
    private static TencentLocationManager instance;

    private final LocationManager system;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<TencentLocationListener, LocationListener>();

    private TencentLocationManager(Context context) {
        system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    /** Returns 0 when the updates were registered, 1 when no location service or permission is there. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        if (system == null || listener == null) return 1;
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new Fix(location), TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, TencentLocationListener.STATUS_ENABLED, "enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, TencentLocationListener.STATUS_DISABLED, "disabled");
            }
        };
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (system.getAllProviders().contains(provider)) {
                    system.requestLocationUpdates(provider, request.getInterval(), 0f, bridge, looper);
                }
            }
        } catch (SecurityException e) {
            listener.onStatusUpdate("gps", TencentLocationListener.STATUS_DENIED, "denied");
            return 1;
        }
        listeners.put(listener, bridge);
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        LocationListener bridge = listeners.remove(listener);
        if (bridge != null && system != null) system.removeUpdates(bridge);
    }

    /** The newest fix the system has (gps before network), or null. */
    public TencentLocation getLastKnownLocation() {
        if (system == null) return null;
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location l = system.getLastKnownLocation(provider);
                if (l != null) return new Fix(l);
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }

    /** A fix of the system's LocationManager; the address fields are empty (no geocoder). */
    static final class Fix implements TencentLocation {
        private final Location l;

        Fix(Location l) {
            this.l = l;
        }

        public float getAccuracy() { return l.getAccuracy(); }
        public String getAddress() { return ""; }
        public double getAltitude() { return l.getAltitude(); }
        public Integer getAreaStat() { return 0; }
        public float getBearing() { return l.getBearing(); }
        public String getCity() { return ""; }
        public String getCityCode() { return ""; }
        public int getCoordinateType() { return 0; }
        public int isMockGps() { return 0; }
        public String getDistrict() { return ""; }
        public long getElapsedRealtime() { return l.getElapsedRealtimeNanos() / 1000000L; }
        public int getRssi() { return 0; }
        public double getDirection() { return l.getBearing(); }
        public Bundle getExtra() { return l.getExtras() != null ? l.getExtras() : new Bundle(); }
        public double getLatitude() { return l.getLatitude(); }
        public double getLongitude() { return l.getLongitude(); }
        public String getName() { return ""; }
        public String getNation() { return ""; }
        public List<TencentPoi> getPoiList() { return new ArrayList<TencentPoi>(); }
        public String getProvider() { return l.getProvider(); }
        public String getProvince() { return ""; }
        public float getSpeed() { return l.getSpeed(); }
        public String getStreet() { return ""; }
        public String getStreetNo() { return ""; }
        public long getTime() { return l.getTime(); }
        public String getTown() { return ""; }
        public String getVillage() { return ""; }
    }
}
