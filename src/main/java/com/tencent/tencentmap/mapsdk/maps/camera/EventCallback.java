/*
 * Receives a point event that carries a name and a geographic point.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public interface EventCallback {
    public void onEvent(PointEvent event);
}
