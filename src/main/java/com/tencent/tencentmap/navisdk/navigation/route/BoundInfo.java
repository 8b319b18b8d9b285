/*
 * Jce-serializable pair of integer coordinates, written and read under tags 0 for longitude and 1
 * for latitude; Branch uses it for its point. equals compares both fields, and the display methods
 * print them in the same tag order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BoundInfo extends JceStruct implements Cloneable {
    public int longitude;
    public int latitude;

    public BoundInfo() {
        this.longitude = 0;
        this.latitude = 0;
    }

    public BoundInfo(int longitude, int latitude) {
        this.longitude = 0;
        this.latitude = 0;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else {
            BoundInfo that = (BoundInfo) other;
            return JceUtil.equals(this.longitude, that.longitude) && JceUtil.equals(this.latitude, that.latitude);
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy through Object.clone; both fields are primitives, so the copy is fully
     * independent of the original.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert false;

            return copy;
        }
    }

    /**
     * Both ints are written every time, zeros included, so the reader always finds tags 0 and 1 in
     * output from this class.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.longitude, 0);
        out.write(this.latitude, 1);
    }

    /**
     * Each read passes the current value as the fallback and false for required, so a missing tag
     * leaves the field as it was: 0 on a fresh instance, or the old value on a reused one.
     */
    public void readFrom(JceInputStream in) {
        this.longitude = in.read(this.longitude, 0, false);
        this.latitude = in.read(this.latitude, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.longitude, "longitude");
        displayer.display(this.latitude, "latitude");
    }

    /**
     * The flag is true for every field except the last, the same pattern the other structs use.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.longitude, true);
        displayer.displaySimple(this.latitude, false);
    }
}
