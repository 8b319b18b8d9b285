package com.tencent.map.ama.navigation.data;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * The guidance data of a step as the route search gives it: road limits, lane counts, the action
 * and the branches at its end.
 */
public class NavSegment extends NavigationData {
    /** A road that branches off at the step's end. */
    public static class BranchInfo {
        public String name;
        public String kind;
        public GeoPoint point;
    }

    public int intersection;
    public int limitHeight;
    public int limitSpeed;
    public int maxLanes;
    public int minLanes;
    public int gradeId;
    public int actionLength;
    public int enterAction;
    public int formId;
    public int prevInterDist;
    public String accessorialInfo = "";
    public int ssType;
    public ArrayList<String> viewUrls = new ArrayList<String>();
    public ArrayList<BranchInfo> branches = new ArrayList<BranchInfo>();
}
