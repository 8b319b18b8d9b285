/*
 * Jce struct wrapping a single string under tag 0. writeTo skips it when null, and readFrom reads
 * it as optional. Because a String is immutable, the shallow clone behaves as an independent copy:
 * reassigning coors on one instance does not affect the other.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CoorsInfo extends JceStruct implements Cloneable {
    public String coors;

    /**
     * Starts as the empty string, so a fresh instance writes tag 0.
     */
    public CoorsInfo() {
        this.coors = "";
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else {
            CoorsInfo that = (CoorsInfo) other;
            return JceUtil.equals(this.coors, that.coors);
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
     * A null coors writes nothing, so the stream then carries no tag 0.
     */
    public void writeTo(JceOutputStream out) {
        if (this.coors != null) {
            out.write(this.coors, 0);
        }

    }

    /**
     * Reads tag 0 as optional, matching the single tag that writeTo uses.
     */
    public void readFrom(JceInputStream in) {
        this.coors = in.readString(0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.coors, "coors");
    }

    /**
     * With only one field, its flag is false, as the last field's flag is in the other structs.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.coors, false);
    }
}
