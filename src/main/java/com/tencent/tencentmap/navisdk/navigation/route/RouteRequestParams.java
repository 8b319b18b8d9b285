/*
 * Supplies RouteEventPoller with the route to watch, the HTTP client, and the position, user,
 * device and segment values placed in each poll request.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public abstract interface RouteRequestParams
{
  public abstract int getCurPos();

  public abstract ResourceLoader getHttpClient();

  public abstract String getImei();

  public abstract Route getRoute();

  public abstract int getSegmentIndex();

  public abstract long getUserId();
}
