/*
 * Mutable data holder with public fields and no logic; NaviCallback.onUpdateMapView receives one
 * along with an EventPoint, and PointPair holds the same two.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class AttachedPoint {
    public LatLng location;
    public LatLng attached;
    public float direction;
    public float velocity;
    public int segmentIndex;
    public int prePointIndex;
    public boolean isValidAttach;

    public AttachedPoint() {
    }
}
