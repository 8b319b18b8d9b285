/*
 * Wraps one int, trafficTime, as a JCE struct that writes and reads it under tag 0 and compares,
 * displays and clones it like the other structs in this package.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Segment extends JceStruct implements Cloneable {
    public int trafficTime;

    /**
     * trafficTime stays 0 until it is set or read.
     */
    public Segment() {
        this.trafficTime = 0;
    }

    /**
     * The zero assignment is overwritten at once by the argument.
     */
    public Segment(int trafficTime) {
        this.trafficTime = 0;
        this.trafficTime = trafficTime;
    }

    public final String className() {
        return "nornefen.Segment";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.Segment";
    }

    public final int getTrafficTime() {
        return this.trafficTime;
    }

    public final void setTrafficTime(int trafficTime) {
        this.trafficTime = trafficTime;
    }

    /**
     * Two segments are equal when their trafficTime values match. A null argument gives false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        return JceUtil.equals(this.trafficTime, ((Segment) other).trafficTime);
    }

    /**
     * Prints a stack trace and returns 0 on every call.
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

    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.trafficTime, 0);
    }

    /**
     * Tag 0 is required, so a stream without it makes the read fail instead of keeping the current
     * value.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream _is) {
        this.trafficTime = _is.read(this.trafficTime, 0, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.trafficTime, "trafficTime");
    }

    /**
     * trafficTime is the only field, so it is displayed without a trailing separator.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.trafficTime, false);
    }
}
