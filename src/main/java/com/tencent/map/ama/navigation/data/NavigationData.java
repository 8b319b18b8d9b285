package com.tencent.map.ama.navigation.data;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.navisdk.navigation.route.RoutePointInfo;

import java.util.ArrayList;

/**
 * The guidance data of one route step: its turn text and distance, its point tips, the road names
 * along it and the turn arrow pictures.
 */
public class NavigationData {
    /** A turn arrow picture at a point, with an alternate picture. */
    public static class ArrowData {
        public GeoPoint point;
        public String imageUrl;
        public String imageUrlAlt;
    }

    public int segmentIndex;
    public int value1;
    public int value2;
    public int value3;
    /** Length of the step in metres. */
    public int distance;
    public int headingFlag;
    public String turnText = "";
    public int exitCount;
    public ArrayList<RoutePointInfo> tips = new ArrayList<RoutePointInfo>();
    public ArrayList<String> roadNames = new ArrayList<String>();
    public ArrayList<ArrowData> arrows = new ArrayList<ArrowData>();
}
