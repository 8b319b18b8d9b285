/*
 * Describes a pass point for CarRouteRequest: its POI and a kind byte. Kind 1 also carries a
 * start/end pair sent as the request bound, and an extra value sent as its scale.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.ama.poi.data.PoiData;
import com.tencent.map.lib.basemap.data.GeoPoint;

public class Waypoint
{
  public GeoPoint endPoint;
  public int extraValue;
  public byte kind;
  public String label = "";
  public GeoPoint startPoint;
  public PoiData poi;
  public int priority = 1;

  public Waypoint()
  {
  }

  public Waypoint(PoiData poi)
  {
    this.poi = poi.copy();
    this.kind = 0;
  }
}
