/*
 * Carries a route query's result as a JCE struct: an error number, route info, a list of car
 * routes, start-road info and a URL. writeTo encodes these under tags 0 through 4, and readFrom
 * decodes them from the same tags. errNo at tag 0 is the only field read as required. The nested
 * structs and the list are decoded against static prototypes that readFrom builds once and shares
 * across instances.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RouteResponse extends JceStruct implements Cloneable {

    public int errNo = 0;
    public RouteInfo info = null;
    public ArrayList<CarRoute> carRoutes = null;
    public StartRoadInfo startRoads = null;
    public String url = "";

    public RouteResponse() {
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            RouteResponse _pTmp = (RouteResponse) object;
            // Compares all five fields through JceUtil.equals; a null argument yields false.
            if (JceUtil.equals(errNo, _pTmp.errNo) && JceUtil.equals(info, _pTmp.info) && JceUtil.equals(carRoutes, _pTmp.carRoutes)
                    && JceUtil.equals(startRoads, _pTmp.startRoads) && JceUtil.equals(url, _pTmp.url)) {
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
        Object o = null;
        // Delegates to the superclass clone, returning null if CloneNotSupportedException is
        // caught.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // errNo is always written, which matches readFrom's required read of tag 0; the other four
        // fields are written only when non-null.
        _os.write(errNo, 0);
        if (info != null) {
            _os.write(info, 1);
        }
        if (carRoutes != null) {
            _os.write(carRoutes, 2);
        }
        if (startRoads != null) {
            _os.write(startRoads, 3);
        }
        if (url != null) {
            _os.write(url, 4);
        }
    }

    static RouteInfo infoDefault;
    static ArrayList<CarRoute> carRoutesDefault;
    static StartRoadInfo startRoadsDefault;

    @Override
    public void readFrom(JceInputStream _is) {
        // Marked required, unlike every other read in these structs, so decoding fails for a
        // stream that lacks tag 0.
        errNo = _is.read(errNo, 0, true);
        if (infoDefault == null) {
            infoDefault = new RouteInfo();
        }
        info = (RouteInfo) _is.read(infoDefault, 1, false);
        // The prototype list holds one default CarRoute, which names the element type for tag 2.
        if (carRoutesDefault == null) {
            carRoutesDefault = new ArrayList<CarRoute>();
            CarRoute temp = new CarRoute();
            carRoutesDefault.add(temp);
        }
        carRoutes = (ArrayList<CarRoute>) _is.read(carRoutesDefault, 2, false);
        if (startRoadsDefault == null) {
            startRoadsDefault = new StartRoadInfo();
        }
        startRoads = (StartRoadInfo) _is.read(startRoadsDefault, 3, false);
        // url takes readString's result directly, with no fallback to its current value.
        url = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // The labels iErrNo, vCarRoute, start_roads and strUrl differ from the field names they
        // print.
        _ds.display(errNo, "iErrNo");
        _ds.display(info, "info");
        _ds.display(carRoutes, "vCarRoute");
        _ds.display(startRoads, "start_roads");
        _ds.display(url, "strUrl");
    }
    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // Same order as writeTo; only the last call, for url, passes false.
        _ds.displaySimple(errNo, true);
        _ds.displaySimple(info, true);
        _ds.displaySimple(carRoutes, true);
        _ds.displaySimple(startRoads, true);
        _ds.displaySimple(url, false);
    }
}
