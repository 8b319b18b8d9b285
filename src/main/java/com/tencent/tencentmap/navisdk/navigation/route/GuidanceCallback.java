/*
 * Receives what GuidanceDispatcher forwards: progress changes, forwarded or ended guidance, and
 * speed-limit and lane changes, one method for each.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

// 导航指令回调
public interface GuidanceCallback {

    void onFlagChanged(boolean flag);

    void onDistanceChanged(int distance);

    // 导航状态更新信息
    void onInfo(GuidanceListener.GuidanceInfo info);

    void onEnd();

    // 限速变化
    void onSpeedLimitChanged(int speedLimit);

    // 车道信息变化
    void onLaneChanged(int lane);

}
