/*
 * Stores the string and integer values of one road segment as a JCE struct. writeTo encodes each
 * field under a fixed numeric tag, and readFrom decodes the same tags back into the fields.
 * display and displaySimple render the fields as text. writeTo and readFrom must keep the same tag
 * for each field, because a mismatch would decode values into the wrong fields.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RoadSegment extends JceStruct implements Cloneable {

    public String name = "";
    public String exitName = "";
    public int segmentStart = 0;
    public int segmentEnd = 0;
    public int segmentNum = 0;
    public int roadLength = 0;
    public int grade = 0;

    public RoadSegment() {
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            RoadSegment _pTmp = (RoadSegment) object;
            if (JceUtil.equals(name, _pTmp.name) && JceUtil.equals(exitName, _pTmp.exitName) && JceUtil.equals(segmentStart, _pTmp.segmentStart)
                    && JceUtil.equals(segmentEnd, _pTmp.segmentEnd) && JceUtil.equals(segmentNum, _pTmp.segmentNum) && JceUtil.equals(roadLength, _pTmp.roadLength)
                    && JceUtil.equals(grade, _pTmp.grade)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing the stack trace of an exception it throws
        // and catches itself, so instances that compare equal always share a hash code.
        int hashCode = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return hashCode;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        // Delegates to the superclass clone; if that throws CloneNotSupportedException the method
        // returns null, since the assert only fires when assertions are enabled.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is skipped, so its tag is absent from the output; the five ints are always
        // written, zeros included.
        if (name != null) {
            _os.write(name, 0);
        }
        if (exitName != null) {
            _os.write(exitName, 1);
        }
        _os.write(segmentStart, 2);
        _os.write(segmentEnd, 3);
        _os.write(segmentNum, 4);
        _os.write(roadLength, 5);
        _os.write(grade, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional; each int read passes the field's current value as the
        // fallback for a missing tag, while readString takes none.
        name = _is.readString(0, false);
        exitName = _is.readString(1, false);
        segmentStart = _is.read(segmentStart, 2, false);
        segmentEnd = _is.read(segmentEnd, 3, false);
        segmentNum = _is.read(segmentNum, 4, false);
        roadLength = _is.read(roadLength, 5, false);
        grade = _is.read(grade, 6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(name, "name");
        _ds.display(exitName, "exitName");
        _ds.display(segmentStart, "segmentStart");
        _ds.display(segmentEnd, "segmentEnd");
        _ds.display(segmentNum, "segmentNum");
        _ds.display(roadLength, "roadLength");
        _ds.display(grade, "grade");
    }
    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // Follows the same field order as display; the boolean is true for every field except
        // grade, the last one.
        _ds.displaySimple(name, true);
        _ds.displaySimple(exitName, true);
        _ds.displaySimple(segmentStart, true);
        _ds.displaySimple(segmentEnd, true);
        _ds.displaySimple(segmentNum, true);
        _ds.displaySimple(roadLength, true);
        _ds.displaySimple(grade, false);
    }
}
