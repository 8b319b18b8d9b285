/*
 * Converts a guidance event point to and from one record of 2128 + LaneInfo2.getSize() bytes, with
 * toBytes and fromBytes using the same offsets. The record holds four integers, two 512-byte name
 * slots, six values, two more 512-byte name slots and four flags. The lane block follows at 2104,
 * and six integers come after it. The trailing offsets are computed from LaneInfo2.getSize(), so
 * both methods follow a change in lane size as long as LaneInfo2.toBytes returns exactly that many
 * bytes.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class RouteGuidanceEventPoint {
    public int type;
    public int segmentIndex;
    /** Index of the route step this point belongs to; not part of the record bytes. */
    public int stepIndex;
    public int pointIndex;
    public int distance;
    public String roadName;
    public String nextRoadName;
    public String roadNameExt;
    public String nextRoadNameExt;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
    public int value6;
    /**
     * Private, so only fromBytes sets it, and toBytes writes it back at 2088; signIndex is handled
     * the same way.
     */
    private int signCount;
    public int userTag;
    public int headingFlag;
    public int laneFlag;
    /**
     * toBytes calls lane.toBytes without a check, so this must stay non-null.
     */
    public LaneInfo2 lane = new LaneInfo2();
    public int turnType;
    private int signIndex;
    public int turnAngle;
    public int limSpeed;
    public int exitIndex;
    public int exitCount;

    /**
     * 2104 bytes of fixed fields, then the lane block, then 24 bytes for six integers, give the
     * length of 2128 + lane size.
     */
    public byte[] toBytes() {
        byte[] out = new byte[2128 + LaneInfo2.getSize()];
        byte[] ttmp = ByteConverter.intToBytes(type);
        System.arraycopy(ttmp, 0, out, 0, 4);
        ttmp = ByteConverter.intToBytes(segmentIndex);
        System.arraycopy(ttmp, 0, out, 4, 4);
        ttmp = ByteConverter.intToBytes(pointIndex);
        System.arraycopy(ttmp, 0, out, 8, 4);
        ttmp = ByteConverter.intToBytes(distance);
        System.arraycopy(ttmp, 0, out, 12, 4);

        // Strings are copied at their encoded length into the zeroed array, so shorter ones are
        // zero-padded. Each must encode to at most 512 bytes to stay inside its slot, here offsets
        // 16 to 527.
        ttmp = ByteConverter.stringToBytes(roadName);
        System.arraycopy(ttmp, 0, out, 16, ttmp.length);

        ttmp = ByteConverter.stringToBytes(nextRoadName);
        System.arraycopy(ttmp, 0, out, 528, ttmp.length);

        ttmp = ByteConverter.intToBytes(value1);
        System.arraycopy(ttmp, 0, out, 1040, 4);
        ttmp = ByteConverter.intToBytes(value2);
        System.arraycopy(ttmp, 0, out, 1044, 4);
        ttmp = ByteConverter.intToBytes(value3);
        System.arraycopy(ttmp, 0, out, 1048, 4);
        ttmp = ByteConverter.intToBytes(value4);
        System.arraycopy(ttmp, 0, out, 1052, 4);
        ttmp = ByteConverter.intToBytes(value5);
        System.arraycopy(ttmp, 0, out, 1056, 4);
        ttmp = ByteConverter.intToBytes(value6);
        System.arraycopy(ttmp, 0, out, 1060, 4);

        // The extended names sit after the six values, in slots 1064 to 1575 and 1576 to 2087.
        ttmp = ByteConverter.stringToBytes(roadNameExt);
        System.arraycopy(ttmp, 0, out, 1064, ttmp.length);

        ttmp = ByteConverter.stringToBytes(nextRoadNameExt);
        System.arraycopy(ttmp, 0, out, 1576, ttmp.length);

        ttmp = ByteConverter.intToBytes(signCount);
        System.arraycopy(ttmp, 0, out, 2088, 4);

        ttmp = ByteConverter.intToBytes(userTag);
        System.arraycopy(ttmp, 0, out, 2092, 4);

        ttmp = ByteConverter.intToBytes(headingFlag);
        System.arraycopy(ttmp, 0, out, 2096, 4);

        ttmp = ByteConverter.intToBytes(laneFlag);
        System.arraycopy(ttmp, 0, out, 2100, 4);

        // The lane block must be exactly LaneInfo2.getSize() bytes, so that the integers after it
        // land where fromBytes reads them.
        ttmp = lane.toBytes();
        System.arraycopy(ttmp, 0, out, 2104, ttmp.length);

        // start walks through the six trailing integers. With a lane size of 40, turnType lands at
        // 2144 and exitCount at 2164.
        int start = 2104 + LaneInfo2.getSize();

        ttmp = ByteConverter.intToBytes(turnType);
        System.arraycopy(ttmp, 0, out, start, 4);
        start += 4;

        ttmp = ByteConverter.intToBytes(signIndex);
        System.arraycopy(ttmp, 0, out, start, 4);
        start += 4;

        ttmp = ByteConverter.intToBytes(turnAngle);
        System.arraycopy(ttmp, 0, out, start, 4);
        start += 4;

        ttmp = ByteConverter.intToBytes(limSpeed);
        System.arraycopy(ttmp, 0, out, start, 4);
        start += 4;

        ttmp = ByteConverter.intToBytes(exitIndex);
        System.arraycopy(ttmp, 0, out, start, 4);
        start += 4;

        ttmp = ByteConverter.intToBytes(exitCount);
        System.arraycopy(ttmp, 0, out, start, 4);

        return out;
    }

    /**
     * data needs at least 2128 + LaneInfo2.getSize() bytes, or System.arraycopy throws. stepIndex
     * is not in the record and stays 0.
     */
    public static RouteGuidanceEventPoint fromBytes(byte[] data) {
        RouteGuidanceEventPoint evp = new RouteGuidanceEventPoint();
        byte[] ttmp = new byte[4];
        // stmp serves all four name slots, and each copy overwrites all 512 bytes, so no text
        // carries over from one name to the next.
        byte[] stmp = new byte[512];
        byte[] ltmp = new byte[LaneInfo2.getSize()];
        System.arraycopy(data, 0, ttmp, 0, 4);
        evp.type = ByteConverter.bytesToInt(ttmp);
        System.arraycopy(data, 4, ttmp, 0, 4);
        evp.segmentIndex = ByteConverter.bytesToInt(ttmp);
        System.arraycopy(data, 8, ttmp, 0, 4);
        evp.pointIndex = ByteConverter.bytesToInt(ttmp);
        System.arraycopy(data, 12, ttmp, 0, 4);
        evp.distance = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 16, stmp, 0, 512);
        evp.roadName = ByteConverter.bytesToString(stmp);

        System.arraycopy(data, 528, stmp, 0, 512);
        evp.nextRoadName = ByteConverter.bytesToString(stmp);

        System.arraycopy(data, 1040, ttmp, 0, 4);
        evp.value1 = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 1044, ttmp, 0, 4);
        evp.value2 = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 1048, ttmp, 0, 4);
        evp.value3 = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 1052, ttmp, 0, 4);
        evp.value4 = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 1056, ttmp, 0, 4);
        evp.value5 = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 1060, ttmp, 0, 4);
        evp.value6 = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 1064, stmp, 0, 512);
        evp.roadNameExt = ByteConverter.bytesToString(stmp);

        System.arraycopy(data, 1576, stmp, 0, 512);
        evp.nextRoadNameExt = ByteConverter.bytesToString(stmp);

        System.arraycopy(data, 2088, ttmp, 0, 4);
        evp.signCount = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 2092, ttmp, 0, 4);
        evp.userTag = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 2096, ttmp, 0, 4);
        evp.headingFlag = ByteConverter.bytesToInt(ttmp);

        System.arraycopy(data, 2100, ttmp, 0, 4);
        evp.laneFlag = ByteConverter.bytesToInt(ttmp);

        // The lane bytes get their own buffer, and the object that LaneInfo2.fromBytes returns
        // replaces the default lane.
        System.arraycopy(data, 2104, ltmp, 0, LaneInfo2.getSize());
        int start = 2104 + LaneInfo2.getSize();
        evp.lane = LaneInfo2.fromBytes(ltmp);


        System.arraycopy(data, start, ttmp, 0, 4);
        evp.turnType = ByteConverter.bytesToInt(ttmp);
        start += 4;

        System.arraycopy(data, start, ttmp, 0, 4);
        evp.signIndex = ByteConverter.bytesToInt(ttmp);
        start += 4;

        System.arraycopy(data, start, ttmp, 0, 4);
        evp.turnAngle = ByteConverter.bytesToInt(ttmp);
        start += 4;

        System.arraycopy(data, start, ttmp, 0, 4);
        evp.limSpeed = ByteConverter.bytesToInt(ttmp);
        start += 4;

        System.arraycopy(data, start, ttmp, 0, 4);
        evp.exitIndex = ByteConverter.bytesToInt(ttmp);
        start += 4;

        System.arraycopy(data, start, ttmp, 0, 4);
        evp.exitCount = ByteConverter.bytesToInt(ttmp);

        return evp;
    }

    /**
     * Only userTag, type and limSpeed are included.
     */
    @Override
    public String toString(){
        return "RouteGuidanceEventPoint:userTag:"+userTag+" type:"+type +" limSpeed:"+limSpeed;
    }
}
