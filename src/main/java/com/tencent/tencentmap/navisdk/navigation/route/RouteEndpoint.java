/*
 * Defines a Jce-serializable route endpoint holding a location, an id string and a city name. Tags
 * 0 to 2 are shared by writeTo and readFrom and must stay in step. The nested BoundInfo is decoded
 * through a static template created on first read.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RouteEndpoint
        extends JceStruct
        implements Cloneable {
    /**
     * Shared by every instance and created once by readFrom. It tells the stream what type to
     * decode at tag 0.
     */
    static BoundInfo pointTemplate;
    public String city = "";
    public BoundInfo point = null;
    public String uid = "";

    /**
     * Equality covers all three fields; the point is compared structurally through JceUtil.equals.
     */
    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        RouteEndpoint localRouteEndpoint = (RouteEndpoint) paramObject;
        if ((JceUtil.equals(this.point, localRouteEndpoint.point)) && (JceUtil.equals(this.uid, localRouteEndpoint.uid)) && (JceUtil.equals(this.city, localRouteEndpoint.city))) {
            return true;
        }
        return false;
    }

    /**
     * Always returns 0 after printing a stack trace, so all endpoints land in a single hash
     * bucket.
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
     * Shallow copy: the clone shares the original's point object.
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
     * A null field is omitted from the stream; on reading, the tag is then simply absent because
     * every readFrom call here is optional.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.point != null) {
            paramJceOutputStream.write(this.point, 0);
        }
        if (this.uid != null) {
            paramJceOutputStream.write(this.uid, 1);
        }
        if (this.city != null) {
            paramJceOutputStream.write(this.city, 2);
        }
    }

    /**
     * Reads in the same tag order as writeTo; every tag is optional.
     */
    public void readFrom(JceInputStream paramJceInputStream) {
        if (pointTemplate == null) {
            pointTemplate = new BoundInfo();
        }
        this.point = ((BoundInfo) paramJceInputStream.read(pointTemplate, 0, false));
        this.uid = paramJceInputStream.readString(1, false);
        this.city = paramJceInputStream.readString(2, false);
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.point, "point");
        localJceDisplayer.display(this.uid, "uid");
        localJceDisplayer.display(this.city, "city");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.point, true);
        localJceDisplayer.displaySimple(this.uid, true);
        localJceDisplayer.displaySimple(this.city, false);
    }
}
