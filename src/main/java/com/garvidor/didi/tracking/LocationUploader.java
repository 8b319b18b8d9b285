/*
 * Sends the driver's coordinate over the push connection on a self-rescheduling timer. Its period
 * depends on the latest trip order and on whether the driver is standing still. Each run of
 * uploadTask picks an interval with getUploadInterval, sends if online, schedules itself again and
 * then passes the current fix to handleLocation. With no order and uploadEnabled true,
 * handleLocation lengthens idleInterval while fixes stay inside a small circle and resets it once
 * they spread out. onDepart and onFinish switch this on and off.
 */
package com.garvidor.didi.tracking;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;

/**
 *<p>标题：LocationUploader</p>
 *<p>描述：司机手机自带变化算法，自适应坐标上传间隔。已经接单状态不能动态调整</p>
 */
public class LocationUploader {

    public static final LocationUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private int	strivedOrderInterval	= 1000;// 抢单界面坐标上传间隔,单位毫秒
    /**
     * When false, set by onDepart, handleLocation collects no points and getUploadInterval uses
     * the server interval instead of idleInterval. Sending is not gated by this flag.
     */
    private boolean uploadEnabled= true;
    private long idleInterval	= 5000;// 非抢单界面空闲坐标上传间隔,单位毫秒
    /**
     * Counts consecutive still fixes; it is not reset by the 500-point cluster clear, so the
     * multiplier keeps growing.
     */
    private int	pointCount = 0;
    private int	intervalMultiplier = 1;
    private PointCluster pointCluster = new PointCluster();

    private static class SingletonHolder {
        private static final LocationUploader INSTANCE = new LocationUploader();
    }

    public void setStrivedOrderInterval(int strivedOrderInterval) {
        this.strivedOrderInterval = strivedOrderInterval;
        DriverLog.logDebug("setStrivedOrderInterval:" + this.strivedOrderInterval);
    }

    /**
     * 用户操作时
     */
    public void onUserOperation() {
        // The task removes its pending delayed run, so the timer restarts from now rather than a
        // second chain starting.
        MainThreadHelper.post(uploadTask);
        DriverLog.logDebug("upload location：用户操作触发一次上报");
    }

    /**
     * 用户出车时
     */
    public void onDepart() {
        uploadEnabled = false;
        MainThreadHelper.post(uploadTask);
        DriverLog.logDebug("upload location：用户出车触发一次上报");
    }

    /**
     * 用户收车时
     */
    public void onFinish() {
        uploadEnabled = true;
        DriverLog.logDebug("upload location：用户收车");
    }

    /**
     * 获取上传坐标间隔,单位：毫秒
     */
    public long getUploadInterval() {
        // Example: a type-1 order at state 2 uses strivedOrderInterval (1000 ms by default), while
        // at state 3 a server value of 10 gives 10 × 1000 = 10000 ms. Other trip types use
        // strivedOrderInterval only when mOrderType is 0.
        TripOrder latestOrder = TripOrderManager.getInstance().getLatestOrder();
        long interval;
        if (latestOrder != null) {
            OrderState orderState = latestOrder.getOrderState();
            if (latestOrder.mTripType == 1) {
                if (orderState.getState() <= 2) {
                    interval = strivedOrderInterval;
                } else {
                    interval = ServerConfig.getInstance().getRNormal() * 1000;
                }
            } else {
                if (latestOrder.mOrder.mOrderType == 0) {
                    if (orderState.getState() <= 2) {
                        interval = strivedOrderInterval;
                    } else {
                        interval = ServerConfig.getInstance().getRNormal() * 1000;
                    }
                } else {
                    interval = ServerConfig.getInstance().getRNormal() * 1000;
                }
            }

        } else {
            if (!uploadEnabled) {
                interval = ServerConfig.getInstance().getRNormal() * 1000;// 出车后不做静止检测
            } else {
                interval = idleInterval;
            }
        }
        return interval;
    }

