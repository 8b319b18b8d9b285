/*
 * Defines a Jce-serializable toll summary: a distance, a total fee, a list of FeeInfo entries and
 * a night-time string. writeTo and readFrom use tags 0 to 3 in step. The list is decoded through a
 * static one-element template that names its element type. equals compares all four fields.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TollInfo2
        extends JceStruct
        implements Cloneable {
    /**
     * Built once by readFrom with one FeeInfo that only marks the element type, then shared by all
     * instances.
     */
    static ArrayList<FeeInfo> feesTemplate;
    public int dist = 0;
    public int fee = 0;
    public ArrayList<FeeInfo> fees = null;
    public String nightTime = "";

    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        TollInfo2 localTollInfo2 = (TollInfo2) paramObject;
        // Equal only when dist, fee, the fees list (element by element) and nightTime all match.
        if ((JceUtil.equals(this.dist, localTollInfo2.dist)) && (JceUtil.equals(this.fee, localTollInfo2.fee)) && (JceUtil.equals(this.fees, localTollInfo2.fees)) && (JceUtil.equals(this.nightTime, localTollInfo2.nightTime))) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace and returns 0, so every instance hashes alike.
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
     * Shallow copy: the fees list object is shared between clone and original.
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
     * dist and fee are always written. fees and nightTime are skipped when null, which leaves
     * their tags absent.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.dist, 0);
        paramJceOutputStream.write(this.fee, 1);
        if (this.fees != null) {
            paramJceOutputStream.write(this.fees, 2);
        }
        if (this.nightTime != null) {
            paramJceOutputStream.write(this.nightTime, 3);
        }
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.dist = paramJceInputStream.read(this.dist, 0, false);
        // Absent tags keep the current int values, because those values are passed in as defaults.
        this.fee = paramJceInputStream.read(this.fee, 1, false);
        if (feesTemplate == null) {
            feesTemplate = new ArrayList();
            FeeInfo localFeeInfo = new FeeInfo();
            feesTemplate.add(localFeeInfo);
        }
        this.fees = ((ArrayList) paramJceInputStream.read(feesTemplate, 2, false));
        this.nightTime = paramJceInputStream.readString(3, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.dist, "dist");
        localJceDisplayer.display(this.fee, "fee");
        localJceDisplayer.display(this.fees, "fees");
        // Label "night_time" differs from the field name nightTime.
        localJceDisplayer.display(this.nightTime, "night_time");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.dist, true);
        localJceDisplayer.displaySimple(this.fee, true);
        localJceDisplayer.displaySimple(this.fees, true);
        localJceDisplayer.displaySimple(this.nightTime, false);
    }
}
