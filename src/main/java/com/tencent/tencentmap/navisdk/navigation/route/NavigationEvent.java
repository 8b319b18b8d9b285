/*
 * Decodes one fixed-layout event record from a byte array into public fields. Integers are read
 * four bytes at a time with ByteConverter. Each point is built from an x/y integer pair with
 * GeoConverter.mercatorToGeoPoint, and a 512-byte block becomes msg.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class NavigationEvent {

    public int eventId;

    public int eventType;

    public int informType;

    public int shapeType;

    public int speed;

    public int coorStart;

    public int coorEnd;

    public GeoPoint startPoint = new GeoPoint();

    public GeoPoint endPoint = new GeoPoint();

    public String msg;

    private int flag;

    /**
     * bytes must hold at least 560 bytes: msg spans 44 to 555 and flag spans 556 to 559, and a
     * shorter array makes System.arraycopy throw.
     */
    public static NavigationEvent fromBytes(byte[] bytes) {
        NavigationEvent ne = new NavigationEvent();
        // tmp is reused for every integer, which works because each read overwrites all four of
        // its bytes first.
        byte[] tmp = new byte[4];
        byte[] mtmp = new byte[512];
        System.arraycopy(bytes, 0, tmp, 0, 4);
        ne.eventId = ByteConverter.bytesToInt(tmp);

        System.arraycopy(bytes, 4, tmp, 0, 4);
        ne.eventType = ByteConverter.bytesToInt(tmp);

        System.arraycopy(bytes, 8, tmp, 0, 4);
        ne.informType = ByteConverter.bytesToInt(tmp);

        System.arraycopy(bytes, 12, tmp, 0, 4);
        ne.shapeType = ByteConverter.bytesToInt(tmp);

        System.arraycopy(bytes, 16, tmp, 0, 4);
        ne.speed = ByteConverter.bytesToInt(tmp);

        System.arraycopy(bytes, 20, tmp, 0, 4);
        ne.coorStart = ByteConverter.bytesToInt(tmp);

        System.arraycopy(bytes, 24, tmp, 0, 4);
        ne.coorEnd = ByteConverter.bytesToInt(tmp);

        System.arraycopy(bytes, 28, tmp, 0, 4);
        int x = ByteConverter.bytesToInt(tmp);
        System.arraycopy(bytes, 32, tmp, 0, 4);
        int y = ByteConverter.bytesToInt(tmp);
        ne.startPoint = GeoConverter.mercatorToGeoPoint(x, y);

        System.arraycopy(bytes, 36, tmp, 0, 4);
        x = ByteConverter.bytesToInt(tmp);
        System.arraycopy(bytes, 40, tmp, 0, 4);
        y = ByteConverter.bytesToInt(tmp);
        ne.endPoint = GeoConverter.mercatorToGeoPoint(x, y);

        System.arraycopy(bytes, 44, mtmp, 0, 512);
        ne.msg = ByteConverter.bytesToString(mtmp);

        System.arraycopy(bytes, 556, tmp, 0, 4);
        ne.flag = ByteConverter.bytesToInt(tmp);
        return ne;
    }


    /**
     * The points and flag are left out of the text.
     */
    @Override
    public String toString(){
        return "eventId:"+eventId +
        ", eventType:" +eventType+
        ", informType:"+informType+
        ", shapeType:"+shapeType +
        ", speed:"+speed+
        ", coorStart:"+coorStart+
        ", coorEnd:"+coorEnd+
        ", msg:"+msg;
    }



    /**
     * Equality rests on eventId alone. The argument is cast without a type check, so an argument
     * of another type throws ClassCastException and null throws NullPointerException.
     */
    @Override
    public boolean equals(Object eventObj) {
        NavigationEvent event = (NavigationEvent) eventObj;
        return event.eventId == this.eventId;
    }
}
