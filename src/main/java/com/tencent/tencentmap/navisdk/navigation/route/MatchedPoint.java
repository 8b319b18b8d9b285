/*
 * Holds one matched position: raw and attached points, segment and previous-point indexes,
 * direction, speed and a validity flag.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class MatchedPoint {
   public GeoPoint location;
   public GeoPoint attached;
   public int segmentIndex;
   public int prePointIndex = -1;
   public float direction;
   public float speed;
   public boolean valid;

   @Override
   public String toString() {
      String text;
      // Yields null unless both points are set; speed and valid are never printed.
      if(this.location != null && this.attached != null) {
         text = "[location:(" + this.location.toString() + ")" + "," + "attached:(" + this.attached.toString() + ")" + "," + "segmentIndex:" + this.segmentIndex + "," + "prePointIndex:" + this.prePointIndex + "," + "direction:" + this.direction + "]";
      } else {
         text = null;
      }

      return text;
   }
}
