/*
 * Holds a MapViewProvider and hands out its map view; once release drops the provider, getView
 * returns null instead.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.view.View;

public class MapViewWrapper {
    private MapViewProvider view = null;

    public MapViewWrapper(MapViewProvider view) {
        this.view = view;
    }

    public void release() {
        if (this.view != null) {
            this.view = null;
        }
    }

    public View getView() {
        return this.view == null ? null : this.view.getMapView();
    }
}
