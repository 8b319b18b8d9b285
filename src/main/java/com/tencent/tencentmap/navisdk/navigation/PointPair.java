/*
 * Holds an AttachedPoint and an EventPoint in package-private fields, the same pair that
 * NaviCallback.onUpdateMapView takes.
 */
package com.tencent.tencentmap.navisdk.navigation;

public class PointPair {
    AttachedPoint attachedPoint;
    EventPoint eventPoint;

    public PointPair() {
    }
}
