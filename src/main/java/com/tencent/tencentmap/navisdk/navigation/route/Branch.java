/*
 * Jce struct holding two strings and a nested BoundInfo under tags 0 to 2. writeTo skips any null
 * field, and readFrom reads every tag as optional, so a field absent from the stream is not an
 * error. The static cache_point is created on the first read and then passed to in.read as the
 * decode template for tag 2 by every Branch.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Branch extends JceStruct implements Cloneable {
    public String arrow;
    public String pattern;
    public BoundInfo point;
    static BoundInfo cache_point;

    /**
     * Strings start empty and point starts null, so a fresh Branch writes tags 0 and 1 but not tag
     * 2.
     */
    public Branch() {
        this.arrow = "";
        this.pattern = "";
        this.point = null;
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else {
            Branch that = (Branch) other;
            return JceUtil.equals(this.arrow, that.arrow) && JceUtil.equals(this.pattern, that.pattern) && JceUtil.equals(this.point, that.point);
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
     * Shallow: the copy shares the same BoundInfo object, so setting point.longitude on the copy
     * also changes the original's point.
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
     * Each field is written only when non-null, so a null point produces no tag 2 at all.
     */
    public void writeTo(JceOutputStream out) {
        if (this.arrow != null) {
            out.write(this.arrow, 0);
        }

        if (this.pattern != null) {
            out.write(this.pattern, 1);
        }

        if (this.point != null) {
            out.write(this.point, 2);
        }

    }

    /**
     * Tag numbers must match those in writeTo: arrow 0, pattern 1, point 2.
     */
    public void readFrom(JceInputStream in) {
        this.arrow = in.readString(0, false);
        this.pattern = in.readString(1, false);
        // Built once on the first call and then reused by every later readFrom on any Branch.
        if (cache_point == null) {
            cache_point = new BoundInfo();
        }

        this.point = (BoundInfo) in.read(cache_point, 2, false);
    }

    /**
     * Labels match the field names, in tag order.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.arrow, "arrow");
        displayer.display(this.pattern, "pattern");
        displayer.display(this.point, "point");
    }

    /**
     * Unlike display, no names are passed, so the output can only be read by position.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.arrow, true);
        displayer.displaySimple(this.pattern, true);
        displayer.displaySimple(this.point, false);
    }
}
