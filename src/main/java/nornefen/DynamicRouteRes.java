/*
 * Holds a has_route flag under tag 0 and a raw route byte array under tag 1 for JCE serialization.
 * readFrom reads the flag, then makes sure a static one-element byte array exists and passes it to
 * the stream as the template for decoding the array; the remaining methods follow the same two
 * fields in tag order.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicRouteRes extends JceStruct implements Cloneable {

    public DynamicRouteRes() {
        has_route = false;
        route = null;
    }

    /**
     * Stores the caller's array reference without copying, so later changes to that array show
     * through this object.
     */
    public DynamicRouteRes(boolean has_route, byte route[]) {
        this.has_route = has_route;
        this.route = route;
    }

    public String className() {
        return "nornefen.DynamicRouteRes";
    }

    public String fullClassName() {
        return "nornefen.DynamicRouteRes";
    }

    public boolean getHas_route() {
        return has_route;
    }

    public void setHas_route(boolean has_route) {
        this.has_route = has_route;
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes this object's
     * route.
     */
    public byte[] getRoute() {
        return route;
    }

    public void setRoute(byte route[]) {
        this.route = route;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        DynamicRouteRes that = (DynamicRouteRes) o;
        return (JceUtil.equals(this.has_route, that.has_route))
                && (JceUtil.equals(this.route, that.route));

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
        _os.write(has_route, 0);
        _os.write(route, 1);
    }

    static byte[] defaultRoute;

    public void readFrom(JceInputStream _is) {
        this.has_route = _is.read(has_route, 0, true);
        if (null == defaultRoute) {
            defaultRoute = new byte[1];
            // This local byte shadows the static field of the same name inside the block, which is
            // why the next line must qualify the field with the class name; the element it sets is
            // 0.
            byte defaultRoute = 0;
            DynamicRouteRes.defaultRoute[0] = defaultRoute;
        }
        this.route = (byte[]) _is.read(defaultRoute, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(has_route, "has_route");
        _ds.display(route, "route");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(has_route, true);
        _ds.displaySimple(route, false);
    }

    public boolean has_route;
    public byte route[];

}
