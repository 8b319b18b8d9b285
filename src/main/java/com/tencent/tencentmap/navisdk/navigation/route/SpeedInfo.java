/*
 * Defines a Jce-serializable speed record: a start index into a coordinate list, a location, a
 * segment speed and a source string. writeTo and readFrom map these to tags 0 to 3 in the same
 * order. The BoundInfo at tag 1 is decoded through a static template built on first read.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SpeedInfo
        extends JceStruct
        implements Cloneable {
    /**
     * Static and lazily built by readFrom, so all SpeedInfo instances share one prototype for
     * decoding tag 1.
     */
    static BoundInfo pointTemplate;
    public int coorStart = 0;
    public BoundInfo point = null;
    public int segSpeed = 0;
    public String src = "";

    /**
     * True only when coorStart, point, segSpeed and src all match by JceUtil.equals.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        SpeedInfo localSpeedInfo = (SpeedInfo) paramObject;
        if ((JceUtil.equals(this.coorStart, localSpeedInfo.coorStart)) && (JceUtil.equals(this.point, localSpeedInfo.point)) && (JceUtil.equals(this.segSpeed, localSpeedInfo.segSpeed)) && (JceUtil.equals(this.src, localSpeedInfo.src))) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every object after printing a stack trace, so hashing never separates
     * instances.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow: the copy references the same point struct.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            assert (false);
        }
        return localObject;
    }

    /**
     * coorStart and segSpeed are always written. point and src are written only when non-null, so
     * a null field arrives as a missing tag.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.coorStart, 0);
        if (this.point != null) {
            paramJceOutputStream.write(this.point, 1);
        }
        paramJceOutputStream.write(this.segSpeed, 2);
        if (this.src != null) {
            paramJceOutputStream.write(this.src, 3);
        }
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // Each int read uses the field's current value as its default, so a missing tag keeps it;
        // for a fresh object that is 0.
        this.coorStart = paramJceInputStream.read(this.coorStart, 0, false);
        if (pointTemplate == null) {
            pointTemplate = new BoundInfo();
        }
        this.point = (BoundInfo) paramJceInputStream.read(pointTemplate, 1, false);
        this.segSpeed = paramJceInputStream.read(this.segSpeed, 2, false);
        this.src = paramJceInputStream.readString(3, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        // Display labels are iCoorStart, iSegSpeed and strSrc rather than the field names.
        localJceDisplayer.display(this.coorStart, "iCoorStart");
        localJceDisplayer.display(this.point, "point");
        localJceDisplayer.display(this.segSpeed, "iSegSpeed");
        localJceDisplayer.display(this.src, "strSrc");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.coorStart, true);
        localJceDisplayer.displaySimple(this.point, true);
        localJceDisplayer.displaySimple(this.segSpeed, true);
        localJceDisplayer.displaySimple(this.src, false);
    }
}
