/*
 * Supplies what NavManager needs before guidance can begin: session id, route loader, engine
 * source, callback, listener, guide mode, and sound and vibration switches.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public abstract interface NavConfig
{
  public abstract NavCallback2 getCallback();

  public abstract NavigationSource getEngine();

  public abstract int getGuideMode();

  public abstract NavListener getListener();

  public abstract ResourceLoader getRoute();

  public abstract String getSessionId();

  public abstract boolean isSoundEnabled();

  public abstract boolean isVibrateEnabled();
}
