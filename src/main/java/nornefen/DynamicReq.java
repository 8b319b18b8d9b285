/*
 * Carries an eighteen-field request of ints, longs, doubles, strings and two flags, and converts
 * it to and from the JCE tagged binary format. writeTo emits each field under a fixed tag from 0
 * to 17 and readFrom reads the same tags back in the same ascending order, so the two methods and
 * any peer must agree on that tag-to-field mapping. equals, display and displaySimple walk the
 * same fields in the same order. Every field is public and is also reachable through getters and
 * setters that only read or assign it.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicReq extends JceStruct implements Cloneable {

    /**
     * Starts fm at 1 and needDynamicRoute at true; every other number is zero, forceRoute is false
     * and each string is empty rather than null.
     */
    public DynamicReq() {
        fm = 1;
        routeId = 0;
        segmentIndex = 0;
        startX = 0;
        startY = 0;
        selfX = 0;
        selfY = 0;
        endX = 0;
        endY = 0;
        endUid = 0;
        angle = 0;
        status = "";
        args = "";
        eta = 0;
        imei = "";
        pf = "";
        needDynamicRoute = true;
        forceRoute = false;
    }

    /**
     * Assigns every argument straight to its field with no checks or defaults, so a null string
     * argument stays null, unlike the empty strings the no-argument constructor sets.
     */
    public DynamicReq(int fm, long routeId, int segmentIndex, double startX, double startY, double selfX, double selfY, double endX, double endY, long endUid, double angle, String status, String args, int eta, String imei, String pf, boolean needDynamicRoute, boolean forceRoute) {
        this.fm = fm;
        this.routeId = routeId;
        this.segmentIndex = segmentIndex;
        this.startX = startX;
        this.startY = startY;
        this.selfX = selfX;
        this.selfY = selfY;
        this.endX = endX;
        this.endY = endY;
        this.endUid = endUid;
        this.angle = angle;
        this.status = status;
        this.args = args;
        this.eta = eta;
        this.imei = imei;
        this.pf = pf;
        this.needDynamicRoute = needDynamicRoute;
        this.forceRoute = forceRoute;
    }

    /**
     * Both name methods return a fixed literal, so they do not follow the class if it is renamed
     * or moved to another package.
     */
    public String className() {
        return "nornefen.DynamicReq";
    }

    public String fullClassName() {
        return "nornefen.DynamicReq";
    }

    public int getFm() {
        return fm;
    }

    public void setFm(int fm) {
        this.fm = fm;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public double getStartX() {
        return startX;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public double getStartY() {
        return startY;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public double getSelfX() {
        return selfX;
    }

    public void setSelfX(double selfX) {
        this.selfX = selfX;
    }

    public double getSelfY() {
        return selfY;
    }

    public void setSelfY(double selfY) {
        this.selfY = selfY;
    }

    public double getEndX() {
        return endX;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public double getEndY() {
        return endY;
    }

    public void setEndY(double endY) {
        this.endY = endY;
    }

    public long getEndUid() {
        return endUid;
    }

    public void setEndUid(long endUid) {
        this.endUid = endUid;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public int getEta() {
        return eta;
    }

    public void setEta(int eta) {
        this.eta = eta;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public boolean getNeedDynamicRoute() {
        return needDynamicRoute;
    }

    public void setNeedDynamicRoute(boolean needDynamicRoute) {
        this.needDynamicRoute = needDynamicRoute;
    }

    public boolean getForceRoute() {
        return forceRoute;
    }

    public void setForceRoute(boolean forceRoute) {
        this.forceRoute = forceRoute;
    }

    /**
     * Returns false for null; otherwise compares all eighteen fields pairwise through
     * JceUtil.equals, and the chain of && stops at the first field that differs.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        DynamicReq that = (DynamicReq) o;
        return (JceUtil.equals(this.fm, that.fm))
                && (JceUtil.equals(this.routeId, that.routeId))
                && (JceUtil.equals(this.segmentIndex, that.segmentIndex))
                && (JceUtil.equals(this.startX, that.startX))
                && (JceUtil.equals(this.startY, that.startY))
                && (JceUtil.equals(this.selfX, that.selfX))
                && (JceUtil.equals(this.selfY, that.selfY))
                && (JceUtil.equals(this.endX, that.endX))
                && (JceUtil.equals(this.endY, that.endY))
                && (JceUtil.equals(this.endUid, that.endUid))
                && (JceUtil.equals(this.angle, that.angle))
                && (JceUtil.equals(this.status, that.status))
                && (JceUtil.equals(this.args, that.args))
                && (JceUtil.equals(this.eta, that.eta))
                && (JceUtil.equals(this.imei, that.imei))
                && (JceUtil.equals(this.pf, that.pf))
                && (JceUtil.equals(this.needDynamicRoute,
                that.needDynamicRoute))
                && (JceUtil.equals(this.forceRoute, that.forceRoute));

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

    /**
     * Returns the object produced by super.clone; the catch leaves o null, so a refused clone
     * returns null, and it raises AssertionError only when assertions are enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Writes fields in ascending tag order 0 through 17; a field's tag, not its name, identifies
     * it on the wire, so renumbering here without the same change in readFrom and in the peer
     * breaks decoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(fm, 0);
        _os.write(routeId, 1);
        _os.write(segmentIndex, 2);
        _os.write(startX, 3);
        _os.write(startY, 4);
        _os.write(selfX, 5);
        _os.write(selfY, 6);
        _os.write(endX, 7);
        _os.write(endY, 8);
        _os.write(endUid, 9);
        _os.write(angle, 10);
        _os.write(status, 11);
        _os.write(args, 12);
        _os.write(eta, 13);
        _os.write(imei, 14);
        _os.write(pf, 15);
        _os.write(needDynamicRoute, 16);
        _os.write(forceRoute, 17);
    }

    /**
     * Each numeric and boolean read passes the current field value as the typed default plus a
     * required flag; tags 0 through 16 are required and only tag 17 is optional.
     */
    public void readFrom(JceInputStream _is) {
        this.fm = _is.read(fm, 0, true);
        this.routeId = _is.read(routeId, 1, true);
        this.segmentIndex = _is.read(segmentIndex, 2, true);
        this.startX = _is.read(startX, 3, true);
        this.startY = _is.read(startY, 4, true);
        this.selfX = _is.read(selfX, 5, true);
        this.selfY = _is.read(selfY, 6, true);
        this.endX = _is.read(endX, 7, true);
        this.endY = _is.read(endY, 8, true);
        this.endUid = _is.read(endUid, 9, true);
        this.angle = _is.read(angle, 10, true);
        // Strings are read through readString, which takes no default value, so the old contents
        // of status, args, imei and pf play no part in decoding.
        this.status = _is.readString(11, true);
        this.args = _is.readString(12, true);
        this.eta = _is.read(eta, 13, true);
        this.imei = _is.readString(14, true);
        this.pf = _is.readString(15, true);
        this.needDynamicRoute = _is.read(needDynamicRoute, 16, true);
        // The required flag is false here, so when a stream has no tag 17 the read hands back the
        // supplied default, the current forceRoute value: false on a freshly constructed request,
        // or whatever a setter or earlier read left on a reused one.
        this.forceRoute = _is.read(forceRoute, 17, false);
    }

    /**
     * Appends each field with its name label through a JceDisplayer at the given nesting level, in
     * the same order as writeTo.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(fm, "fm");
        _ds.display(routeId, "routeId");
        _ds.display(segmentIndex, "segmentIndex");
        _ds.display(startX, "startX");
        _ds.display(startY, "startY");
        _ds.display(selfX, "selfX");
        _ds.display(selfY, "selfY");
        _ds.display(endX, "endX");
        _ds.display(endY, "endY");
        _ds.display(endUid, "endUid");
        _ds.display(angle, "angle");
        _ds.display(status, "status");
        _ds.display(args, "args");
        _ds.display(eta, "eta");
        _ds.display(imei, "imei");
        _ds.display(pf, "pf");
        _ds.display(needDynamicRoute, "needDynamicRoute");
        _ds.display(forceRoute, "forceRoute");
    }

    /**
     * Prints values without labels; every call but the last passes true to request a separator
     * after the value, so a field appended at the end needs false and the current last call, for
     * forceRoute, must switch to true.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(fm, true);
        _ds.displaySimple(routeId, true);
        _ds.displaySimple(segmentIndex, true);
        _ds.displaySimple(startX, true);
        _ds.displaySimple(startY, true);
        _ds.displaySimple(selfX, true);
        _ds.displaySimple(selfY, true);
        _ds.displaySimple(endX, true);
        _ds.displaySimple(endY, true);
        _ds.displaySimple(endUid, true);
        _ds.displaySimple(angle, true);
        _ds.displaySimple(status, true);
        _ds.displaySimple(args, true);
        _ds.displaySimple(eta, true);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(pf, true);
        _ds.displaySimple(needDynamicRoute, true);
        _ds.displaySimple(forceRoute, false);
    }

    /**
     * fm is the one integer field whose no-argument default is 1 rather than 0.
     */
    public int fm;
    public long routeId;
    public int segmentIndex;
    public double startX;
    public double startY;
    public double selfX;
    public double selfY;
    public double endX;
    public double endY;
    public long endUid;
    public double angle;
    public String status;
    public String args;
    public int eta;
    public String imei;
    public String pf;
    public boolean needDynamicRoute;
    public boolean forceRoute;

}
