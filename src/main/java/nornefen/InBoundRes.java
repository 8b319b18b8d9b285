/*
 * Wraps a list of OnMapEvent values under JCE tag 0, read as required. readFrom lazily builds a
 * static one-element list whose single OnMapEvent tells the stream what element type to decode,
 * and writeTo, equals and the display methods handle just that one list field.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InBoundRes extends JceStruct implements Cloneable {

    public InBoundRes() {
        // getEvents returns null until a list is set, passed in, or read.
        events = null;
    }

    public InBoundRes(java.util.ArrayList<OnMapEvent> events) {
        this.events = events;
    }

    public String className() {
        return "nornefen.InBoundRes";
    }

    public String fullClassName() {
        return "nornefen.InBoundRes";
    }

    public java.util.ArrayList<OnMapEvent> getEvents() {
        return events;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list change this
     * object's events.
     */
    public void setEvents(java.util.ArrayList<OnMapEvent> events) {
        this.events = events;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        InBoundRes that = (InBoundRes) o;
        return (JceUtil.equals(this.events, that.events));

    }

    @SuppressWarnings("unused")
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(events, 0);
    }

    static java.util.ArrayList<OnMapEvent> defaultEvents;

    public void readFrom(JceInputStream _is) {
        if (null == defaultEvents) {
            // Built once and shared by every InBoundRes; its one element serves only as the
            // element-type marker for decoding.
            defaultEvents = new java.util.ArrayList<>();
            OnMapEvent defaultEvents_0;
            defaultEvents_0 = new OnMapEvent();
            defaultEvents.add(defaultEvents_0);
        }
        // The cast is unchecked: read returns Object, and the list's element type rests on the
        // template above.
        this.events = (java.util.ArrayList<OnMapEvent>) _is.read(defaultEvents, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(events, "events");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(events, false);
    }

    public java.util.ArrayList<OnMapEvent> events;

}
