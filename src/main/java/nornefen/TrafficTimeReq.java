/*
 * Request message holding a route id and a segment index, encoded in the JCE stream format.
 * writeTo and readFrom use the same tags, routeId 0 and segmentIndex 1, so a written value reads
 * back field for field. display and displaySimple render the same two fields as text.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TrafficTimeReq extends JceStruct implements Cloneable {

    /**
     * Encoded under tag 0, and the peer that decodes it must use the same tag.
     */
    public long routeId = 0L;
    public int segmentIndex = 0;

    public String className() {
        return "nornefen.TrafficTimeReq";
    }

    public String fullClassName() {
        return "nornefen.TrafficTimeReq";
    }

    public TrafficTimeReq() {
    }

    public TrafficTimeReq(long routeId, int segmentIndex) {
        this.routeId = routeId;
        this.segmentIndex = segmentIndex;
    }

    public long getRouteId() {
        return this.routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    /**
     * Two requests are equal when both routeId and segmentIndex match.
     */
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            TrafficTimeReq tmp = (TrafficTimeReq) o;
            ret = JceUtil.equals(this.routeId, tmp.routeId) && JceUtil.equals(this.segmentIndex, tmp.segmentIndex);
        }
        return ret;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly, but both fields are primitives, so the copy is fully
     * independent.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.routeId, 0);
        _os.write(this.segmentIndex, 1);
    }

    /**
     * Each read passes the current field value as the type template and true as the required flag,
     * and its result replaces the field.
     */
    public void readFrom(JceInputStream _is) {
        this.routeId = _is.read(this.routeId, 0, true);
        this.segmentIndex = _is.read(this.segmentIndex, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.routeId, "routeId");
        _ds.display(this.segmentIndex, "segmentIndex");
    }

    /**
     * The separator flag is true for every field except the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.routeId, true);
        _ds.displaySimple(this.segmentIndex, false);
    }
}
