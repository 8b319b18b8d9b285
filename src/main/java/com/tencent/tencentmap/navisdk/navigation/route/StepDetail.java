package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * The roads of a step's turn: the road before and after it and the turn angle.
 */
public class StepDetail {
    public String roadName = "";
    public String nextRoadName = "";
    public int turnAngle;
    public int distance;
}
