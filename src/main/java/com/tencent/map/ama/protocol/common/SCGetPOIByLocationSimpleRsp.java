/*
 * Holds the reply to a point-of-interest-by-location request: an error number, an error message
 * and an optional POI record. The JCE runtime encodes these three fields under tags 0, 1 and 2
 * with writeTo and decodes them from the same tags with readFrom, so these tag numbers must match
 * the peer's. The static cache_poiInfo is shared by all instances and serves only as a type
 * template when the stream decodes tag 2. display and displaySimple render the same three fields
 * as text for logging.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCGetPOIByLocationSimpleRsp extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom call and reused by every later one; this class never fills or
     * returns it.
     */
    static POI cache_poiInfo;
    public int nErrNo = 0;
    public String strErrMsg = "";
    public POI poiInfo = null;

    public final String className() {
        return "common.SCGetPOIByLocationSimpleRsp";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.SCGetPOIByLocationSimpleRsp";
    }

    public SCGetPOIByLocationSimpleRsp() {
    }

    public SCGetPOIByLocationSimpleRsp(int nErrNo, String strErrMsg, POI poiInfo) {
        this.nErrNo = nErrNo;
        this.strErrMsg = strErrMsg;
        this.poiInfo = poiInfo;
    }

    public final int getNErrNo() {
        return this.nErrNo;
    }

    public final void setNErrNo(int nErrNo) {
        this.nErrNo = nErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
    }

    public final POI getPoiInfo() {
        return this.poiInfo;
    }

    public final void setPoiInfo(POI poiInfo) {
        this.poiInfo = poiInfo;
    }

    public final boolean equals(Object o) {
        // A null argument gives false; otherwise all three fields must match through
        // JceUtil.equals.
        if (null == o) {
            return false;
        } else {
            SCGetPOIByLocationSimpleRsp rsp = (SCGetPOIByLocationSimpleRsp)o;
            return JceUtil.equals(this.nErrNo, rsp.nErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.poiInfo, rsp.poiInfo);
        }
    }

    public final int hashCode() {
        // Every instance hashes to 0 after printing a stack trace, so in a hash-based collection
        // all of them share one bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object o = null;

        try {
            // If super.clone throws, o stays null; that null is returned unless assertions are
            // enabled, in which case the assert raises an AssertionError.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public final void readFrom(JceInputStream stream) {
        // Tag 0 is required. For each optional tag, the current field value is passed as the
        // fallback the stream uses when that tag is absent.
        this.nErrNo = stream.read(this.nErrNo, 0, true);
        this.strErrMsg = stream.readString(1, false);
        if (cache_poiInfo == null) {
            cache_poiInfo = new POI();
        }

        // The result comes back typed as the template's struct, so the cast to POI matches the
        // cache's type.
        this.poiInfo = (POI)stream.read(cache_poiInfo, 2, false);
    }

    public final void writeTo(JceOutputStream stream) {
        stream.write(this.nErrNo, 0);
        // Null references are skipped, so a reader finds tag 1 or tag 2 absent rather than empty.
        if (null != this.strErrMsg) {
            stream.write(this.strErrMsg, 1);
        }

        if (null != this.poiInfo) {
            stream.write(this.poiInfo, 2);
        }

    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.nErrNo, "nErrNo");
        displayer.display(this.strErrMsg, "strErrMsg");
        displayer.display(this.poiInfo, "poiInfo");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.nErrNo, true);
        displayer.displaySimple(this.strErrMsg, true);
        // Only the final field passes false, so no separator follows the last value.
        displayer.displaySimple(this.poiInfo, false);
    }
}
