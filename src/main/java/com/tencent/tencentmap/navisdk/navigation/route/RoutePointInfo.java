/*
 * Converts a route point to and from a fixed 584-byte record. Four integers come first, and the
 * road name fills a 512-byte slot at 16. The map point is two integers at 528 and 532, and single
 * integers follow every four bytes up to tunnelFlag at 576. The slot at 540 is shared by value2,
 * value4, value7 and value9, and type decides which one it carries.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class RoutePointInfo {

    public int type;
    public int segmentIndex;
    public int pointIndex;
    public int distance;
    /**
     * Only the field that matches type is written or read; toBytes ignores the other three and
     * fromBytes leaves them at 0.
     */
    public int value2;
    public int value4;
    public int value7;
    public int value9;
    public String roadName;
    public GeoPoint mapPoint = new GeoPoint();
    public int subType;

    /**
     * Private, so only fromBytes sets it, and toBytes writes it back at 544.
     */
    private int extra;

    public int userTag;
    public int speedLimit;
    public int uid;
    public int heading;
    public int laneCount;
    public int lightCount;
    public int dropCount;
    public int tunnelFlag;


    /**
     * Bytes 580 to 583 of the 584 are never written and stay zero.
     */
    public byte[] toBytes() {
        byte[] out = new byte[getSize()];
        byte[] ttmp = ByteConverter.intToBytes(type);
        System.arraycopy(ttmp, 0, out, 0, 4);
        ttmp = ByteConverter.intToBytes(segmentIndex);
        System.arraycopy(ttmp, 0, out, 4, 4);
        ttmp = ByteConverter.intToBytes(pointIndex);
        System.arraycopy(ttmp, 0, out, 8, 4);
        ttmp = ByteConverter.intToBytes(distance);
        System.arraycopy(ttmp, 0, out, 12, 4);

        // Copied at its encoded length into the zeroed array, so a short name is zero-padded. It
        // must encode to at most 512 bytes to stay before the point at 528.
        ttmp = ByteConverter.stringToBytes(roadName);
        System.arraycopy(ttmp, 0, out, 16, ttmp.length);

        // Written as geoPointToPixel coordinates but decoded with mercatorToGeoPoint in fromBytes,
        // so a round trip keeps the position only if those two conversions are inverses.
        Point pmap = GeoConverter.geoPointToPixel(mapPoint);
        ttmp = ByteConverter.intToBytes(pmap.x);
        System.arraycopy(ttmp, 0, out, 528, 4);
        ttmp = ByteConverter.intToBytes(pmap.y);
        System.arraycopy(ttmp, 0, out, 532, 4);

        ttmp = ByteConverter.intToBytes(subType);
        System.arraycopy(ttmp, 0, out, 536, 4);

        // For example, type 4 writes value4 at 540, while a type other than 2, 4, 7 or 9 writes 0.
        int ktmp = 0;
        if (type == 2) {
            ktmp = value2;
        } else if (type == 4) {
            ktmp = value4;
        } else if (type == 7) {
            ktmp = value7;
        } else if (type == 9) {
            ktmp = value9;
        }
        ttmp = ByteConverter.intToBytes(ktmp);
        System.arraycopy(ttmp, 0, out, 540, 4);

        ttmp = ByteConverter.intToBytes(extra);
        System.arraycopy(ttmp, 0, out, 544, 4);

        ttmp = ByteConverter.intToBytes(userTag);
        System.arraycopy(ttmp, 0, out, 548, 4);

        ttmp = ByteConverter.intToBytes(speedLimit);
        System.arraycopy(ttmp, 0, out, 552, 4);


        ttmp = ByteConverter.intToBytes(uid);
        System.arraycopy(ttmp, 0, out, 556, 4);


        ttmp = ByteConverter.intToBytes(heading);
        System.arraycopy(ttmp, 0, out, 560, 4);

        ttmp = ByteConverter.intToBytes(laneCount);
        System.arraycopy(ttmp, 0, out, 564, 4);

        ttmp = ByteConverter.intToBytes(lightCount);
        System.arraycopy(ttmp, 0, out, 568, 4);

        ttmp = ByteConverter.intToBytes(dropCount);
        System.arraycopy(ttmp, 0, out, 572, 4);

        ttmp = ByteConverter.intToBytes(tunnelFlag);
        System.arraycopy(ttmp, 0, out, 576, 4);
        return out;
    }

    /**
     * data needs at least 580 bytes; the last four bytes of getSize are never read.
     */
    public static RoutePointInfo fromBytes(byte[] data) {
        RoutePointInfo pi = new RoutePointInfo();
        byte[] ttmp = new byte[4];
        byte[] stmp = new byte[512];
        System.arraycopy(data, 0, ttmp, 0, 4);
        pi.type = ByteConverter.bytesToInt(ttmp);
        System.arraycopy(data, 4, ttmp, 0, 4);
        pi.segmentIndex = ByteConverter.bytesToInt(ttmp);
        System.arraycopy(data, 8, ttmp, 0, 4);
        pi.pointIndex = ByteConverter.bytesToInt(ttmp);
        System.arraycopy(data, 12, ttmp, 0, 4);
        pi.distance = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 16, stmp, 0, 512);
        pi.roadName = ByteConverter.bytesToString(stmp);

        System.arraycopy(data, 528, ttmp, 0, 4);
        int x = ByteConverter.bytesToInt(ttmp);
        System.arraycopy(data, 532, ttmp, 0, 4);
        int y = ByteConverter.bytesToInt(ttmp);
        pi.mapPoint = GeoConverter.mercatorToGeoPoint(x, y);

        System.arraycopy(data, 536, ttmp, 0, 4);
        pi.subType = ByteConverter.bytesToInt(ttmp);

        // Routed by the type read at offset 0: with type 7 a stored 120 lands in value7, and an
        // unlisted type drops the value.
        System.arraycopy(data, 540, ttmp, 0, 4);
        int iret = ByteConverter.bytesToInt(ttmp);
        if (pi.type == 2) {
            pi.value2 = iret;
        } else if (pi.type == 4) {
            pi.value4 = iret;
        } else if (pi.type == 7) {
            pi.value7 = iret;
        } else if (pi.type == 9) {
            pi.value9 = iret;
        }

        System.arraycopy(data, 544, ttmp, 0, 4);
        pi.extra = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 548, ttmp, 0, 4);
        pi.userTag = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 552, ttmp, 0, 4);
        pi.speedLimit = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 556, ttmp, 0, 4);
        pi.uid = ByteConverter.bytesToInt(ttmp);


        System.arraycopy(data, 560, ttmp, 0, 4);
        pi.heading = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 564, ttmp, 0, 4);
        pi.laneCount = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 568, ttmp, 0, 4);
        pi.lightCount = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 572, ttmp, 0, 4);
        pi.dropCount = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 576, ttmp, 0, 4);
        pi.tunnelFlag = ByteConverter.bytesToInt(ttmp);

        return pi;
    }

    /**
     * The length that toBytes allocates; it is larger than the 580 bytes the fields occupy.
     */
    public static int getSize() {
        return 584;
    }

    /**
     * mapPoint must be non-null, since its toString is called.
     */
    @Override
    public String toString(){
        return "距离:"+distance+", 路名:"+roadName+", subType:"+subType +", userTag:"+userTag+", segmentIndex:"+segmentIndex
                +", uid:"+uid+", mapPoint:"+mapPoint.toString();
    }
}
