/*
 * Receives route changes, guidance status updates and the stop signal that NavManager relays from
 * the engine.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public abstract interface NavListener
{
  public abstract void onRouteChanged(Route route);

  public abstract void onStatusChanged(GuidanceDataSource src);

  public abstract void onStop();
}
