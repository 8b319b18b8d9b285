/*
 * Describes one event along a route as a JCE struct with sixteen fields, written and read under
 * tags 0 through 15 in matching order. Tags 0 to 9 are required on read: the ids and types, the
 * coorStart and coorEnd pair, the two times, the x and y point, and msg. Tags 10 to 15 are
 * optional, so a stream that ends at tag 9 still decodes and leaves endX, endY, shapeType, speed,
 * user_id and timestamp at their current values. writeTo and readFrom must change together.
 * display and displaySimple list the same fields in the same order.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OnRouteEvent extends JceStruct implements Cloneable {
    static int cache_eventType;
    static int cache_informType;
    static int cache_shapeType;
    public int coorEnd;
    public int coorStart;
    public double endX;
    public double endY;
    public int eventId;
    public int eventType;
    public long expireTime;
    public int informType;
    public String msg;
    public long reportTime;
    public int shapeType;
    public double x;
    public double y;
    /**
     * speed, user_id and timestamp take their zero defaults from these initializers, not from the
     * constructor bodies.
     */
    public int speed = 0;
    public int user_id = 0;
    /**
     * An int, while reportTime and expireTime are longs.
     */
    public int timestamp = 0;

    /**
     * Sets the other thirteen fields to zero, or msg to an empty string, so a fresh object has no
     * null field.
     */
    public OnRouteEvent() {
        this.eventId = 0;
        this.eventType = 0;
        this.informType = 0;
        this.coorStart = 0;
        this.coorEnd = 0;
        this.reportTime = 0L;
        this.expireTime = 0L;
        this.x = 0.0d;
        this.y = 0.0d;
        this.msg = "";
        this.endX = 0.0d;
        this.endY = 0.0d;
        this.shapeType = 0;
    }

    /**
     * Resets the same thirteen fields, then assigns all sixteen from the arguments, so the result
     * depends only on the arguments. msg is stored by reference and may be null.
     */
    public OnRouteEvent(int eventId, int eventType, int informType, int coorStart, int coorEnd, long reportTime, long expireTime, double x, double y, String msg, double endX, double endY, int shapeType, int speed, int user_id, int timestamp) {
        this.eventId = 0;
        this.eventType = 0;
        this.informType = 0;
        this.coorStart = 0;
        this.coorEnd = 0;
        this.reportTime = 0L;
        this.expireTime = 0L;
        this.x = 0.0d;
        this.y = 0.0d;
        this.msg = "";
        this.endX = 0.0d;
        this.endY = 0.0d;
        this.shapeType = 0;
        this.eventId = eventId;
        this.eventType = eventType;
        this.informType = informType;
        this.coorStart = coorStart;
        this.coorEnd = coorEnd;
        this.reportTime = reportTime;
        this.expireTime = expireTime;
        this.x = x;
        this.y = y;
        this.msg = msg;
        this.endX = endX;
        this.endY = endY;
        this.shapeType = shapeType;
        this.speed = speed;
        this.user_id = user_id;
        this.timestamp = timestamp;
    }

    public final String className() {
        return "nornefen.OnRouteEvent";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.OnRouteEvent";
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

    public final int getCoorStart() {
        return this.coorStart;
    }

    public final void setCoorStart(int coorStart) {
        this.coorStart = coorStart;
    }

    public final int getCoorEnd() {
        return this.coorEnd;
    }

    public final void setCoorEnd(int coorEnd) {
        this.coorEnd = coorEnd;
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

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final double getEndX() {
        return this.endX;
    }

    public final void setEndX(double endX) {
        this.endX = endX;
    }

    public final double getEndY() {
        return this.endY;
    }

    public final void setEndY(double endY) {
        this.endY = endY;
    }

    public final int getShapeType() {
        return this.shapeType;
    }

    public final void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final int getUser_id() {
        return this.user_id;
    }

    public final void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Compares all sixteen fields in tag order through JceUtil.equals and stops at the first
     * mismatch. A null argument gives false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        OnRouteEvent o = (OnRouteEvent) other;
        return JceUtil.equals(this.eventId, o.eventId) && JceUtil.equals(this.eventType, o.eventType) && JceUtil.equals(this.informType, o.informType) && JceUtil.equals(this.coorStart, o.coorStart) && JceUtil.equals(this.coorEnd, o.coorEnd) && JceUtil.equals(this.reportTime, o.reportTime) && JceUtil.equals(this.expireTime, o.expireTime) && JceUtil.equals(this.x, o.x) && JceUtil.equals(this.y, o.y) && JceUtil.equals(this.msg, o.msg) && JceUtil.equals(this.endX, o.endX) && JceUtil.equals(this.endY, o.endY) && JceUtil.equals(this.shapeType, o.shapeType) && JceUtil.equals(this.speed, o.speed) && JceUtil.equals(this.user_id, o.user_id) && JceUtil.equals(this.timestamp, o.timestamp);
    }

    /**
     * Every call prints a stack trace and returns 0.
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
     * Tags here must stay in step with readFrom. For example, writing endX under tag 11 on this
     * side only would make the reader put the endY value into endX and lose one of the two. A new
     * field needs the next free tag, 16, on both sides.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.eventId, 0);
        _os.write(this.eventType, 1);
        _os.write(this.informType, 2);
        _os.write(this.coorStart, 3);
        _os.write(this.coorEnd, 4);
        _os.write(this.reportTime, 5);
        _os.write(this.expireTime, 6);
        _os.write(this.x, 7);
        _os.write(this.y, 8);
        _os.write(this.msg, 9);
        _os.write(this.endX, 10);
        _os.write(this.endY, 11);
        _os.write(this.shapeType, 12);
        _os.write(this.speed, 13);
        _os.write(this.user_id, 14);
        _os.write(this.timestamp, 15);
    }

    /**
     * Each numeric read passes the field's current value, and the stream returns it unchanged when
     * an optional tag is absent. For required tags 0 to 9, a missing tag makes the read fail.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream _is) {
        this.eventId = _is.read(this.eventId, 0, true);
        this.eventType = _is.read(this.eventType, 1, true);
        this.informType = _is.read(this.informType, 2, true);
        this.coorStart = _is.read(this.coorStart, 3, true);
        this.coorEnd = _is.read(this.coorEnd, 4, true);
        this.reportTime = _is.read(this.reportTime, 5, true);
        this.expireTime = _is.read(this.expireTime, 6, true);
        this.x = _is.read(this.x, 7, true);
        this.y = _is.read(this.y, 8, true);
        // msg is the only required string. readString takes no fallback value, so its result comes
        // from the stream alone.
        this.msg = _is.readString(9, true);
        // From here on every tag is optional. For example, a stream with only tags 0 to 9 yields
        // endX 0.0 on a fresh object but keeps the previous endX on a reused one.
        this.endX = _is.read(this.endX, 10, false);
        this.endY = _is.read(this.endY, 11, false);
        this.shapeType = _is.read(this.shapeType, 12, false);
        this.speed = _is.read(this.speed, 13, false);
        this.user_id = _is.read(this.user_id, 14, false);
        this.timestamp = _is.read(this.timestamp, 15, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.eventId, "eventId");
        _ds.display(this.eventType, "eventType");
        _ds.display(this.informType, "informType");
        _ds.display(this.coorStart, "coorStart");
        _ds.display(this.coorEnd, "coorEnd");
        _ds.display(this.reportTime, "reportTime");
        _ds.display(this.expireTime, "expireTime");
        _ds.display(this.x, "x");
        _ds.display(this.y, "y");
        _ds.display(this.msg, "msg");
        _ds.display(this.endX, "endX");
        _ds.display(this.endY, "endY");
        _ds.display(this.shapeType, "shapeType");
        _ds.display(this.speed, "speed");
        _ds.display(this.user_id, "user_id");
        _ds.display(this.timestamp, "timestamp");
    }

    /**
     * Only the last field, timestamp, gets false, so the compact output has no separator after it.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.eventId, true);
        _ds.displaySimple(this.eventType, true);
        _ds.displaySimple(this.informType, true);
        _ds.displaySimple(this.coorStart, true);
        _ds.displaySimple(this.coorEnd, true);
        _ds.displaySimple(this.reportTime, true);
        _ds.displaySimple(this.expireTime, true);
        _ds.displaySimple(this.x, true);
        _ds.displaySimple(this.y, true);
        _ds.displaySimple(this.msg, true);
        _ds.displaySimple(this.endX, true);
        _ds.displaySimple(this.endY, true);
        _ds.displaySimple(this.shapeType, true);
        _ds.displaySimple(this.speed, true);
        _ds.displaySimple(this.user_id, true);
        _ds.displaySimple(this.timestamp, false);
    }
}
