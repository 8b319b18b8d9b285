/*
 * Defines a Jce-serializable street-view reference: a source code, an id string and a location.
 * writeTo and readFrom use tags 0 to 2 in the same order. PoiDetail and TurnInfo embed this
 * struct, so a change to its tags also changes how they decode.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StreetViewInfo
        extends JceStruct
        implements Cloneable {
    /**
     * Created lazily on the first readFrom and shared, then used as the type prototype for the
     * point at tag 2.
     */
    static BoundInfo pointTemplate;
    public BoundInfo point = null;
    public int src = 0;
    public String svid = "";

    /**
     * Compares src, svid and point, with point compared structurally through JceUtil.equals.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        StreetViewInfo localStreetViewInfo = (StreetViewInfo) paramObject;
        if ((JceUtil.equals(this.src, localStreetViewInfo.src)) && (JceUtil.equals(this.svid, localStreetViewInfo.svid)) && (JceUtil.equals(this.point, localStreetViewInfo.point))) {
            return true;
        }
        return false;
    }

    /**
     * All instances hash to 0, after a stack trace is printed on every call.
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
     * Object.clone copies shallowly; point stays shared.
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
     * src is always written; svid and point only when non-null.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.src, 0);
        if (this.svid != null) {
            paramJceOutputStream.write(this.svid, 1);
        }
        if (this.point != null) {
            paramJceOutputStream.write(this.point, 2);
        }
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // The current src is the default, so a missing tag 0 leaves it at its prior value.
        this.src = paramJceInputStream.read(this.src, 0, false);
        this.svid = paramJceInputStream.readString(1, false);
        if (pointTemplate == null) {
            pointTemplate = new BoundInfo();
        }
        this.point = ((BoundInfo) paramJceInputStream.read(pointTemplate, 2, false));
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.src, "src");
        localJceDisplayer.display(this.svid, "svid");
        localJceDisplayer.display(this.point, "point");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.src, true);
        localJceDisplayer.displaySimple(this.svid, true);
        localJceDisplayer.displaySimple(this.point, false);
    }
}
