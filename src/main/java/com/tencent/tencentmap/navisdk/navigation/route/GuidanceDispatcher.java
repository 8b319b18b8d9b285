/*
 * Connects a NavigationSource to one GuidanceCallback. register subscribes this object to both
 * update streams, and unregister removes it and sets stopped so later updates are dropped.
 * Guidance updates pass through updateLaneState, which reports limit and lane changes. A type-2
 * update is then copied into lastInfo and forwarded, and any other type fires onEnd once if no
 * type-2 update came first. Progress updates reach the callback only when they change, except the
 * first one.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.tencentmap.navisdk.navigation.route.GuidanceListener.GuidanceInfo;

import com.tencent.map.lib.basemap.data.GeoPoint;

// 导航指令处理者
// 可以监听各种引导信息
public class GuidanceDispatcher implements GuidanceListener, ProgressListener {

    private NavigationSource source;

    // 回调处理
    private GuidanceCallback callback;

    // 路线编号
    private int routeId;

    // 是否启动
    private boolean started = false;

    // 是否有事件
    private boolean eventReached = false;

    // 线路状态
    private boolean lastFlag = true;

    /**
     * The starting values of lastFlag and lastLane are never compared, because the first progress
     * update takes the not-started branch and overwrites both.
     */
    private int lastLane = 3;

    // 是否结束
    private boolean finished = false;

    // 停止接收指令、防止处理已经完全终止的指令
    private boolean stopped = false;

    // 速度限制
    private int currentLimit = 0;

    // 当前车道
    private int currentLane = 0;

    /**
     * The single copy of the latest type-2 update, refilled in place each time; it is null until
     * the first one arrives.
     */
    public GuidanceInfo lastInfo;

    public static boolean debugEnabled = false;

    public GuidanceDispatcher(int id, NavigationSource source) {
        this.routeId = id;
        this.source = source;
    }

    public synchronized void register(GuidanceCallback callback) {
        this.callback = callback;
        this.stopped = false;
        if (source != null) {
            source.addStateListener(this);
            source.addGuidanceListener(this);
        }
    }

    /**
     * stopped is set first, so updates that arrive during or after the removal return at once.
     */
    public synchronized void unregister() {
        stopped = true;
        callback = null;
        if (source != null) {
            // 注销侦听器
            source.removeStateListener(this);
            source.removeGuidanceListener(this);
        }
    }

    // 根据路线信息和点信息获取一个生成当前状态的方法
    public GuidanceInfo buildInfo(Route route) {
        GuidanceInfo info = null;
        if ((route != null) && (route.points != null) && (route.points.size() >= 2)) {
            // 开始点信息
            GeoPoint lp = route.points.get(0);
            if (lp != null) {
                // Fields not set here keep their defaults, such as type -1. The coordinates are
                // divided by 1,000,000.0, so 39908000 becomes 39.908.
                info = new GuidanceInfo();
                // 位置信息
                info.startLat = lp.a() / 1000000.0;
                info.startLng = lp.b() / 1000000.0;
                // 车头方向
                info.lng = GeoConverter.getDistanceMeters(lp, route.points.get(1));
                // 速度
                info.heading = (source == null) ? 0 : source.getSpeed();
            }
        }
        return info;
    }

    /**
     * Returns lastInfo itself, so a later type-2 update changes the object the caller holds.
     */
    public GuidanceInfo getInfo() {
        return lastInfo;
    }

    public int getCurrentLimit() {
        return currentLimit;
    }

    public int getRouteId() {
        return routeId;
    }

    // 更新事件信息
    // 导航事件结束
    @Override
    public void onInfo(GuidanceInfo info) {
        if (stopped) {
            return;
        }
        // Runs for every update type, so limit and lane changes are reported even when the update
        // itself is not forwarded.
        updateLaneState(info);
        // Copying field by field keeps lastInfo as one object owned by the dispatcher, separate
        // from the info passed in.
        if (info.type == 2) {
            eventReached = true;
            if (lastInfo == null) {
                lastInfo = new GuidanceInfo();
            }
            lastInfo.endLng = info.endLng;
            lastInfo.lat = info.lat;
            lastInfo.endLat = info.endLat;
            lastInfo.lng = info.lng;
            lastInfo.startLat = info.startLat;
            lastInfo.nextRoadName = info.nextRoadName;
            lastInfo.roadName = info.roadName;
            lastInfo.signText = info.signText;
            lastInfo.startLng = info.startLng;
            lastInfo.heading = info.heading;
            lastInfo.type = info.type;
            lastInfo.tollFlag = info.tollFlag;
            lastInfo.speedLimit = info.speedLimit;
            lastInfo.laneIndex = info.laneIndex;
            lastInfo.time = info.time;

            if (callback != null) {
                callback.onInfo(lastInfo);
            }
        } else if (!eventReached && !finished) {
            if (callback != null) {
                callback.onEnd();
            }
            // Set even when no callback is present, so that end is consumed without being
            // delivered.
            finished = true;
        }
    }

    /**
     * Only state and lane are used. State 1 counts as asleep and any other value as awake.
     */
    @Override
    public void onProgress(int type, int state, int lane) {
        if (stopped) {
            return;
        }
        boolean asleep = state == 1;
        if (started) {
            // A state change wins: going from awake in lane 2 to asleep in lane 3 fires only
            // onFlagChanged(true), yet lane 3 is still stored below.
            if ((lastFlag != asleep) || (lastLane != lane)) {
                if (lastFlag != asleep) {
                    // 状态被改变了
                    if (callback != null) {
                        callback.onFlagChanged(asleep);
                    }
                } else if (lastLane != lane) {
                    if (callback != null) {
                        callback.onDistanceChanged(lane);
                    }
                }
            }
        } else {
            // The first update is reported either way: an awake state goes to
            // onFlagChanged(false), and an asleep state goes to onDistanceChanged with the lane.
            started = true;

            if (!asleep) {
                  if(callback != null) {
                        callback.onFlagChanged(asleep);
                    }
                } else {
                    if(callback != null) {
                        callback.onDistanceChanged(lane);
                    }
            }
        }

        lastFlag = asleep;
        lastLane = lane;
    }

    /**
     * Each value is reported only when it differs from the last one. Both start at 0, so a first
     * update with limit 0 or lane 0 reports nothing.
     */
    private void updateLaneState(GuidanceInfo info) {
        if (info == null) {
            return;
        }
        // 限速
        if (currentLimit != info.speedLimit) {
            currentLimit = info.speedLimit;
            if (callback != null) {
                callback.onSpeedLimitChanged(currentLimit);
            }
        }
        // 车道变化
        if (currentLane != info.laneIndex) {
            currentLane = info.laneIndex;
            if (callback != null) {
                callback.onLaneChanged(currentLane);
            }
        }
    }
}
