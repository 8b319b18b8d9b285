/*
 * Carries a route request as a JCE struct: a route id and a current position, plus a distance, a
 * user id, a time string and an IMEI string. writeTo and readFrom use tags 0 through 5 in the same
 * order. Only tags 0 and 1 are required when reading, so a stream holding just those two still
 * decodes.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OnRouteReq extends JceStruct implements Cloneable {
    public long routeId;
    public int curPos = 0;
    public int dist = 0;
    /**
     * A long here, while OnMapEvent holds user_id as an int.
     */
    public long user_id = 0;
    /**
     * time and IMEI start as empty strings but may be set to null, and writeTo then leaves their
     * tags out.
     */
    public String time = "";
    public String IMEI = "";

    /**
     * Only routeId is reset here; the other fields take their initializer values.
     */
    public OnRouteReq() {
        this.routeId = 0L;
    }

    /**
     * routeId is zeroed and then overwritten at once. The strings are kept by reference and may be
     * null.
     */
    public OnRouteReq(long routeId, int curPos, int dist, long user_id, String time, String IMEI) {
        this.routeId = 0L;
        this.routeId = routeId;
        this.curPos = curPos;
        this.dist = dist;
        this.user_id = user_id;
        this.time = time;
        this.IMEI = IMEI;
    }

    public final String className() {
        return "nornefen.OnRouteReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.OnRouteReq";
    }

    public final long getRouteId() {
        return this.routeId;
    }

    public final void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public final int getCurPos() {
        return this.curPos;
    }

    public final void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public final int getDist() {
        return this.dist;
    }

    public final void setDist(int dist) {
        this.dist = dist;
    }

    public final long getUser_id() {
        return this.user_id;
    }

    public final void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getIMEI() {
        return this.IMEI;
    }

    public final void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * Compares all six fields through JceUtil.equals and stops at the first mismatch. A null
     * argument gives false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        OnRouteReq o = (OnRouteReq) other;
        return JceUtil.equals(this.routeId, o.routeId) && JceUtil.equals(this.curPos, o.curPos) && JceUtil.equals(this.dist, o.dist) && JceUtil.equals(this.user_id, o.user_id) && JceUtil.equals(this.time, o.time) && JceUtil.equals(this.IMEI, o.IMEI);
    }

    /**
     * Prints a stack trace and returns 0 for every instance.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct, java.lang.Object
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The four numeric fields are always written. A null time or IMEI is skipped, so its tag is
     * absent from the output.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.routeId, 0);
        _os.write(this.curPos, 1);
        _os.write(this.dist, 2);
        _os.write(this.user_id, 3);
        // readFrom reads tags 4 and 5 as optional, so a request written with a null string still
        // decodes.
        if (this.time != null) {
            _os.write(this.time, 4);
        }
        if (this.IMEI != null) {
            _os.write(this.IMEI, 5);
        }
    }

    /**
     * Only routeId and curPos are required. A missing dist or user_id keeps the current value, for
     * example 0 on a fresh object. The string reads take no current value as a fallback, so when
     * tag 4 or 5 is missing, the stream call alone decides what time and IMEI hold.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream _is) {
        this.routeId = _is.read(this.routeId, 0, true);
        this.curPos = _is.read(this.curPos, 1, true);
        this.dist = _is.read(this.dist, 2, false);
        this.user_id = _is.read(this.user_id, 3, false);
        this.time = _is.readString(4, false);
        this.IMEI = _is.readString(5, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.routeId, "routeId");
        _ds.display(this.curPos, "curPos");
        _ds.display(this.dist, "dist");
        _ds.display(this.user_id, "user_id");
        _ds.display(this.time, "time");
        _ds.display(this.IMEI, "IMEI");
    }

    /**
     * Uses the same order as display. The last field, IMEI, gets false, so no separator follows
     * it.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.routeId, true);
        _ds.displaySimple(this.curPos, true);
        _ds.displaySimple(this.dist, true);
        _ds.displaySimple(this.user_id, true);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.IMEI, false);
    }
}