    /**
     * 上报坐标，按当前间隔重新调度自身，并处理最新定位点
     */
    private Runnable uploadTask = new Runnable() {

        private long lastUploadInterval = 3000;

        @Override
        public void run() {
            long interval = getUploadInterval();
            DriverLog.logDebug("upload location：上报时间间隔:" + interval);
            if (lastUploadInterval != interval) {
                DriverLog.logDebug("collectMsgUploadInterval mLastUploadInterval:" + lastUploadInterval + " interval:" + interval);
                lastUploadInterval = interval;
            }
            if (PushManager.isOnline()) {// 如果长连接已经建立了才发送
                // Above 80000 ms nothing is sent, but the task still reschedules. At multiplier 32
                // (160000 ms), a still driver sends nothing until movement resets the interval.
                if (interval <= 80000) {// 上报间隔不超过80秒时才上报
                    MsgType nType = MsgType.kMsgTypeCollectSvrNoRspReq;
                    byte[] params = DispatchMessageEncoder.encodeCollectCoordinate();
                    if (params != null) {
                        PushManager
                                .getInstance(BaseApplication.getAppContext())
                                .sendMsg(nType.getValue(), params, null);
                    }
                }else {
                    DriverLog.logDebug("collect | 上报的时间间隔超过了10分钟，不再上报坐标");
                }
            }

            MainThreadHelper.removeTask(uploadTask);
            MainThreadHelper.postDelayed(uploadTask, interval);

            // The fix handled below may change idleInterval, but the delay just scheduled keeps
            // the old value unless handleLocation posts the task again.
            LocateManager.getInstance().refreshFrequency();
            double longitude = LocateManager.getInstance().getLongitude(false);
            double latitude = LocateManager.getInstance().getLatitude();
            handleLocation(longitude, latitude);
        }
    };

    /**
     * An order at state 1 to 3 wipes all stillness state. Otherwise each fix joins pointCluster,
     * and the radius of the circle enclosing the fixes decides whether to grow or reset
     * idleInterval.
     */
    private void handleLocation(double longitude, double latitude) {
        // 订单处于状态1、2、3时清空位置点集合
        TripOrder latestOrder = TripOrderManager.getInstance().getLatestOrder();
        if(latestOrder != null) {
            OrderState orderState = latestOrder.getOrderState();
            if (orderState.getState() == 1
                    || orderState.getState() == 2
                    || orderState.getState() == 3) {
                pointCluster.clear();
                pointCount = 0;
                intervalMultiplier = 1;
                return;
            }
        }

        if (uploadEnabled) {
            Point2 point = new Point2(longitude, latitude);
            // 定位点最多只放500个
            if (pointCluster.getCount() >= 500) {
                // getCount includes repeated fixes, so the cluster restarts after 500 adds even if
                // fewer distinct points are stored.
                pointCluster.clear();
            }
            pointCluster.add(point);
            pointCount++;

            // With two or more fixes, even identical ones, the radius is defined; identical fixes
            // give radius 0, which counts as still.
            if (pointCluster.getCount() > 1) {
                Double radius = pointCluster.getRadius();
                // Scaled to compare against a radius in raw longitude/latitude units; for example,
                // a value of 20 gives 0.0002.
                double maxRadius = ServerConfig.getInstance().getRDistanceOff() * 0.00001;
                DriverLog.logDebug("radius:" + radius + ",maxRadius:" + maxRadius);
                if ((radius < maxRadius) || radius.equals(Double.NaN)) {
                    // 点集半径小于阈值，视为静止点集
                    intervalMultiplier = (int)Math.pow(2, (pointCount + 1) / 10);
                    // Integer division doubles the multiplier every 10 still fixes. pointCount 8
                    // gives 2^0 = 1 (5000 ms), 9 gives 2 (10000 ms), 19 gives 4 (20000 ms) and 39
                    // gives 16 (80000 ms).
                    intervalMultiplier = intervalMultiplier < 1 ? 1 : intervalMultiplier;
                    idleInterval = 5000L * intervalMultiplier;
                    // A NaN radius still counts as still, but the cluster restarts so the NaN
                    // circle is not kept.
                    if (radius.equals(Double.NaN)) {
                        pointCluster.clear();
                    }
                } else {
                    pointCluster.clear();
                    pointCount = 0;
                    if (intervalMultiplier > 1) {
                        // 司机开始走
                        intervalMultiplier = 1;
                        idleInterval = 5000L * intervalMultiplier;
                        // Posting now replaces the long pending delay with one based on the reset
                        // 5000 ms interval.
                        MainThreadHelper.post(uploadTask);
                    }
                }
            }
        }
    }

}
