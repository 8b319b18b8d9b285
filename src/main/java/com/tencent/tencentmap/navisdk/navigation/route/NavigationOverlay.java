/*
 * Declares what a navigation map overlay offers: adding items from NavRequest, showing, hiding and
 * selecting everything or one index, and setting icons, styles, route, segments and camera. It
 * also declares starting and stopping animation, zooming to the route, clearing and releasing.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract interface NavigationOverlay
{
  public abstract int addItem(NavRequest request);

  public abstract void clearAll();

  public abstract void hide();

  public abstract void hideIndex(int index);

  public abstract void release();

  public abstract void select();

  public abstract void selectIndex(int index);

  public abstract void setArrowIcon(Drawable icon);

  public abstract void setCamera(NavigationEvent event);

  public abstract void setIcon(Drawable icon);

  public abstract void setRoute(LaneInfo2 route);

  public abstract void setSegments(ArrayList<PathPoint> segments);

  public abstract void setStyle(RouteTurnPoint style);

  public abstract void setStyleWithAlpha(RouteTurnPoint style, float alpha);

  public abstract void show();

  public abstract void showIndex(int index);

  public abstract void startAnimation();

  public abstract void stopAnimation();

  public abstract void zoomToRoute();
}
