/*
 * Serializes a traffic light point into a fixed 32-byte record of eight four-byte integers.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Point;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class TrafficLightPoint {

    /*
     * 红绿灯所在pointIndex
     */
    public int startIndex;

    /*
    * 所在Segment的Index
    * */
    public int segmentIndex;

    /*
     * 所在点的方向
     */
    public int direction;

    public int lightFlag;

    /*
     * 红绿灯类型
     */
    public int lightType;

    public int lightCount;

    /*
     * 位置信息
     */
    public GeoPoint mapPoint = new GeoPoint();

    /**
     * All 32 bytes are written, in an order that differs from the field declarations. startIndex
     * goes at 0 and segmentIndex at 4, then the point as geoPointToPixel x and y at 8 and 12.
     * direction, lightFlag, lightType and lightCount follow at 16 to 28.
     */
    public byte[] toBytes() {
        byte[] out = new byte[32];
        byte[] tmp = ByteConverter.intToBytes(startIndex);
        System.arraycopy(tmp, 0, out, 0, 4);
        tmp = ByteConverter.intToBytes(segmentIndex);
        System.arraycopy(tmp, 0, out, 4, 4);

        Point pp = GeoConverter.geoPointToPixel(mapPoint);
        tmp = ByteConverter.intToBytes(pp.x);
        System.arraycopy(tmp, 0, out, 8, 4);
        tmp = ByteConverter.intToBytes(pp.y);
        System.arraycopy(tmp, 0, out, 12, 4);

        tmp = ByteConverter.intToBytes(direction);
        System.arraycopy(tmp, 0, out, 16, 4);
        tmp = ByteConverter.intToBytes(lightFlag);
        System.arraycopy(tmp, 0, out, 20, 4);
        
        tmp = ByteConverter.intToBytes(lightType);
        System.arraycopy(tmp, 0, out, 24, 4);

        tmp = ByteConverter.intToBytes(lightCount);
        System.arraycopy(tmp, 0, out, 28, 4);

        return out;
    }

    /**
     * lightType, lightCount and the point are left out.
     */
    @Override
    public String toString(){
        return "segmentIndex:"+segmentIndex+",startIndex:"+startIndex+", direction:"+direction+", lightFlag:"+lightFlag;
    }
}
