/*
 * Pairs a GeoPoint with an integer index.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class IndexedGeoPoint {
   public int index;
   public GeoPoint point;

   @Override
   public boolean equals(Object other) {
      boolean same = false;
      if(other instanceof IndexedGeoPoint) {
         IndexedGeoPoint that = (IndexedGeoPoint)other;
         // Equal only when the indexes match and this point is non-null and equal to the other's,
         // so two instances with null points are unequal.
         if(that != null && this.index == that.index && this.point != null && this.point.equals(that.point)) {
            same = true;
         }
      }

      return same;
   }
}
