/*
 * Holds a point with the start and end indexes of its range.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class PathPoint {
   public GeoPoint point;
   public int startIndex;
   public int endIndex;
}
