/*
 * Defines a Jce-serializable named point with a location, an integer type and an alias. writeTo
 * and readFrom pair each field with tags 0 to 3. The nested BoundInfo is decoded through a static
 * template shared by all instances. equals, display and displaySimple cover the same four fields
 * in the same order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ServicePoint2
        extends JceStruct
        implements Cloneable {
    /**
     * Created on the first readFrom and then reused by every instance as the type prototype for
     * tag 1.
     */
    static BoundInfo pointTemplate;
    public String alias = "";
    public String name = "";
    public BoundInfo point = null;
    public int type = 0;

    /**
     * Checks all four fields with JceUtil.equals, including a structural comparison of point.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        ServicePoint2 localServicePoint2 = (ServicePoint2) paramObject;
        if ((JceUtil.equals(this.name, localServicePoint2.name)) && (JceUtil.equals(this.point, localServicePoint2.point)) && (JceUtil.equals(this.type, localServicePoint2.type)) && (JceUtil.equals(this.alias, localServicePoint2.alias))) {
            return true;
        }
        return false;
    }

    /**
     * Constant 0 for every instance after a printed stack trace, so equal objects hash alike and
     * every object shares one bucket.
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
     * Object.clone copies fields shallowly, so point is shared between copy and original.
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

    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.name != null) {
            paramJceOutputStream.write(this.name, 0);
        }
        if (this.point != null) {
            paramJceOutputStream.write(this.point, 1);
        }
        // type is a primitive, so it is always written, while the null-able strings and point are
        // written only when set.
        paramJceOutputStream.write(this.type, 2);
        if (this.alias != null) {
            paramJceOutputStream.write(this.alias, 3);
        }
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        this.name = paramJceInputStream.readString(0, false);
        if (pointTemplate == null) {
            pointTemplate = new BoundInfo();
        }
        this.point = ((BoundInfo) paramJceInputStream.read(pointTemplate, 1, false));
        // Passing the current type as default keeps it unchanged when tag 2 is missing.
        this.type = paramJceInputStream.read(this.type, 2, false);
        this.alias = paramJceInputStream.readString(3, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.name, "name");
        localJceDisplayer.display(this.point, "point");
        localJceDisplayer.display(this.type, "type");
        localJceDisplayer.display(this.alias, "alias");
    }

    /**
     * The trailing false on alias ends the line without a separator.
     */
    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.name, true);
        localJceDisplayer.displaySimple(this.point, true);
        localJceDisplayer.displaySimple(this.type, true);
        localJceDisplayer.displaySimple(this.alias, false);
    }
}
