/*
 * Callback contract that receives a new width and height.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public abstract interface SizeChangedListener
{
  public abstract void onSizeChanged(int width, int height);
}
