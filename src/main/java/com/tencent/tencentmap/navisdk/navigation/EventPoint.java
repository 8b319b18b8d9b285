/*
 * Mutable holder of five int fields, passed with an AttachedPoint to NaviCallback.onUpdateMapView.
 */
package com.tencent.tencentmap.navisdk.navigation;

public class EventPoint {
    public int type;
    public int pointIndex;
    public int segmentIndex;
    public int actionLength;
    public int intersection;

    public EventPoint() {
    }
}
