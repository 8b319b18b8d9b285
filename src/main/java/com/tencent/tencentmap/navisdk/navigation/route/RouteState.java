/*
 * Groups three route objects, each created at construction so no field starts null.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class RouteState
{
  public RouteGuidanceEventPoint config = new RouteGuidanceEventPoint();
  public RoutePointInfo style = new RoutePointInfo();
  public RouteTurnPoint summary = new RouteTurnPoint();
}
