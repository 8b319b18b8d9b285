/*
 * Holds three result pairs, each an int status plus a nested struct: on-route at tags 0 and 1,
 * traffic time at 2 and 3, dynamic at 4 and 5. The int of each pair is always written, while its
 * struct is written only when non-null, so a reply can carry a status without a body. readFrom
 * treats every tag as optional, and an absent int keeps the value the field already held, which is
 * 0 on a fresh instance. The static cache fields are typed templates created on the first read and
 * shared across instances.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AllOnRouteRes extends JceStruct implements Cloneable {
    static DynamicRes cache_dyn_res;
    static OnRouteRes cache_on_route_res;
    static TrafficTimeRes cache_time_res;
    /**
     * Status for the dyn_res pair, written at tag 4 on every writeTo, even when dyn_res is null.
     */
    public int dyn_res_succ = 0;
    public DynamicRes dyn_res = null;
    public int on_route_res_succ = 0;
    public OnRouteRes on_route_res = null;
    public int time_res_succ = 0;
    public TrafficTimeRes time_res = null;

    public final String className() {
        return "nornefen.AllOnRouteRes";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.AllOnRouteRes";
    }

    public AllOnRouteRes() {
    }

    /**
     * Parameters come in tag order 0 to 5, each int status directly before the struct it pairs
     * with.
     */
    public AllOnRouteRes(int onRouteResSucc, OnRouteRes onRouteRes, int timeResSucc, TrafficTimeRes trafficTimeRes, int dynResSucc, DynamicRes dynamicRes) {
        this.on_route_res_succ = onRouteResSucc;
        this.on_route_res = onRouteRes;
        this.time_res_succ = timeResSucc;
        this.time_res = trafficTimeRes;
        this.dyn_res_succ = dynResSucc;
        this.dyn_res = dynamicRes;
    }

    public final int getOn_route_res_succ() {
        return this.on_route_res_succ;
    }

    public final void setOn_route_res_succ(int onRouteResSucc) {
        this.on_route_res_succ = onRouteResSucc;
    }

    public final OnRouteRes getOn_route_res() {
        return this.on_route_res;
    }

    public final void setOn_route_res(OnRouteRes onRouteRes) {
        this.on_route_res = onRouteRes;
    }

    public final int getTime_res_succ() {
        return this.time_res_succ;
    }

    public final void setTime_res_succ(int timeResSucc) {
        this.time_res_succ = timeResSucc;
    }

    public final TrafficTimeRes getTime_res() {
        return this.time_res;
    }

    public final void setTime_res(TrafficTimeRes trafficTimeRes) {
        this.time_res = trafficTimeRes;
    }

    public final int getDyn_res_succ() {
        return this.dyn_res_succ;
    }

    public final void setDyn_res_succ(int dynResSucc) {
        this.dyn_res_succ = dynResSucc;
    }

    public final DynamicRes getDyn_res() {
        return this.dyn_res;
    }

    public final void setDyn_res(DynamicRes dynamicRes) {
        this.dyn_res = dynamicRes;
    }

    /**
     * All six fields must match under JceUtil.equals, ints and structs alike; a null argument
     * returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        AllOnRouteRes allOnRouteRes = (AllOnRouteRes) obj;
        if (!JceUtil.equals(this.on_route_res_succ, allOnRouteRes.on_route_res_succ) || !JceUtil.equals(this.on_route_res, allOnRouteRes.on_route_res) || !JceUtil.equals(this.time_res_succ, allOnRouteRes.time_res_succ) || !JceUtil.equals(this.time_res, allOnRouteRes.time_res) || !JceUtil.equals(this.dyn_res_succ, allOnRouteRes.dyn_res_succ) || !JceUtil.equals(this.dyn_res, allOnRouteRes.dyn_res)) {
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
            return (AllOnRouteRes) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!AllOnRouteRes.class.desiredAssertionStatus()) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Tags interleave status and body: a reply with on_route_res_succ 1 and on_route_res null
     * writes tag 0 with value 1, and tag 1 never appears in the stream.
     */
    @Override
    public final void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.on_route_res_succ, 0);
        if (this.on_route_res != null) {
            outputStream.write(this.on_route_res, 1);
        }
        outputStream.write(this.time_res_succ, 2);
        if (this.time_res != null) {
            outputStream.write(this.time_res, 3);
        }
        outputStream.write(this.dyn_res_succ, 4);
        if (this.dyn_res != null) {
            outputStream.write(this.dyn_res, 5);
        }
    }

    /**
     * Reads the six tags in ascending order, the same order writeTo emits them. Each int read
     * receives the field's current value as its fallback, so with tag 2 missing, time_res_succ
     * stays 0 on a new object, or keeps whatever an earlier readFrom left there.
     */
    @Override
    public final void readFrom(JceInputStream inputStream) {
        this.on_route_res_succ = inputStream.read(this.on_route_res_succ, 0, false);
        if (cache_on_route_res == null) {
            cache_on_route_res = new OnRouteRes();
        }
        this.on_route_res = (OnRouteRes) inputStream.read(cache_on_route_res, 1, false);
        this.time_res_succ = inputStream.read(this.time_res_succ, 2, false);
        if (cache_time_res == null) {
            cache_time_res = new TrafficTimeRes();
        }
        this.time_res = (TrafficTimeRes) inputStream.read(cache_time_res, 3, false);
        this.dyn_res_succ = inputStream.read(this.dyn_res_succ, 4, false);
        if (cache_dyn_res == null) {
            cache_dyn_res = new DynamicRes();
        }
        this.dyn_res = (DynamicRes) inputStream.read(cache_dyn_res, 5, false);
    }

    /**
     * Prints each field with its name in tag order, at the indent level i given to JceDisplayer.
     */
    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.on_route_res_succ, "on_route_res_succ");
        displayer.display(this.on_route_res, "on_route_res");
        displayer.display(this.time_res_succ, "time_res_succ");
        displayer.display(this.time_res, "time_res");
        displayer.display(this.dyn_res_succ, "dyn_res_succ");
        displayer.display(this.dyn_res, "dyn_res");
    }

    /**
     * Prints the six values without names; every call but the last passes true so a separator
     * follows it.
     */
    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.on_route_res_succ, true);
        displayer.displaySimple(this.on_route_res, true);
        displayer.displaySimple(this.time_res_succ, true);
        displayer.displaySimple(this.time_res, true);
        displayer.displaySimple(this.dyn_res_succ, true);
        displayer.displaySimple(this.dyn_res, false);
    }
}
