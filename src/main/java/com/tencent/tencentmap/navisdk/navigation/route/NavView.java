package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * What the guidance controller shows: spoken requests, turn and lane pictures, events and
 * progress. NavigationController2 implements it and hands each call on to the navigation listener.
 */
public interface NavView {
    int speak(NavRequest request);

    void notifyRoutePassed();

    void notifyRouteDeviated();

    void notifyTrafficJam();

    void notifyRouteChanged();

    void notifyRouteLeft();

    void pauseNavigation();

    void onStart();

    void fetchRoute();

    void updateRouteLines(ArrayList<PathPoint> pathPoints);

    void updateOverlay(LaneInfo2 info);

    void updateArrowIcon(Drawable drawable);

    void updateTurnIcon(Drawable drawable);

    void showLaneInfo(RoutePointInfo info);

    void notifyArrived(int pointIndex);

    void notifyLeft(int pointIndex);

    void setCurrentIndex(int segmentIndex);

    void notifyEvent(NavigationEvent info);

    void updateSegmentProgress(RoutePointInfo info, float percent);
}
