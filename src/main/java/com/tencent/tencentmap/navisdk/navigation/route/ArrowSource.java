/*
 * Holds one arrow image's URL and its map point, both public and mutable.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class ArrowSource {

    public String imageUrl;
    public GeoPoint point;

}
