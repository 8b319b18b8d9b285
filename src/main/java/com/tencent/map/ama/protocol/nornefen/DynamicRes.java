/*
 * Pairs a TrafficTimeRes at tag 0 with a DynamicRouteRes at tag 1. Unlike the members of
 * AllOnRouteReq and AllOnRouteRes, both are written without a null check and read as required. The
 * static caches are created on the first readFrom and reused by every later read as the types to
 * decode.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicRes extends JceStruct implements Cloneable {
    static DynamicRouteRes cache_routeRes;
    static TrafficTimeRes cache_traffictimeRes;
    public DynamicRouteRes routeRes = null;
    public TrafficTimeRes traffictimeRes = null;

    public final String className() {
        return "nornefen.DynamicRes";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.DynamicRes";
    }

    public DynamicRes() {
    }

    /**
     * Argument order is tag order, traffictimeRes (tag 0) before routeRes (tag 1), which is the
     * reverse of the field declarations.
     */
    public DynamicRes(TrafficTimeRes trafficTimeRes, DynamicRouteRes dynamicRouteRes) {
        this.traffictimeRes = trafficTimeRes;
        this.routeRes = dynamicRouteRes;
    }

    public final TrafficTimeRes getTraffictimeRes() {
        return this.traffictimeRes;
    }

    public final void setTraffictimeRes(TrafficTimeRes trafficTimeRes) {
        this.traffictimeRes = trafficTimeRes;
    }

    public final DynamicRouteRes getRouteRes() {
        return this.routeRes;
    }

    public final void setRouteRes(DynamicRouteRes dynamicRouteRes) {
        this.routeRes = dynamicRouteRes;
    }

    /**
     * Both members must match under JceUtil.equals; a null argument returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DynamicRes dynamicRes = (DynamicRes) obj;
        if (!JceUtil.equals(this.traffictimeRes, dynamicRes.traffictimeRes) || !JceUtil.equals(this.routeRes, dynamicRes.routeRes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        try {
            return (DynamicRes) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!DynamicRes.class.desiredAssertionStatus()) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Both members are written without a condition, tag 0 then tag 1, matching the required reads
     * in readFrom.
     */
    @Override
    public final void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.traffictimeRes, 0);
        outputStream.write(this.routeRes, 1);
    }

    /**
     * Each cache is created before its read so the stream knows which struct to decode; the true
     * flag marks both tags required.
     */
    @Override
    public final void readFrom(JceInputStream inputStream) {
        if (cache_traffictimeRes == null) {
            cache_traffictimeRes = new TrafficTimeRes();
        }
        this.traffictimeRes = (TrafficTimeRes) inputStream.read(cache_traffictimeRes, 0, true);
        if (cache_routeRes == null) {
            cache_routeRes = new DynamicRouteRes();
        }
        this.routeRes = (DynamicRouteRes) inputStream.read(cache_routeRes, 1, true);
    }

    /**
     * Prints both members with their names, at indent level i.
     */
    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.traffictimeRes, "traffictimeRes");
        displayer.display(this.routeRes, "routeRes");
    }

    /**
     * Prints the two values unlabelled, with a separator requested only after the first.
     */
    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.traffictimeRes, true);
        displayer.displaySimple(this.routeRes, false);
    }
}
