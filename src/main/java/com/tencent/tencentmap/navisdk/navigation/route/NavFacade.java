/*
 * Thin entry point that forwards configuration, guide start and guide stop to the NavManager
 * singleton.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class NavFacade
{
  public void setConfig(NavConfig config)
  {
    NavManager.getInstance().setConfig(config);
  }

  public void startGuide(Route route)
  {
    NavManager.getInstance().startGuide(route);
  }

  public void stopGuide()
  {
    NavManager.getInstance().stopGuide();
  }
}
