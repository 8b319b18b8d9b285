package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * 48-byte record: startIndex, x and y, two 16-byte string slots, and laneCount.
 */
public class LaneInfo2 {

    /*
     * 车道线所在pointIndex
     */
    public int startIndex;

    public GeoPoint mapPoint = new GeoPoint();
    public String flag;
    public String lane;
    public int laneCount;

    public LaneInfo2() {
    }

    public byte[] toBytes() {
        byte[] out = new byte[getSize()];

        byte[] tmp = ByteConverter.intToBytes(startIndex);
        System.arraycopy(tmp, 0, out, 0, 4);

        Point mm = GeoConverter.geoPointToPixel(mapPoint);
        tmp = ByteConverter.intToBytes(mm.x);
        System.arraycopy(tmp, 0, out, 4, 4);
        tmp = ByteConverter.intToBytes(mm.y);
        System.arraycopy(tmp, 0, out, 8, 4);

        tmp = ByteConverter.stringToBytes(flag);
        // flag and lane each get 16 bytes (12 to 27 and 28 to 43). Longer encoded strings would
        // overwrite the next field or laneCount.
        System.arraycopy(tmp, 0, out, 12, tmp.length);

        tmp = ByteConverter.stringToBytes(lane);
        System.arraycopy(tmp, 0, out, 28, tmp.length);

        tmp = ByteConverter.intToBytes(laneCount);
        System.arraycopy(tmp, 0, out, 44, 4);
        return out;
    }

    /**
     * data must hold at least 48 bytes. One 16-byte buffer is reused for both strings, which is
     * fine because each is fully overwritten before decoding.
     */
    public static LaneInfo2 fromBytes(byte[] data) {
        LaneInfo2 li = new LaneInfo2();
        byte[] tmp = new byte[4];
        byte[] stmp = new byte[16];
        System.arraycopy(data, 0, tmp, 0, 4);
        li.startIndex = ByteConverter.bytesToInt(tmp);

        System.arraycopy(data, 4, tmp, 0, 4);
        int x = ByteConverter.bytesToInt(tmp);
        System.arraycopy(data, 8, tmp, 0, 4);
        int y = ByteConverter.bytesToInt(tmp);

        li.mapPoint = GeoConverter.mercatorToGeoPoint(x, y);

        System.arraycopy(data, 12, stmp, 0, 16);
        li.flag = ByteConverter.bytesToString(stmp);
        System.arraycopy(data, 28, stmp, 0, 16);
        li.lane = ByteConverter.bytesToString(stmp);
        System.arraycopy(data, 44, tmp, 0, 4);
        li.laneCount = ByteConverter.bytesToInt(tmp);

        return li;
    }

    public static int getSize() {
        return 48;
    }

    @Override
    public String toString(){
        return "startIndex:"+startIndex+", flag:"+flag+", lane:"+lane;
    }
}
