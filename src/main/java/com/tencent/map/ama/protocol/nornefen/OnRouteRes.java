/*
 * Wraps a route response whose only content is a list of OnRouteEvent entries at tag 0, and
 * converts it to and from the JCE tagged form. readFrom depends on a static prototype list, built
 * on first use, to tell the stream which element type to decode.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OnRouteRes extends JceStruct implements Cloneable {
    /**
     * Shared by all instances. It holds one empty OnRouteEvent that serves as the element template
     * for reading tag 0.
     */
    static ArrayList<OnRouteEvent> cache_events;
    /**
     * Null until it is set or read; writeTo passes the current value to the stream as is.
     */
    public ArrayList<OnRouteEvent> events = null;

    public OnRouteRes() {
    }

    public OnRouteRes(ArrayList<OnRouteEvent> events) {
        this.events = events;
    }

    public final String className() {
        return "nornefen.OnRouteRes";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.OnRouteRes";
    }

    public final ArrayList<OnRouteEvent> getEvents() {
        return this.events;
    }

    public final void setEvents(ArrayList<OnRouteEvent> events) {
        this.events = events;
    }

    /**
     * Two responses are equal when their events lists match through JceUtil.equals. A null
     * argument gives false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        return JceUtil.equals(this.events, ((OnRouteRes) other).events);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct, java.lang.Object
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.events, 0);
    }

    /**
     * Tag 0 is required, so a response without the list makes the read fail rather than leaving
     * events null.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream _is) {
        if (cache_events == null) {
            cache_events = new ArrayList<>();
            cache_events.add(new OnRouteEvent());
        }
        this.events = (ArrayList) _is.read(cache_events, 0, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.events, "events");
    }

    /**
     * events is the only field, so it is passed false and no separator follows it.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.events, false);
    }
}
