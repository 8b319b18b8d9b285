/*
 * Defines a Jce-serializable point-of-interest record: id, location, query text, a street-view
 * flag with its details, city code, name, address and type. writeTo and readFrom use the same tags
 * 0 to 8 in the same order, so a field's tag must change in both at once to stay compatible with
 * the peer. The nested BoundInfo and StreetViewInfo are decoded through static templates that are
 * created on first use and shared by all instances. equals compares all nine fields, and display
 * and displaySimple print them in tag order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PoiDetail
        extends JceStruct
        implements Cloneable {
    /**
     * Lazily created by readFrom and passed to the stream's read to name the type decoded at tags
     * 1 and 5. They are shared across every instance.
     */
    static BoundInfo pointTemplate;
    static StreetViewInfo xpInfoTemplate;
    public String address = "";
    public int cityCode = 0;
    public int isXp = 0;
    public String name = "";
    public BoundInfo point = null;
    public int poiType = 0;
    public String query = "";
    public String uid = "";
    public StreetViewInfo xpInfo = null;

    /**
     * Compares each of the nine fields with JceUtil.equals, which includes the nested point and
     * xpInfo structs.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        PoiDetail localPoiDetail = (PoiDetail) paramObject;
        if ((JceUtil.equals(this.uid, localPoiDetail.uid)) && (JceUtil.equals(this.point, localPoiDetail.point)) && (JceUtil.equals(this.query, localPoiDetail.query)) && (JceUtil.equals(this.isXp, localPoiDetail.isXp)) && (JceUtil.equals(this.cityCode, localPoiDetail.cityCode)) && (JceUtil.equals(this.xpInfo, localPoiDetail.xpInfo)) && (JceUtil.equals(this.name, localPoiDetail.name)) && (JceUtil.equals(this.address, localPoiDetail.address)) && (JceUtil.equals(this.poiType, localPoiDetail.poiType))) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0 after printing a stack trace, which still agrees with equals.
     * Hash-based collections put all instances in one bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone gives a shallow copy, so point and xpInfo stay shared with the original.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            assert (false);
        }
        return localObject;
    }

    /**
     * Null references are skipped, so their tags are absent from the output. The ints isXp,
     * cityCode and poiType are always written.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.uid != null) {
            paramJceOutputStream.write(this.uid, 0);
        }
        if (this.point != null) {
            paramJceOutputStream.write(this.point, 1);
        }
        if (this.query != null) {
            paramJceOutputStream.write(this.query, 2);
        }
        paramJceOutputStream.write(this.isXp, 3);
        paramJceOutputStream.write(this.cityCode, 4);
        if (this.xpInfo != null) {
            paramJceOutputStream.write(this.xpInfo, 5);
        }
        if (this.name != null) {
            paramJceOutputStream.write(this.name, 6);
        }
        if (this.address != null) {
            paramJceOutputStream.write(this.address, 7);
        }
        paramJceOutputStream.write(this.poiType, 8);
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.uid = paramJceInputStream.readString(0, false);
        if (pointTemplate == null) {
            pointTemplate = new BoundInfo();
        }
        this.point = ((BoundInfo) paramJceInputStream.read(pointTemplate, 1, false));
        this.query = paramJceInputStream.readString(2, false);
        // The current value is passed as the default, so an absent optional tag leaves the field
        // as it was.
        this.isXp = paramJceInputStream.read(this.isXp, 3, false);
        this.cityCode = paramJceInputStream.read(this.cityCode, 4, false);
        if (xpInfoTemplate == null) {
            xpInfoTemplate = new StreetViewInfo();
        }
        this.xpInfo = ((StreetViewInfo) paramJceInputStream.read(xpInfoTemplate, 5, false));
        this.name = paramJceInputStream.readString(6, false);
        this.address = paramJceInputStream.readString(7, false);
        this.poiType = paramJceInputStream.read(this.poiType, 8, false);
    }

    /**
     * Labels are short wire-style names (isxp, ccode, addr), not the Java field names.
     */
    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.uid, "uid");
        localJceDisplayer.display(this.point, "point");
        localJceDisplayer.display(this.query, "query");
        localJceDisplayer.display(this.isXp, "isxp");
        localJceDisplayer.display(this.cityCode, "ccode");
        localJceDisplayer.display(this.xpInfo, "xpinfo");
        localJceDisplayer.display(this.name, "name");
        localJceDisplayer.display(this.address, "addr");
        localJceDisplayer.display(this.poiType, "poiType");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.uid, true);
        localJceDisplayer.displaySimple(this.point, true);
        localJceDisplayer.displaySimple(this.query, true);
        localJceDisplayer.displaySimple(this.isXp, true);
        localJceDisplayer.displaySimple(this.cityCode, true);
        localJceDisplayer.displaySimple(this.xpInfo, true);
        localJceDisplayer.displaySimple(this.name, true);
        localJceDisplayer.displaySimple(this.address, true);
        // Only the last field passes false, so no separator follows it.
        localJceDisplayer.displaySimple(this.poiType, false);
    }
}
