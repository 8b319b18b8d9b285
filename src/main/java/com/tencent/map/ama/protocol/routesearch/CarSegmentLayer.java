/*
 * Carries two strings and five ints as a JCE struct under tags 0 to 6: name, exitName,
 * segmentStart, segmentEnd, segmentNum, roadLength and grade. readFrom and writeTo both go through
 * those tags in ascending order, so they must stay matched with each other and with any peer
 * encoding this struct. display and displaySimple print the same fields in that order, and equals
 * compares them one by one.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CarSegmentLayer extends JceStruct implements Cloneable {
    public int grade;
    public String name;
    public String exitName;
    public int roadLength;
    public int segmentEnd;
    public int segmentNum;
    public int segmentStart;

    /**
     * Defaults are empty strings and zero ints. A new layer therefore writes all seven tags.
     */
    public CarSegmentLayer() {
        this.name = "";
        this.exitName = "";
        this.segmentStart = 0;
        this.segmentEnd = 0;
        this.segmentNum = 0;
        this.roadLength = 0;
        this.grade = 0;
    }

    /**
     * Parameters arrive in tag order, from name (tag 0) to grade (tag 6), and replace the defaults
     * set first. A null string is kept as null, and writeTo then skips its tag.
     */
    public CarSegmentLayer(String name, String exitName, int segmentStart, int segmentEnd, int segmentNum, int roadLength, int grade) {
        this.name = "";
        this.exitName = "";
        this.segmentStart = 0;
        this.segmentEnd = 0;
        this.segmentNum = 0;
        this.roadLength = 0;
        this.grade = 0;
        this.name = name;
        this.exitName = exitName;
        this.segmentStart = segmentStart;
        this.segmentEnd = segmentEnd;
        this.segmentNum = segmentNum;
        this.roadLength = roadLength;
        this.grade = grade;
    }

    public final String className() {
        return "routesearch.CarSegmentLayer";
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getExitName() {
        return this.exitName;
    }

    public final void setExitName(String exitName) {
        this.exitName = exitName;
    }

    public final int getSegmentStart() {
        return this.segmentStart;
    }

    public final void setSegmentStart(int segmentStart) {
        this.segmentStart = segmentStart;
    }

    public final int getSegmentEnd() {
        return this.segmentEnd;
    }

    public final void setSegmentEnd(int segmentEnd) {
        this.segmentEnd = segmentEnd;
    }

    public final int getSegmentNum() {
        return this.segmentNum;
    }

    public final void setSegmentNum(int segmentNum) {
        this.segmentNum = segmentNum;
    }

    public final int getRoadLength() {
        return this.roadLength;
    }

    public final void setRoadLength(int roadLength) {
        this.roadLength = roadLength;
    }

    public final int getGrade() {
        return this.grade;
    }

    public final void setGrade(int grade) {
        this.grade = grade;
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.CarSegmentLayer";
    }

    /**
     * Reads tags 0 to 6 in order, with none required. Each int passes its current value as the
     * fallback for a missing tag, while the two strings are read with no fallback.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, false);
        this.exitName = jceInputStream.readString(1, false);
        this.segmentStart = jceInputStream.read(this.segmentStart, 2, false);
        this.segmentEnd = jceInputStream.read(this.segmentEnd, 3, false);
        this.segmentNum = jceInputStream.read(this.segmentNum, 4, false);
        this.roadLength = jceInputStream.read(this.roadLength, 5, false);
        this.grade = jceInputStream.read(this.grade, 6, false);
    }

    /**
     * Strings are written only when non-null. The five ints always are, zeros included.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.name != null) {
            jceOutputStream.write(this.name, 0);
        }
        if (this.exitName != null) {
            jceOutputStream.write(this.exitName, 1);
        }
        jceOutputStream.write(this.segmentStart, 2);
        jceOutputStream.write(this.segmentEnd, 3);
        jceOutputStream.write(this.segmentNum, 4);
        jceOutputStream.write(this.roadLength, 5);
        jceOutputStream.write(this.grade, 6);
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.exitName, "exitName");
        jceDisplayer.display(this.segmentStart, "segmentStart");
        jceDisplayer.display(this.segmentEnd, "segmentEnd");
        jceDisplayer.display(this.segmentNum, "segmentNum");
        jceDisplayer.display(this.roadLength, "roadLength");
        jceDisplayer.display(this.grade, "grade");
    }

    /**
     * Same values as display but without names. The final false leaves no separator after grade.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.exitName, true);
        jceDisplayer.displaySimple(this.segmentStart, true);
        jceDisplayer.displaySimple(this.segmentEnd, true);
        jceDisplayer.displaySimple(this.segmentNum, true);
        jceDisplayer.displaySimple(this.roadLength, true);
        jceDisplayer.displaySimple(this.grade, false);
    }

    /**
     * Compares all seven fields with JceUtil.equals, stopping at the first mismatch. A null
     * argument returns false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CarSegmentLayer carSegmentLayer = (CarSegmentLayer) obj;
        return JceUtil.equals(this.name, carSegmentLayer.name) && JceUtil.equals(this.exitName, carSegmentLayer.exitName) && JceUtil.equals(this.segmentStart, carSegmentLayer.segmentStart) && JceUtil.equals(this.segmentEnd, carSegmentLayer.segmentEnd) && JceUtil.equals(this.segmentNum, carSegmentLayer.segmentNum) && JceUtil.equals(this.roadLength, carSegmentLayer.roadLength) && JceUtil.equals(this.grade, carSegmentLayer.grade);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies the fields shallowly. Since they are only strings and ints, the copy
     * shares nothing that can change.
     */
    @Override // java.lang.Object
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }
}
