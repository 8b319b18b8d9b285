package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * The weight (length) of one route step, used to share the remaining time among steps.
 */
public class RouteSegmentWeight {
    public int segmentIndex;
    public int length;
}
