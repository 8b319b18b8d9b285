/*
 * Engine contract: give it a route, callback, listener and source, then start.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public interface NavEngine {
   void start();

   void setRouteCallback(GuidanceDispatcher callback);

   void setNavListener(NavListener2 listener);

   void setSource(NavListener3 source);

   boolean setRouteData(Route route);
}
