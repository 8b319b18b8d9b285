/*
 * PoiData subclass that adds one free-text string field.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.ama.poi.data.PoiData;

public class RoutePoi extends PoiData
{
  public String text;

  public RoutePoi()
  {
  }
}
