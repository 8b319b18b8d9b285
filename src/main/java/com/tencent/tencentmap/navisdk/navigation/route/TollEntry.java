package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * One fee entry of a route summary.
 */
public class TollEntry {
    public String id;
    public String name;
    public int fee;
    public String amount;
    public String type;
}
