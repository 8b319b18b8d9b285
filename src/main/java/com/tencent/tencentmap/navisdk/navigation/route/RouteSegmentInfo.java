package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * A named road section of a route, with its length and the point indexes it spans.
 */
public class RouteSegmentInfo {
    public String name;
    public String exitName;
    public int roadLength;
    public int segmentStart;
    public int segmentEnd;
}
