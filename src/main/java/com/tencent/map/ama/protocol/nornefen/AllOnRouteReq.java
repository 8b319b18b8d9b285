/*
 * Wraps three nested JCE structs, an OnRouteReq, a TrafficTimeReq and a DynamicReq, so they can be
 * serialized together under tags 0, 1 and 2. writeTo emits only the members that are set, and
 * readFrom reads each tag as optional, so a member left null when writing is simply absent from
 * the stream. The static cache fields give readFrom a typed instance to hand the stream for each
 * nested read; they are created on first use and shared by every instance of the class.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AllOnRouteReq extends JceStruct implements Cloneable {
    /**
     * Static and shared by all instances: readFrom creates it lazily and passes it to the stream
     * as the type to decode for tag 2, then stores whatever that read returns in dyn_req.
     */
    static DynamicReq cache_dyn_req;
    static OnRouteReq cache_on_route_req;
    static TrafficTimeReq cache_time_req;
    public DynamicReq dyn_req = null;
    public OnRouteReq on_route_req = null;
    public TrafficTimeReq time_req = null;

    public final String className() {
        return "nornefen.AllOnRouteReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.AllOnRouteReq";
    }

    public AllOnRouteReq() {
    }

    /**
     * Argument order follows tag order: on_route_req is tag 0, time_req tag 1, dyn_req tag 2.
     */
    public AllOnRouteReq(OnRouteReq onRouteReq, TrafficTimeReq trafficTimeReq, DynamicReq dynamicReq) {
        this.on_route_req = onRouteReq;
        this.time_req = trafficTimeReq;
        this.dyn_req = dynamicReq;
    }

    public final OnRouteReq getOn_route_req() {
        return this.on_route_req;
    }

    public final void setOn_route_req(OnRouteReq onRouteReq) {
        this.on_route_req = onRouteReq;
    }

    public final TrafficTimeReq getTime_req() {
        return this.time_req;
    }

    public final void setTime_req(TrafficTimeReq trafficTimeReq) {
        this.time_req = trafficTimeReq;
    }

    public final DynamicReq getDyn_req() {
        return this.dyn_req;
    }

    public final void setDyn_req(DynamicReq dynamicReq) {
        this.dyn_req = dynamicReq;
    }

    /**
     * Two requests are equal when all three members match under JceUtil.equals, checked in tag
     * order; a null argument gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AllOnRouteReq allOnRouteReq = (AllOnRouteReq) obj;
        if (!JceUtil.equals(this.on_route_req, allOnRouteReq.on_route_req) || !JceUtil.equals(this.time_req, allOnRouteReq.time_req) || !JceUtil.equals(this.dyn_req, allOnRouteReq.dyn_req)) {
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
            return (AllOnRouteReq) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!AllOnRouteReq.class.desiredAssertionStatus()) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Each null member is skipped rather than written, so the reader sees that tag as absent; the
     * tag numbers here must stay in step with readFrom.
     */
    @Override
    public final void writeTo(JceOutputStream outputStream) {
        if (this.on_route_req != null) {
            outputStream.write(this.on_route_req, 0);
        }
        if (this.time_req != null) {
            outputStream.write(this.time_req, 1);
        }
        if (this.dyn_req != null) {
            outputStream.write(this.dyn_req, 2);
        }
    }

    /**
     * Reads tags 0 to 2 as optional (false), which matches writeTo skipping null members; each
     * cache is created once, before its first read, so the stream has a type to decode into.
     */
    @Override
    public final void readFrom(JceInputStream inputStream) {
        if (cache_on_route_req == null) {
            cache_on_route_req = new OnRouteReq();
        }
        this.on_route_req = (OnRouteReq) inputStream.read(cache_on_route_req, 0, false);
        if (cache_time_req == null) {
            cache_time_req = new TrafficTimeReq();
        }
        this.time_req = (TrafficTimeReq) inputStream.read(cache_time_req, 1, false);
        if (cache_dyn_req == null) {
            cache_dyn_req = new DynamicReq();
        }
        this.dyn_req = (DynamicReq) inputStream.read(cache_dyn_req, 2, false);
    }

    /**
     * i is handed to JceDisplayer as the indent level; each member is printed with its field name,
     * in tag order.
     */
    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.on_route_req, "on_route_req");
        displayer.display(this.time_req, "time_req");
        displayer.display(this.dyn_req, "dyn_req");
    }

    /**
     * Prints values only, in tag order; the true flag on the first two asks for a separator after
     * each, and false on the last leaves none trailing.
     */
    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.on_route_req, true);
        displayer.displaySimple(this.time_req, true);
        displayer.displaySimple(this.dyn_req, false);
    }
}
