/*
 * Holds a coordinate as two ints and encodes it as JCE tag 0 for longitude and tag 1 for latitude.
 * Unlike the string structs, both values are primitives, so writeTo always emits both tags and
 * there is no null case. readFrom, display and displaySimple use the same longitude-then-latitude
 * order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Point extends JceStruct implements Cloneable {
    public int latitude = 0;
    public int longitude = 0;

    public final String className() {
        return "common.Point";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.Point";
    }

    public Point() {
    }

    /**
     * Takes longitude first, which matches tag order even though latitude is declared first. For
     * example, Point(5, 7) sets longitude to 5 and latitude to 7.
     */
    public Point(int longitude, int latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public final int getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public final int getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Point other = (Point) o;
        // Both ints must match under JceUtil.equals for the points to be equal.
        if (!JceUtil.equals(this.longitude, other.longitude) || !JceUtil.equals(this.latitude, other.latitude)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.longitude, 0);
        _os.write(this.latitude, 1);
    }

    public final void readFrom(JceInputStream _is) {
        // Each read passes the field's current value as the fallback for an absent optional tag,
        // which keeps the value (0 on a new Point).
        this.longitude = _is.read(this.longitude, 0, false);
        this.latitude = _is.read(this.latitude, 1, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.longitude, "longitude");
        _ds.display(this.latitude, "latitude");
    }

    /**
     * The boolean is true for longitude and false for latitude, the last value printed.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.longitude, true);
        _ds.displaySimple(this.latitude, false);
    }
}
