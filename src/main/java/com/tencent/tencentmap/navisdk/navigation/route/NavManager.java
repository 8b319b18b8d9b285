/*
 * Coordinates turn-by-turn guidance through a lazily created singleton. setConfig must succeed
 * first: it sets started only when the configuration carries a session id, a route loader, an
 * engine source, a callback and a listener. startGuide then builds or reuses the engine and
 * attaches three adapters. CallbackForwarder relays engine callbacks to the configured callback
 * and records the last matched point index. GuidanceDispatcher receives the guide mode and engine
 * source, and ListenerDelegate turns engine state into NavListener calls. The sound and vibration
 * queries answer false until started.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.drawable.Drawable;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.Iterator;

public class NavManager
{
  private static NavManager instance;
  public NavConfig config;
  public NavEngine engine;
  public NavListener listener;
  public int lastStatus;
  public ResourceLoader route;
  public String sessionId;
  public boolean started;

  /**
   * Returns a fixed Chinese hint: 1 gives the destination text and 2 the weak GPS signal text; any
   * other type gives null.
   */
  public static String getHint(int type)
  {
    String str;
    switch (type)
    {
    case 1:
      str = "目的地";
      break;
    case 2:
      str = "GPS信号弱";
      break;
    default:
      str = null;
      break;
    }
    return str;
  }

  private NavManager()
  {
    this.engine = null;
    this.listener = null;
    this.started = false;
  }

  /**
   * Creates the instance on the first call; later calls return the same one.
   */
  public static NavManager getInstance()
  {
    if (instance == null)
      instance = new NavManager();
    return instance;
  }

  // Counts how many route nodes lie at or before the given distance, starting from -1.
  public static int findPassedIndex(Route route, int distance)
  {
    int index;
    // Routes with fewer than three nodes give -1. Scanning stops at the first node beyond the
    // distance. With node distances 0, 100 and 250 and a distance of 200, the result is 1.
    if ((route != null) && (route.nodes != null) && (route.nodes.size() >= 3))
    {
      Iterator<RouteNode> iterator = route.nodes.iterator();
      index = -1;
      while (iterator.hasNext() && (((RouteInfoBase) iterator.next()).getDistance() <= distance))
        index++;
    }
    else
    {
      index = -1;
    }
    return index;
  }

  /**
   * Each step only runs if the previous one passed. A config that fails a later check still
   * replaces sessionId, route and possibly config, but leaves started and listener as they were.
   */
  public synchronized void setConfig(NavConfig navConfig)
  {
    if (navConfig != null)
    {
      this.sessionId = navConfig.getSessionId();
      if (!TextUtil.isEmpty(this.sessionId))
      {
        this.route = navConfig.getRoute();
        if (this.route != null)
        {
          this.config = navConfig;
          if ((navConfig.getEngine() != null) && (navConfig.getCallback() != null) && (navConfig.getListener() != null))
          {
            this.listener = this.config.getListener();
            this.started = true;
          }
        }
      }
    }
  }

  public boolean isSoundEnabled()
  {
    boolean bool;
    // Reads the live config on each call, so once started, later config changes show through.
    if (this.started)
      bool = this.config.isSoundEnabled();
    else
      bool = false;
    return bool;
  }

  public boolean isVibrateEnabled()
  {
    boolean bool;
    if (this.started)
      bool = this.config.isVibrateEnabled();
    else
      bool = false;
    return bool;
  }

  public synchronized void startGuide(Route route)
  {
    if (this.started)
    {
      // The engine is created once and reused across startGuide calls. The adapters are replaced
      // on every call, and the route is handed over only after they are attached.
      if (this.engine == null)
        this.engine = new NavigationController2();
      this.engine.setNavListener(new CallbackForwarder());
      this.engine.setRouteCallback(new GuidanceDispatcher(this.config.getGuideMode(), this.config.getEngine()));
      this.engine.setSource(new ListenerDelegate());
      this.engine.setRouteData(route);
    }
  }

  public synchronized void stopGuide()
  {
    if (this.engine != null)
      this.engine.start();
  }

  private class CallbackForwarder
    implements NavCallback2
  {
    /**
     * Captured when the forwarder is built, so a later setConfig only reaches it through the next
     * startGuide.
     */
    private NavCallback2 callback = NavManager.this.config.getCallback();

    public CallbackForwarder()
    {
    }

    @Override
    public void onCount(String key, int value)
    {
      this.callback.onCount(key, value);
    }

    @Override
    public void onDismiss(String key)
    {
      this.callback.onDismiss(key);
    }

    @Override
    public void onDrawable(String key, Drawable drawable)
    {
      this.callback.onDrawable(key, drawable);
    }

    @Override
    public void onIcon(String key, Drawable drawable)
    {
      this.callback.onIcon(key, drawable);
    }

    @Override
    public void onLevel(String key, int value)
    {
      this.callback.onLevel(key, value);
    }

    @Override
    public void onMapUpdate(String key, MatchedPoint matchedPoint, NavAction action)
    {
      // Keeps the previous point index of the latest match before forwarding; a null match leaves
      // lastStatus unchanged and is still forwarded.
      if (matchedPoint != null)
        NavManager.this.lastStatus = matchedPoint.prePointIndex;
      this.callback.onMapUpdate(key, matchedPoint, action);
    }

    @Override
    public void onMessage(String key)
    {
      this.callback.onMessage(key);
    }

    @Override
    public void onOffset(String key, int value)
    {
      this.callback.onOffset(key, value);
    }

    @Override
    public void onPathList(String key, ArrayList<PathPoint> list)
    {
      this.callback.onPathList(key, list);
    }

    @Override
    public void onPayload(String key, LaneInfo2 laneInfo)
    {
      this.callback.onPayload(key, laneInfo);
    }

    @Override
    public void onPoint(String key, GeoPoint point)
    {
      this.callback.onPoint(key, point);
    }

    @Override
    public void onPair(String key, String value)
    {
      this.callback.onPair(key, value);
    }

    @Override
    public void onProgress(int progress)
    {
      this.callback.onProgress(progress);
    }

    @Override
    public int onQuery(NavRequest request)
    {
      return this.callback.onQuery(request);
    }

    @Override
    public void onRemove(String key)
    {
      this.callback.onRemove(key);
    }

    @Override
    public void onState(NavigationEvent event)
    {
      this.callback.onState(event);
    }

    @Override
    public void onIndexEvent(String key, int value)
    {
      this.callback.onIndexEvent(key, value);
    }

    @Override
    public void onStart()
    {
      this.callback.onStart();
    }

    @Override
    public void onFlag(boolean enabled)
    {
      this.callback.onFlag(enabled);
    }

    @Override
    public void onError(String key)
    {
      this.callback.onError(key);
    }

    @Override
    public void onClear(String key)
    {
      this.callback.onClear(key);
    }

    @Override
    public void onNotice(String key)
    {
      this.callback.onNotice(key);
    }

    @Override
    public void onWarning(String key)
    {
      this.callback.onWarning(key);
    }

    @Override
    public void onSwitch(boolean enabled)
    {
      this.callback.onSwitch(enabled);
    }

    @Override
    public void onToggle(boolean enabled)
    {
      this.callback.onToggle(enabled);
    }

    @Override
    public void onDebug(String key)
    {
      this.callback.onDebug(key);
    }

    @Override
    public void onHint(String key)
    {
      this.callback.onHint(key);
    }

    @Override
    public void onIndexedPoint(String key, IndexedGeoPoint point)
    {
      this.callback.onIndexedPoint(key, point);
    }
  }

  private class ListenerDelegate
    implements NavListener3
  {
    private ListenerDelegate()
    {
    }

    @Override
    public void onState(GuidanceDataSource dataSource)
    {
      // Reads the listener field on each call, so it follows the latest listener set by setConfig
      // rather than the one present at startGuide.
      NavManager.this.listener.onStatusChanged(dataSource);
    }

    @Override
    public void reset()
    {
      NavManager.this.listener.onStop();
    }

    @Override
    public void setRoute(Route route)
    {
      NavManager.this.listener.onRouteChanged(route);
    }
  }
}
