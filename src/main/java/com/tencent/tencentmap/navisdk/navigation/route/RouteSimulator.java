/*
 * Replays a route as synthetic fixes on its own thread, which the constructor starts. Points come
 * from a PathPointSource: run needs a non-null point at the start index, begins at the source's
 * end point when one exists, and walks forward one index at a time. interpolate splits each hop
 * into pieces about speed long and queues them as GuidanceInfo. One queued fix goes to the
 * PathPointCallback per sleepMillis tick, until destroy is called or the source returns null.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.tencentmap.navisdk.navigation.route.GuidanceListener.GuidanceInfo;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

public class RouteSimulator extends Thread {
    public interface PathPointCallback {
        void onPoint(GuidanceInfo point);
    }

    public interface PathPointSource {
        int getStartIndex();

        GeoPoint getPoint(int index);

        GeoPoint getEndPoint();

        int getSpeed();
    }

    private boolean running;
    private PathPointSource pointSource;
    private PathPointCallback pointCallback;
    private ArrayList<GuidanceInfo> pendingPoints = new ArrayList<>();
    /**
     * Delay between emitted fixes, in milliseconds.
     */
    private static long sleepMillis = 1000;

    public RouteSimulator(PathPointSource source, PathPointCallback callback) {
        this.pointSource = source;
        this.pointCallback = callback;
        this.running = true;
        this.start();
    }

    /**
     * Only clears the flag; the thread notices after its current sleep and emits nothing more.
     */
    public void destroy() {
        this.running = false;
    }

    @Override
    public void run() {
        int index = pointSource.getStartIndex();
        GeoPoint startPoint = pointSource.getPoint(index);
        // A null start point or a non-positive speed ends the thread before any fix is emitted.
        if (startPoint == null) {
            return;
        }
        GeoPoint endPoint = pointSource.getEndPoint();
        if (endPoint != null) {
            startPoint = endPoint;
        }
        int speed = pointSource.getSpeed();
        if (speed <= 0) {
            return;
        }
        while (running) {
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException ignored) {
            }
            // The queue is refilled only when it is empty. A hop between equal points queues
            // nothing, so the next index is tried; a null point ends the run without emitting.
            while (pendingPoints.isEmpty()) {
                index++;
                GeoPoint targetPoint = pointSource.getPoint(index);
                if (targetPoint == null) {
                    running = false;
                    break;
                }
                interpolate(startPoint, targetPoint, speed);
                startPoint = targetPoint == null ? startPoint : targetPoint;
            }
            if (running && pointCallback != null) {
                pointCallback.onPoint(pendingPoints.remove(0));
            }
        }
    }

    private void interpolate(GeoPoint startPoint, GeoPoint targetPoint, int speed) {
        if (startPoint == null || targetPoint == null) {
            return;
        }
        if (startPoint.equals(targetPoint)) {
            return;
        }
        // computeDistance fills buffer[0] with the length and buffer[1] with the bearing, which is
        // then shifted into the range 0 to 360.
        float[] buffer = new float[10];
        // 计算先前点与目标点之间的距离和角度
        GeoConverter.computeDistance(startPoint.a() / 1E6, startPoint.b() / 1E6, targetPoint.a() / 1E6, targetPoint.b() / 1E6, buffer);
        float length = buffer[0];
        float angle = buffer[1];
        while (angle < 0) {
            angle += 360;
        }
        // 插值
        int step = (int) (length / speed);
        if (step > 0) {
            double delX = targetPoint.a() - startPoint.a();
            double delY = targetPoint.b() - startPoint.b();
            double stepX = delX / step;
            double stepY = delY / step;
            for (int i = 0; i < step - 1; i++) {
                double currentX = startPoint.a() + (i + 1) * stepX;
                double currentY = startPoint.b() + (i + 1) * stepY;
                // 构建GuidanceInfo
                GuidanceInfo point = new GuidanceInfo();
                // The speed goes into heading and the bearing into lng, which applyLocation reads
                // back as distance and angle.
                point.type = 2;
                point.heading = speed;
                point.lng = angle;
                point.startLat = currentX / 1E6;
                point.startLng = currentY / 1E6;
                pendingPoints.add(point);
            }
        }
        GuidanceInfo point = new GuidanceInfo();
        point.type = 2;
        point.heading = speed;
        point.lng = angle;
        point.startLat = targetPoint.a() / 1E6;
        point.startLng = targetPoint.b() / 1E6;
        pendingPoints.add(point);
    }
}
