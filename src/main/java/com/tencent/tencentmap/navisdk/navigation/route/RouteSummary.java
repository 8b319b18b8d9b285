package com.tencent.tencentmap.navisdk.navigation.route;

import java.util.ArrayList;

/**
 * The toll summary of a route search, from its toll list: type, total fee, distance and the tolls.
 */
public class RouteSummary {
    public int type;
    public String totalFee;
    public int distance;
    public ArrayList<TollEntry> entries;
}
