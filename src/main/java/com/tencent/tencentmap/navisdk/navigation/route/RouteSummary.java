package com.tencent.tencentmap.navisdk.navigation.route;

import java.util.ArrayList;

/**
 * The fare summary of a route search: type, total fee, distance and the fee entries.
 */
public class RouteSummary {
    public int type;
    public String totalFee;
    public int distance;
    public ArrayList<TollEntry> entries;
}
