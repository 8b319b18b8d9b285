/*
 * Converts a turn point to and from a 28-byte record. The layout is index at 0, the map point as
 * two integers at 4 and 8, angle as a float at 12, turnType at 16, distance as a float at 20 and
 * flag at 24.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class RouteTurnPoint {
    public int index;
    public GeoPoint mapPoint = new GeoPoint();
    public float angle;
    public int turnType;
    public float distance;
    public int flag;

    public byte[] toBytes() {
        byte[] out = new byte[28];
        byte[] tmp = ByteConverter.intToBytes(index);
        System.arraycopy(tmp, 0, out, 0, 4);
        // Written via geoPointToPixel but read via mercatorToGeoPoint, so a round trip keeps the
        // position only if those two conversions are inverses.
        Point mm = GeoConverter.geoPointToPixel(mapPoint);
        tmp = ByteConverter.intToBytes(mm.x);
        System.arraycopy(tmp, 0, out, 4, 4);
        tmp = ByteConverter.intToBytes(mm.y);
        System.arraycopy(tmp, 0, out, 8, 4);

        // angle and distance are stored as four-byte floats, not rounded to integers.
        tmp = ByteConverter.floatToBytes(angle);
        System.arraycopy(tmp, 0, out, 12, 4);

        tmp = ByteConverter.intToBytes(turnType);
        System.arraycopy(tmp, 0, out, 16, 4);

        tmp = ByteConverter.floatToBytes(distance);
        System.arraycopy(tmp, 0, out, 20, 4);

        tmp = ByteConverter.intToBytes(flag);
        System.arraycopy(tmp, 0, out, 24, 4);
        return out;
    }

    /**
     * data needs at least 28 bytes. tmp is reused because each read overwrites all four of its
     * bytes.
     */
    public static RouteTurnPoint fromBytes(byte[] data) {
        RouteTurnPoint obj = new RouteTurnPoint();
        byte[] tmp = new byte[4];

        System.arraycopy(data, 0, tmp, 0, 4);
        obj.index = ByteConverter.bytesToInt(tmp);

        System.arraycopy(data, 4, tmp, 0, 4);
        int x = ByteConverter.bytesToInt(tmp);
        System.arraycopy(data, 8, tmp, 0, 4);
        int y = ByteConverter.bytesToInt(tmp);
        obj.mapPoint = GeoConverter.mercatorToGeoPoint(x, y);

        System.arraycopy(data, 12, tmp, 0, 4);
        obj.angle = ByteConverter.bytesToFloat(tmp);

        System.arraycopy(data, 16, tmp, 0, 4);
        obj.turnType = ByteConverter.bytesToInt(tmp);

        System.arraycopy(data, 20, tmp, 0, 4);
        obj.distance = ByteConverter.bytesToFloat(tmp);

        System.arraycopy(data, 24, tmp, 0, 4);
        obj.flag = ByteConverter.bytesToInt(tmp);

        return obj;
    }

}
