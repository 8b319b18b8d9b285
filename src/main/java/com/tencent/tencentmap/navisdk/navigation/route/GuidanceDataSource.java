/*
 * Supplies guidance state: callers set a route and map points, then read the current index and
 * guidance info, or reset it.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

// 导航数据提供者
public interface GuidanceDataSource {

    // 切换路线
    void setRoute(Route route);

    // 设置地图点
    void setMapPoints(ArrayList<GeoPoint> points);

    // 获取当前位置
    int getCurrentIndex();

    void reset();

    // 获取当前导航数据
    GuidanceListener.GuidanceInfo getCurrentInfo();
}
