/*
 * Defines a Jce-serializable turn record: a direction string, a distance and optional street-view
 * details. writeTo and readFrom share tags 0 to 2. The nested StreetViewInfo is decoded through a
 * static template made on the first read.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TurnInfo
        extends JceStruct
        implements Cloneable {
    /**
     * Static prototype for tag 2, shared by every TurnInfo and created only when first needed by
     * readFrom.
     */
    static StreetViewInfo xpInfoTemplate;
    public String dir = "";
    public int distance = 0;
    public StreetViewInfo xpInfo = null;

    /**
     * All three fields must match; xpInfo is compared structurally with JceUtil.equals.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        TurnInfo localTurnInfo = (TurnInfo) paramObject;
        if ((JceUtil.equals(this.dir, localTurnInfo.dir)) && (JceUtil.equals(this.distance, localTurnInfo.distance)) && (JceUtil.equals(this.xpInfo, localTurnInfo.xpInfo))) {
            return true;
        }
        return false;
    }

    /**
     * Constant hash of 0 with a printed stack trace, so instances never spread across buckets.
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
     * Object.clone leaves the copy sharing the same xpInfo object.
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
     * distance is always written, while dir and xpInfo are omitted when null.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.dir != null) {
            paramJceOutputStream.write(this.dir, 0);
        }
        paramJceOutputStream.write(this.distance, 1);
        if (this.xpInfo != null) {
            paramJceOutputStream.write(this.xpInfo, 2);
        }
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.dir = paramJceInputStream.readString(0, false);
        // Passing the current distance as default keeps it when tag 1 is absent.
        this.distance = paramJceInputStream.read(this.distance, 1, false);
        if (xpInfoTemplate == null) {
            xpInfoTemplate = new StreetViewInfo();
        }
        this.xpInfo = ((StreetViewInfo) paramJceInputStream.read(xpInfoTemplate, 2, false));
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.dir, "dir");
        localJceDisplayer.display(this.distance, "distance");
        localJceDisplayer.display(this.xpInfo, "xpinfo");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.dir, true);
        localJceDisplayer.displaySimple(this.distance, true);
        localJceDisplayer.displaySimple(this.xpInfo, false);
    }
}
