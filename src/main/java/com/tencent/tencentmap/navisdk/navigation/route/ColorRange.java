/*
 * Holds one colored span of a route as a color value with from and to bounds, and moves it through
 * the JCE binary format: writeTo stores the three ints under tags 0 to 2, and readFrom reads them
 * back by the same tags. equals compares all three fields, clone copies the object through
 * super.clone, and the two display methods render the fields either as labelled lines or as
 * separator-joined values.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ColorRange extends JceStruct implements Cloneable {
    public int color = 0;
    public int from = 0;
    public int to = 0;

    public ColorRange() {
    }

    /**
     * Compares the fields one by one with JceUtil.equals, and a null argument gives false; for
     * example {color 5, from 0, to 3} equals another {5, 0, 3} but not {5, 0, 4}.
     */
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            ColorRange colorrange = (ColorRange) obj;
            boolean z2;
            if (JceUtil.equals(this.color, colorrange.color) && JceUtil.equals(this.from, colorrange.from) && JceUtil.equals(this.to, colorrange.to)) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (z2) {
                z = true;
            }
        }
        return z;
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
        Object obj = null;
        try {
            // If cloning is refused the method returns null, because the assert only fires when
            // assertions are enabled.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // The tag numbers are the wire contract: readFrom must use the same numbers, so
        // renumbering one side breaks reading of data written with the other.
        jceoutputstream.write(this.color, 0);
        jceoutputstream.write(this.from, 1);
        jceoutputstream.write(this.to, 2);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // With required set to false, an absent tag returns the first argument, so each field
        // keeps its current value.
        this.color = jceinputstream.read(this.color, 0, false);
        this.from = jceinputstream.read(this.from, 1, false);
        this.to = jceinputstream.read(this.to, 2, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.color, "color");
        jcedisplayer.display(this.from, "from");
        jcedisplayer.display(this.to, "to");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The flag asks for a separator after the value, so only the last field passes false.
        jcedisplayer.displaySimple(this.color, true);
        jcedisplayer.displaySimple(this.from, true);
        jcedisplayer.displaySimple(this.to, false);
    }
}
