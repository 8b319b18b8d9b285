/*
 * Pairs a TrafficTimeRes under tag 0 and a DynamicRouteRes under tag 1 for JCE serialization, both
 * read as required. readFrom lazily creates one static default instance of each type and passes it
 * to the stream as the template for decoding that tag, while writeTo, equals and both display
 * methods walk the same two fields in tag order.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicRes extends JceStruct implements Cloneable {

    /**
     * Both nested results start null, unlike DynamicReq, whose strings start empty.
     */
    public DynamicRes() {
        traffictimeRes = null;
        routeRes = null;
    }

    public DynamicRes(TrafficTimeRes traffictimeRes, DynamicRouteRes routeRes) {
        this.traffictimeRes = traffictimeRes;
        this.routeRes = routeRes;
    }

    public String className() {
        return "nornefen.DynamicRes";
    }

    public String fullClassName() {
        return "nornefen.DynamicRes";
    }

    public TrafficTimeRes getTraffictimeRes() {
        return traffictimeRes;
    }

    public void setTraffictimeRes(TrafficTimeRes traffictimeRes) {
        this.traffictimeRes = traffictimeRes;
    }

    public DynamicRouteRes getRouteRes() {
        return routeRes;
    }

    public void setRouteRes(DynamicRouteRes routeRes) {
        this.routeRes = routeRes;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        DynamicRes that = (DynamicRes) o;
        return (JceUtil.equals(this.traffictimeRes, that.traffictimeRes))
                && (JceUtil.equals(this.routeRes, that.routeRes));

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
        _os.write(traffictimeRes, 0);
        _os.write(routeRes, 1);
    }

    /**
     * Shared by every DynamicRes instance and created on the first readFrom; its partner
     * routeDefault is declared after the instance fields.
     */
    static TrafficTimeRes traffictimeDefault;

    public void readFrom(JceInputStream _is) {
        // The null check creates each template only once, so later reads reuse the same object
        // instead of allocating a new one each time.
        if (null == traffictimeDefault) {
            traffictimeDefault = new TrafficTimeRes();
        }
        this.traffictimeRes = (TrafficTimeRes) _is.read(traffictimeDefault, 0, true);
        if (null == routeDefault) {
            routeDefault = new DynamicRouteRes();
        }
        // The cast narrows the Object returned by the generic struct read to the field's type.
        this.routeRes = (DynamicRouteRes) _is.read(routeDefault, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(traffictimeRes, "traffictimeRes");
        _ds.display(routeRes, "routeRes");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(traffictimeRes, true);
        // false marks routeRes as the last value, so no separator follows it.
        _ds.displaySimple(routeRes, false);
    }

    public TrafficTimeRes traffictimeRes;
    public DynamicRouteRes routeRes;
    static DynamicRouteRes routeDefault;

}
