/*
 * Pairs a RouteTurnPoint with an int turnIndex and has no behavior of its own.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class RouteTurnHolder {
    public int turnIndex;
    public RouteTurnPoint turnPoint;
}
