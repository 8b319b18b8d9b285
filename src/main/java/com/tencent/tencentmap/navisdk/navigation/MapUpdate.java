package com.tencent.tencentmap.navisdk.navigation;

/**
 * One position update of the guidance engine, handed to the main thread: the matched car point
 * and the next action's event point (either may be null).
 */
public class MapUpdate {
    public AttachedPoint attached;
    public EventPoint event;
}
