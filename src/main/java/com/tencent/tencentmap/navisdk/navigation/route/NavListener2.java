/*
 * Receiver for navigation engine output: text messages, progress, drawables, points, lane info,
 * map updates and state events, most keyed by a string tag. NavigationController's forwarder
 * relays engine callbacks to an implementation of it.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.drawable.Drawable;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

public interface NavListener2 {
   void onStart();

   void onOffset(String tag, int offset);

   void onHint(String text);

   void onDebug(String text);

   void onWarning(String text);

   void onNotice(String text);

   void onError(String text);

   void onProgress(int progress);

   void onDrawable(String tag, Drawable drawable);

   void onMessage(String text);

   void onIndexEvent(String tag, int index);

   void onIndexedPoint(String tag, IndexedGeoPoint point);

   void onPoint(String tag, GeoPoint point);

   void onMapUpdate(String tag, MatchedPoint point, NavAction action);

   void onFlag(boolean enabled);

   void onLevel(String tag, int level);

   void onCount(String tag, int count);

   void onPathList(String tag, ArrayList<PathPoint> points);

   void onState(NavigationEvent event);

   void onSwitch(boolean enabled);

   void onIcon(String tag, Drawable drawable);

   void onPayload(String tag, LaneInfo2 laneInfo);

   void onRemove(String text);

   void onClear(String text);

   void onToggle(boolean enabled);

   void onDismiss(String text);

   void onPair(String first, String second);

   /**
    * The only member returning a value; the forwarder answers 0 in its place when no listener is
    * set.
    */
   int onQuery(NavRequest request);
}
