// Stand-in for the map SDK's CameraUpdate: a change of the camera, applied by TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdate {
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padLeft, padRight, padTop, padBottom;

    CameraUpdate(CameraPosition position) {
        this(position, null, 0, 0, 0, 0);
    }

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.position = position;
        this.bounds = bounds;
        padLeft = left;
        padRight = right;
        padTop = top;
        padBottom = bottom;
    }
}
