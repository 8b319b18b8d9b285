// Stand-in for the map SDK's CameraUpdateFactory: builds the camera changes the app asks for.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(new CameraPosition(target, -1, -1, Float.NaN));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom, -1, Float.NaN));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(new CameraPosition(null, zoom, -1, Float.NaN));
    }

    public static CameraUpdate rotateTo(float bearing, float tilt) {
        return new CameraUpdate(new CameraPosition(null, -1, tilt, bearing));
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate(null, bounds, left, right, top, bottom);
    }
}
