/*
 * Receives what each RouteEventPoller poll yields: validated on-route events, and traffic times
 * for the requested segment index, both keyed by route id.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import java.util.ArrayList;

import nornefen.Segment;

public abstract interface TrafficListener
{
  public abstract void onRouteEvents(String routeId, ArrayList<NavigationEvent> events);

  public abstract void onTrafficTime(String routeId, int segmentIndex, ArrayList<Segment> segments);
}
