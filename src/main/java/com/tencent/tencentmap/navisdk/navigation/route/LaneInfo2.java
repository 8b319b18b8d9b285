/*
 * Represents one lane in two separate encodings: JCE tags for coorStart, point, flag and lane, and
 * a fixed byte layout for startIndex, mapPoint, flag, lane and laneCount. Only flag and lane
 * appear in both. equals, display and the JCE methods ignore startIndex, mapPoint and laneCount,
 * while toString shows startIndex with the two strings.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Point;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * Lane entry: coorStart tag 0, point tag 1, flag tag 2, lane tag 3. These numbers are the wire
 * contract and must match between writeTo and readFrom.
 * The same lane is also a 48-byte engine record: startIndex, x and y, two 16-byte string slots
 * (flag, lane), and laneCount.
 */
public final class LaneInfo2 extends JceStruct implements Cloneable {

	public int coorStart = 0;

	public BoundInfo point = null;

	public String flag = "";

	public String lane = "";

    /*
     * 车道线所在pointIndex
     */
    public int startIndex;

    /**
     * Starts as a fresh GeoPoint, so toBytes has a point to convert even if none was assigned;
     * fromBytes replaces it with the decoded one.
     */
    public GeoPoint mapPoint = new GeoPoint();
    public int laneCount;

	public LaneInfo2() {
	}

	public boolean equals(Object paramObject) {
		boolean b = false;
		if (paramObject != null) {
			LaneInfo2 other = (LaneInfo2) paramObject;
			b = JceUtil.equals(coorStart, other.coorStart)
					&& JceUtil.equals(point, other.point)
					&& JceUtil.equals(flag, other.flag)
					&& JceUtil.equals(lane, other.lane);
		}
		return b;
	}

	public int hashCode() {
		int result = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream paramJceOutputStream) {
		paramJceOutputStream.write(coorStart, 0);
		if (point != null) {
			paramJceOutputStream.write(point, 1);
		}
		if (flag != null) {
			paramJceOutputStream.write(flag, 2);
		}
		if (lane != null) {
			paramJceOutputStream.write(lane, 3);
		}
	}

	static BoundInfo pointDefault;

	public void readFrom(JceInputStream paramJceInputStream) {
		coorStart = paramJceInputStream.read(coorStart, 0, false);
		if (pointDefault == null) {
			pointDefault = new BoundInfo();
		}
		point = (BoundInfo) paramJceInputStream.read(pointDefault, 1, false);
		flag = paramJceInputStream.readString(2, false);
		lane = paramJceInputStream.readString(3, false);
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(coorStart, "coorStart");
		localJceDisplayer.display(point, "point");
		localJceDisplayer.display(flag, "flag");
		localJceDisplayer.display(lane, "lane");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(coorStart, true);
		localJceDisplayer.displaySimple(point, true);
		localJceDisplayer.displaySimple(flag, true);
		localJceDisplayer.displaySimple(lane, false);
	}

    public byte[] toBytes() {
        // The array is sized by getSize, 48, and filled at fixed offsets: 0 startIndex, 4 and 8
        // the pixel x and y, 12 flag, 28 lane, 44 laneCount.
        byte[] out = new byte[getSize()];

        byte[] tmp = ByteConverter.intToBytes(startIndex);
        System.arraycopy(tmp, 0, out, 0, 4);

        // The stored point is converted to pixel coordinates before its x and y are packed, so the
        // bytes hold those integers, not the GeoPoint's own values.
        Point mm = GeoConverter.geoPointToPixel(mapPoint);
        tmp = ByteConverter.intToBytes(mm.x);
        System.arraycopy(tmp, 0, out, 4, 4);
        tmp = ByteConverter.intToBytes(mm.y);
        System.arraycopy(tmp, 0, out, 8, 4);

        tmp = ByteConverter.stringToBytes(flag);
        // The copy length comes from stringToBytes, while the next slot starts at offset 28, 16
        // bytes on.
        System.arraycopy(tmp, 0, out, 12, tmp.length);

        tmp = ByteConverter.stringToBytes(lane);
        System.arraycopy(tmp, 0, out, 28, tmp.length);

        tmp = ByteConverter.intToBytes(laneCount);
        System.arraycopy(tmp, 0, out, 44, 4);
        return out;
    }

    /**
     * data must hold at least 48 bytes because the last copy reads offsets 44 to 47; a shorter
     * array makes System.arraycopy throw IndexOutOfBoundsException.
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

        // Each string slot is read as a full 16 bytes, whatever number of bytes toBytes copied
        // into it.
        System.arraycopy(data, 12, stmp, 0, 16);
        li.flag = ByteConverter.bytesToString(stmp);
        System.arraycopy(data, 28, stmp, 0, 16);
        li.lane = ByteConverter.bytesToString(stmp);
        System.arraycopy(data, 44, tmp, 0, 4);
        li.laneCount = ByteConverter.bytesToInt(tmp);

        return li;
    }

    /**
     * Being static, it can size a buffer without an instance; toBytes and the offsets in fromBytes
     * both assume this value of 48.
     */
    public static int getSize() {
        return 48;
    }

    @Override
    public String toString(){
        return "startIndex:"+startIndex+", flag:"+flag+", lane:"+lane;
    }
}
