/*
 * Holds the inputs of a route query as a JCE struct: start and destination endpoints, optional
 * pass points, avoidance and traffic options, route ids and free-form strings. writeTo encodes the
 * 25 fields under tags 0 through 24, and readFrom decodes them with every tag optional. display
 * and displaySimple print the fields under short labels. Nested endpoints, lists and the byte
 * array are decoded against static prototypes that readFrom creates on its first call and that all
 * instances then share.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RouteRequest extends JceStruct implements Cloneable {

    /**
     * Start and destination start as null, so writeTo omits tags 0 and 1 until they are set.
     */
    public RouteEndpoint startPoint = null;
    public RouteEndpoint destPoint = null;
    public String city = "";
    /**
     * mapType (tag 3, label mt) and maptype (tag 12) are two separate ints whose names differ only
     * in letter case; each is encoded, compared and displayed on its own.
     */
    public int mapType = 0;
    public int condition = 0;
    public int traffic = 0;
    public int avoidHighway = 0;
    public int avoidToll = 0;
    public String reason = "";
    public int adsorbLength = 0;
    public String angle = "";
    public String routeId = "";
    public int maptype = 0;
    public int yawp = 0;
    public String currentRouteId = "";
    /**
     * Encoded as a boolean at tag 15 and always written, whatever its value.
     */
    public boolean needUrl = false;
    public String appendInfo = "";
    public ArrayList<RouteEndpoint> passPoints = null;
    /**
     * Byte array at tag 18; readFrom decodes it against a one-byte prototype.
     */
    public byte passTag[] = null;

    public ArrayList<BoundInfo> bound = null;

    public int scale = 0;
    public int multiRoute = 0;
    public String args = "";
    /**
     * Starts as "sdk_partner", so a new request sends that string at tag 23 unless the field is
     * changed or set to null; display labels it p.
     */
    public String extra = "sdk_partner";
    public String status = "";

    public RouteRequest() {
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            RouteRequest _pTmp = (RouteRequest) object;
            // Compares all 25 fields pairwise through JceUtil.equals; a null argument yields
            // false.
            if (JceUtil.equals(startPoint, _pTmp.startPoint) && JceUtil.equals(destPoint, _pTmp.destPoint) && JceUtil.equals(city, _pTmp.city) && JceUtil.equals(mapType, _pTmp.mapType)
                    && JceUtil.equals(condition, _pTmp.condition) && JceUtil.equals(traffic, _pTmp.traffic) && JceUtil.equals(avoidHighway, _pTmp.avoidHighway)
                    && JceUtil.equals(avoidToll, _pTmp.avoidToll) && JceUtil.equals(reason, _pTmp.reason) && JceUtil.equals(adsorbLength, _pTmp.adsorbLength) && JceUtil.equals(angle, _pTmp.angle)
                    && JceUtil.equals(routeId, _pTmp.routeId) && JceUtil.equals(maptype, _pTmp.maptype) && JceUtil.equals(yawp, _pTmp.yawp) && JceUtil.equals(currentRouteId, _pTmp.currentRouteId)
                    && JceUtil.equals(needUrl, _pTmp.needUrl) && JceUtil.equals(appendInfo, _pTmp.appendInfo) && JceUtil.equals(passPoints, _pTmp.passPoints) && JceUtil.equals(passTag, _pTmp.passTag)
                    && JceUtil.equals(bound, _pTmp.bound) && JceUtil.equals(scale, _pTmp.scale) && JceUtil.equals(multiRoute, _pTmp.multiRoute) && JceUtil.equals(args, _pTmp.args)
                    && JceUtil.equals(extra, _pTmp.extra) && JceUtil.equals(status, _pTmp.status)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing the stack trace of a locally thrown and
        // caught exception.
        int hashCode = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return hashCode;
        }
    }

    @Override
    public Object clone() {
        // Delegates to the superclass clone and returns null if CloneNotSupportedException is
        // caught.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // References, including the list, array and endpoint fields, are written only when
        // non-null; the ints and needUrl are always written.
        if (startPoint != null) {
            _os.write(startPoint, 0);
        }
        if (destPoint != null) {
            _os.write(destPoint, 1);
        }
        if (city != null) {
            _os.write(city, 2);
        }
        _os.write(mapType, 3);
        _os.write(condition, 4);
        _os.write(traffic, 5);
        _os.write(avoidHighway, 6);
        _os.write(avoidToll, 7);
        if (reason != null) {
            _os.write(reason, 8);
        }
        _os.write(adsorbLength, 9);
        if (angle != null) {
            _os.write(angle, 10);
        }
        if (routeId != null) {
            _os.write(routeId, 11);
        }
        _os.write(maptype, 12);
        _os.write(yawp, 13);
        if (currentRouteId != null) {
            _os.write(currentRouteId, 14);
        }
        _os.write(needUrl, 15);
        if (appendInfo != null) {
            _os.write(appendInfo, 16);
        }
        if (passPoints != null) {
            _os.write(passPoints, 17);
        }
        if (passTag != null) {
            _os.write(passTag, 18);
        }
        if (bound != null) {
            _os.write(bound, 19);
        }
        _os.write(scale, 20);
        _os.write(multiRoute, 21);
        if (args != null) {
            _os.write(args, 22);
        }
        if (extra != null) {
            _os.write(extra, 23);
        }
        if (status != null) {
            _os.write(status, 24);
        }
    }

    /**
     * Static decode prototypes that readFrom creates lazily; every instance shares them.
     */
    static RouteEndpoint startDefault;
    static RouteEndpoint destDefault;
    static ArrayList<RouteEndpoint> passPointsDefault;
    static byte passTagDefault[];
    static ArrayList<BoundInfo> boundDefault;

    @Override
    public void readFrom(JceInputStream _is) {
        // A fresh RouteEndpoint gives the stream the type to decode tag 0 into; destDefault plays
        // the same part for tag 1.
        if (startDefault == null) {
            startDefault = new RouteEndpoint();
        }
        startPoint = (RouteEndpoint) _is.read(startDefault, 0, false);
        if (destDefault == null) {
            destDefault = new RouteEndpoint();
        }
        destPoint = (RouteEndpoint) _is.read(destDefault, 1, false);
        city = _is.readString(2, false);
        mapType = _is.read(mapType, 3, false);
        condition = _is.read(condition, 4, false);
        traffic = _is.read(traffic, 5, false);
        avoidHighway = _is.read(avoidHighway, 6, false);
        avoidToll = _is.read(avoidToll, 7, false);
        reason = _is.readString(8, false);
        adsorbLength = _is.read(adsorbLength, 9, false);
        angle = _is.readString(10, false);
        routeId = _is.readString(11, false);
        maptype = _is.read(maptype, 12, false);
        yawp = _is.read(yawp, 13, false);
        currentRouteId = _is.readString(14, false);
        // The boolean read also passes the current value as its fallback, as the int reads do.
        needUrl = _is.read(needUrl, 15, false);
        appendInfo = _is.readString(16, false);
        if (passPointsDefault == null) {
            passPointsDefault = new ArrayList<RouteEndpoint>();
            RouteEndpoint temp1 = new RouteEndpoint();
            passPointsDefault.add(temp1);
        }
        passPoints = (ArrayList<RouteEndpoint>) _is.read(passPointsDefault, 17, false);
        // A one-element zero-byte array tells the stream that tag 18 is expected to decode as a
        // byte array.
        if (passTagDefault == null) {
            passTagDefault = (byte[]) new byte[1];
            ((byte[]) passTagDefault)[0] = 0;
        }
        passTag = (byte[]) _is.read(passTagDefault, 18, false);
        if (boundDefault == null) {
            boundDefault = new ArrayList<BoundInfo>();
            BoundInfo temp2 = new BoundInfo();
            boundDefault.add(temp2);
        }
        bound = (ArrayList<BoundInfo>) _is.read(boundDefault, 19, false);
        scale = _is.read(scale, 20, false);
        multiRoute = _is.read(multiRoute, 21, false);
        args = _is.readString(22, false);
        // No fallback is passed here, so extra takes readString's result for tag 23 and not its
        // initial "sdk_partner" value.
        extra = _is.readString(23, false);
        status = _is.readString(24, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // The text labels start, dest, mt, nohighway, notoll, now_routeid, bNeedUrl, pass and p
        // differ from the field names they print.
        _ds.display(startPoint, "start");
        _ds.display(destPoint, "dest");
        _ds.display(city, "city");
        _ds.display(mapType, "mt");
        _ds.display(condition, "cond");
        _ds.display(traffic, "traffic");
        _ds.display(avoidHighway, "nohighway");
        _ds.display(avoidToll, "notoll");
        _ds.display(reason, "reason");
        _ds.display(adsorbLength, "adsorb_len");
        _ds.display(angle, "angle");
        _ds.display(routeId, "routeid");
        _ds.display(maptype, "maptype");
        _ds.display(yawp, "yawp");
        _ds.display(currentRouteId, "now_routeid");
        _ds.display(needUrl, "bNeedUrl");
        _ds.display(appendInfo, "appendinfo");
        _ds.display(passPoints, "pass");
        _ds.display(passTag, "passtag");
        _ds.display(bound, "bound");
        _ds.display(scale, "scale");
        _ds.display(multiRoute, "multiroute");
        _ds.display(args, "args");
        _ds.display(extra, "p");
        _ds.display(status, "status");

    }
    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // Uses the same order as writeTo; only the final call, for status, passes false.
        _ds.displaySimple(startPoint, true);
        _ds.displaySimple(destPoint, true);
        _ds.displaySimple(city, true);
        _ds.displaySimple(mapType, true);
        _ds.displaySimple(condition, true);
        _ds.displaySimple(traffic, true);
        _ds.displaySimple(avoidHighway, true);
        _ds.displaySimple(avoidToll, true);
        _ds.displaySimple(reason, true);
        _ds.displaySimple(adsorbLength, true);
        _ds.displaySimple(angle, true);
        _ds.displaySimple(routeId, true);
        _ds.displaySimple(maptype, true);
        _ds.displaySimple(yawp, true);
        _ds.displaySimple(currentRouteId, true);
        _ds.displaySimple(needUrl, true);
        _ds.displaySimple(appendInfo, true);
        _ds.displaySimple(passPoints, true);
        _ds.displaySimple(passTag, true);
        _ds.displaySimple(bound, true);
        _ds.displaySimple(scale, true);
        _ds.displaySimple(multiRoute, true);
        _ds.displaySimple(args, true);
        _ds.displaySimple(extra, true);
        _ds.displaySimple(status, false);
    }
}
