/*
 * Serializes a route event point into a fixed 32-byte record of eight four-byte integers, laid out
 * as the comment in toBytes lists. The GeoPoint is stored as the x and y that
 * GeoConverter.geoPointToPixel returns.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class RouteEventPoint {

    /**
     * 事件索引
     */
    public int eventIndex;

    public int innerEventIndex;

    public int startIndex;

    /*
     * GPS点信息
     */
    public GeoPoint mapPoint = new GeoPoint();

    public int speedLimit;

    public int laneCount;

    public int tollFlag;

    /**
     * All eight slots are written, so no byte of the 32 is left at its zero default.
     */
    public byte[] toBytes() {
        /**
         *
         游程事件结构体RouteEventPoint
         int eventIndex - 0~3
         int innerEventIndex - 4~7
         int startIndex - 8~11
         GeoPoint mapPoint - 12~19
         int speedLimit - 20~23
         int laneCount 24~27
         int tollFlag 28~31
         */
        byte[] out = new byte[32];
        byte[] tmp = ByteConverter.intToBytes(eventIndex);
        System.arraycopy(tmp, 0, out, 0, 4);
        tmp = ByteConverter.intToBytes(innerEventIndex);
        System.arraycopy(tmp, 0, out, 4, 4);
        tmp = ByteConverter.intToBytes(startIndex);
        System.arraycopy(tmp, 0, out, 8, 4);

        // The point is stored as pixel coordinates, x at 12 and y at 16, which together fill the
        // listed 12~19.
        Point pp = GeoConverter.geoPointToPixel(mapPoint);
        tmp = ByteConverter.intToBytes(pp.x);
        System.arraycopy(tmp, 0, out, 12, 4);
        tmp = ByteConverter.intToBytes(pp.y);
        System.arraycopy(tmp, 0, out, 16, 4);

        tmp = ByteConverter.intToBytes(speedLimit);
        System.arraycopy(tmp, 0, out, 20, 4);

        tmp = ByteConverter.intToBytes(laneCount);
        System.arraycopy(tmp, 0, out, 24, 4);

        tmp = ByteConverter.intToBytes(tollFlag);
        System.arraycopy(tmp, 0, out, 28, 4);
        return out;
    }


    /**
     * mapPoint, laneCount and tollFlag are left out.
     */
    @Override
    public String toString(){
        return "eventIndex:"+eventIndex +
        ",innerEventIndex:"+innerEventIndex +
        ",startIndex:"+startIndex +
        ",speedLimit:"+speedLimit;
    }
}
