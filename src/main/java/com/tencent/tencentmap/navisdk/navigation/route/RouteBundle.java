package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * What the guidance engine answers for one position: the matched point on the route, the next
 * guidance point and the current segment's point info.
 */
public class RouteBundle {
    public RouteTurnPoint turnPoint = new RouteTurnPoint();
    public RouteGuidanceEventPoint guidanceEventPoint = new RouteGuidanceEventPoint();
    public RoutePointInfo pointInfo = new RoutePointInfo();
}
