/*
 * Defines a Jce-serializable pair of lists for a starting road: coordinate groups under tag 0 and
 * coordinate directions under tag 1. readFrom decodes each list through a static one-element
 * template list, whose single element tells the stream the element type. writeTo omits a list that
 * is null. equals compares both lists.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StartRoadInfo
        extends JceStruct
        implements Cloneable {
    /**
     * Each template holds exactly one element that only serves as the element prototype. The
     * templates are built once by readFrom and shared across instances.
     */
    static ArrayList<CoorsInfo> boundsTemplate;
    static ArrayList<CoorDirection> roadsTemplate;
    public ArrayList<CoorsInfo> bounds = null;
    public ArrayList<CoorDirection> roads = null;

    public boolean equals(Object paramObject) {
        if (paramObject == null) {
            return false;
        }
        StartRoadInfo localStartRoadInfo = (StartRoadInfo) paramObject;
        // Lists are compared with JceUtil.equals, so both must match element by element.
        if ((JceUtil.equals(this.bounds, localStartRoadInfo.bounds)) && (JceUtil.equals(this.roads, localStartRoadInfo.roads))) {
            return true;
        }
        return false;
    }

    /**
     * Hash is fixed at 0 after a printed stack trace; every instance collides.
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
     * Shallow copy: the clone shares the same two ArrayList objects, so changing a list through
     * one changes it for both.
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
     * A null list produces no tag; an empty non-null list is still written.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.bounds != null) {
            paramJceOutputStream.write(this.bounds, 0);
        }
        if (this.roads != null) {
            paramJceOutputStream.write(this.roads, 1);
        }
    }

    public void readFrom(JceInputStream paramJceInputStream) {
        // The template must contain an element before the first read, because the decoder takes
        // the element type from it.
        if (boundsTemplate == null) {
            boundsTemplate = new ArrayList();
            CoorsInfo localCoorsInfo = new CoorsInfo();
            boundsTemplate.add(localCoorsInfo);
        }
        this.bounds = ((ArrayList) paramJceInputStream.read(boundsTemplate, 0, false));
        if (roadsTemplate == null) {
            roadsTemplate = new ArrayList();
            CoorDirection localCoorDirection = new CoorDirection();
            roadsTemplate.add(localCoorDirection);
        }
        this.roads = ((ArrayList) paramJceInputStream.read(roadsTemplate, 1, false));
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.bounds, "vBounds");
        localJceDisplayer.display(this.roads, "vRoads");
    }

    public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.displaySimple(this.bounds, true);
        localJceDisplayer.displaySimple(this.roads, false);
    }
}
