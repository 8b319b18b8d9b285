/*
 * Receives the events NavigationEventBus fans out, one method per notify call; for example,
 * notifyDistance arrives as onRouteProgress with a status and the cached value6.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.tencentmap.navisdk.navigation.route.GuidanceListener.GuidanceInfo;

public interface RouteListener {
    void onLocationChanged(GuidanceInfo info);

    void onStateChanged(MatchedPoint info);

    void onStatusChanged(int status);

    void onSegmentProgress(RoutePointInfo info, float percent);

    void onRouteProgress(long distance, long time);

    void onProgressUpdated(long range, int distance);

    void onRouteChanged(Route route);

    void onRouteChangedWithMode(Route data, int mode);
}
