/*
 * Holds one map event as a JCE struct and converts it to and from the tagged binary form. writeTo
 * emits the twelve fields under tags 0 through 11, and readFrom reads them back under the same
 * tags, so both methods must change together whenever a field is added or renumbered. The only
 * state shared across instances is the static prototype list that readFrom builds once to tell the
 * stream which element type the intersecs list holds. display and displaySimple render the same
 * fields in the same tag order.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OnMapEvent extends JceStruct implements Cloneable {
    static int cache_eventType;
    static int cache_informType;
    /**
     * Prototype list shared by every instance. readFrom fills it lazily with one empty
     * Intersection so the stream knows which element type to decode tag 10 into.
     */
    static ArrayList<Intersection> cache_intersecs;
    public int eventId;
    public int eventType;
    public long expireTime;
    public int informType;
    public ArrayList<Intersection> intersecs;
    public String msg;
    public long reportTime;
    public String roadName;
    public double x;
    public double y;
    /**
     * dir and user_id get their zero defaults from these initializers, while the other fields are
     * reset in each constructor body.
     */
    public int dir = 0;
    public int user_id = 0;

    /**
     * Gives every field a zero or empty value except intersecs, which stays null until it is set
     * or read. writeTo then hands that null to the stream at tag 10.
     */
    public OnMapEvent() {
        this.eventId = 0;
        this.eventType = 0;
        this.informType = 0;
        this.reportTime = 0L;
        this.expireTime = 0L;
        this.x = 0.0d;
        this.y = 0.0d;
        this.msg = "";
        this.roadName = "";
        this.intersecs = null;
    }

    /**
     * Runs the same reset as the no-argument constructor, then overwrites every field from the
     * arguments, so the reset leaves no trace. The strings and the list are stored by reference
     * and are not copied.
     */
    public OnMapEvent(int eventId, int eventType, int informType, long reportTime, long expireTime, double x, double y, int dir, String msg, String roadName, ArrayList<Intersection> intersecs, int user_id) {
        this.eventId = 0;
        this.eventType = 0;
        this.informType = 0;
        this.reportTime = 0L;
        this.expireTime = 0L;
        this.x = 0.0d;
        this.y = 0.0d;
        this.msg = "";
        this.roadName = "";
        this.intersecs = null;
        this.eventId = eventId;
        this.eventType = eventType;
        this.informType = informType;
        this.reportTime = reportTime;
        this.expireTime = expireTime;
        this.x = x;
        this.y = y;
        this.dir = dir;
        this.msg = msg;
        this.roadName = roadName;
        this.intersecs = intersecs;
        this.user_id = user_id;
    }

    public final String className() {
        return "nornefen.OnMapEvent";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.OnMapEvent";
    }

    public final int getEventId() {
        return this.eventId;
    }

    public final void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public final int getEventType() {
        return this.eventType;
    }

    public final void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public final int getInformType() {
        return this.informType;
    }

    public final void setInformType(int informType) {
        this.informType = informType;
    }

    public final long getReportTime() {
        return this.reportTime;
    }

    public final void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final double getX() {
        return this.x;
    }

    public final void setX(double x) {
        this.x = x;
    }

    public final double getY() {
        return this.y;
    }

    public final void setY(double y) {
        this.y = y;
    }

    public final int getDir() {
        return this.dir;
    }

    public final void setDir(int dir) {
        this.dir = dir;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final String getRoadName() {
        return this.roadName;
    }

    public final void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this struct
     * and what writeTo will emit.
     */
    public final ArrayList<Intersection> getIntersecs() {
        return this.intersecs;
    }

    public final void setIntersecs(ArrayList<Intersection> intersecs) {
        this.intersecs = intersecs;
    }

    public final int getUser_id() {
        return this.user_id;
    }

    public final void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Compares all twelve fields in tag order through JceUtil.equals, including the intersecs
     * list, and stops at the first field that differs. A null argument gives false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        OnMapEvent o = (OnMapEvent) other;
        return JceUtil.equals(this.eventId, o.eventId) && JceUtil.equals(this.eventType, o.eventType) && JceUtil.equals(this.informType, o.informType) && JceUtil.equals(this.reportTime, o.reportTime) && JceUtil.equals(this.expireTime, o.expireTime) && JceUtil.equals(this.x, o.x) && JceUtil.equals(this.y, o.y) && JceUtil.equals(this.dir, o.dir) && JceUtil.equals(this.msg, o.msg) && JceUtil.equals(this.roadName, o.roadName) && JceUtil.equals(this.intersecs, o.intersecs) && JceUtil.equals(this.user_id, o.user_id);
    }

    /**
     * Prints a stack trace on every call and returns 0, so every instance has the same hash code.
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

    /**
     * Returns the superclass copy. Only if that throws CloneNotSupportedException does the method
     * fall through and return null.
     */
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
     * Tag numbers here must match readFrom. For example, writing roadName under tag 10 on this
     * side only would make the reader try to decode a string where it expects the intersecs list.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.eventId, 0);
        _os.write(this.eventType, 1);
        _os.write(this.informType, 2);
        _os.write(this.reportTime, 3);
        _os.write(this.expireTime, 4);
        _os.write(this.x, 5);
        _os.write(this.y, 6);
        _os.write(this.dir, 7);
        _os.write(this.msg, 8);
        _os.write(this.roadName, 9);
        _os.write(this.intersecs, 10);
        _os.write(this.user_id, 11);
    }

    /**
     * Tags 0 through 10 are read as required, so a stream missing any of them makes the read fail.
     * Tag 11 is optional.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream _is) {
        this.eventId = _is.read(this.eventId, 0, true);
        this.eventType = _is.read(this.eventType, 1, true);
        this.informType = _is.read(this.informType, 2, true);
        this.reportTime = _is.read(this.reportTime, 3, true);
        this.expireTime = _is.read(this.expireTime, 4, true);
        this.x = _is.read(this.x, 5, true);
        this.y = _is.read(this.y, 6, true);
        this.dir = _is.read(this.dir, 7, true);
        this.msg = _is.readString(8, true);
        this.roadName = _is.readString(9, true);
        // The prototype is built on the first read and reused by every later one. Its single
        // element serves only as the decoding template and is never returned to callers.
        if (cache_intersecs == null) {
            cache_intersecs = new ArrayList<>();
            cache_intersecs.add(new Intersection());
        }
        // The cast turns the object returned by the stream back into the list type. The list
        // returned is the decoded one, not the prototype.
        this.intersecs = (ArrayList) _is.read(cache_intersecs, 10, true);
        // Optional: a stream that stops at tag 10 leaves user_id unchanged, which is 0 on a fresh
        // object but the previous value on a reused one.
        this.user_id = _is.read(this.user_id, 11, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.eventId, "eventId");
        _ds.display(this.eventType, "eventType");
        _ds.display(this.informType, "informType");
        _ds.display(this.reportTime, "reportTime");
        _ds.display(this.expireTime, "expireTime");
        _ds.display(this.x, "x");
        _ds.display(this.y, "y");
        _ds.display(this.dir, "dir");
        _ds.display(this.msg, "msg");
        _ds.display(this.roadName, "roadName");
        _ds.display(this.intersecs, "intersecs");
        _ds.display(this.user_id, "user_id");
    }

    /**
     * Every call passes true except the last one, for user_id, so a separator follows each value
     * except the final one.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.eventId, true);
        _ds.displaySimple(this.eventType, true);
        _ds.displaySimple(this.informType, true);
        _ds.displaySimple(this.reportTime, true);
        _ds.displaySimple(this.expireTime, true);
        _ds.displaySimple(this.x, true);
        _ds.displaySimple(this.y, true);
        _ds.displaySimple(this.dir, true);
        _ds.displaySimple(this.msg, true);
        _ds.displaySimple(this.roadName, true);
        _ds.displaySimple(this.intersecs, true);
        _ds.displaySimple(this.user_id, false);
    }
}
