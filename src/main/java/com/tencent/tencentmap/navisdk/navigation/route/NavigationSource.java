/*
 * Source of progress and guidance updates, with add and remove methods for each listener type,
 * plus the current vehicle speed.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

// 导航数据源
public interface NavigationSource {

    void addStateListener(ProgressListener l);

    void removeStateListener(ProgressListener l);

    void addGuidanceListener(GuidanceListener l);

    void removeGuidanceListener(GuidanceListener l);

    // 当前车辆速度
    double getSpeed();
}
