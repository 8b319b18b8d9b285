/*
 * Holds the same six fields with the same tags as CSGetCityByLocationReq: float longitude and
 * latitude at tags 0 and 1, nCoordinate at tag 2, and the strings strIMEI, strDeviceType and
 * strUserId at tags 3 to 5. It converts them to and from the Jce tagged binary form. Only the two
 * coordinates are required when reading. The tag numbers in writeTo and readFrom must stay
 * identical for encoded data to round-trip. display and displaySimple produce labelled and
 * unlabelled text of the same fields.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetPOIByLocationReq extends JceStruct implements Cloneable {

    /**
     * Both coordinates start at 0.0 and are written even if never set.
     */
    public float fLongitude = (float) 0.0;
    public float fLatitude = (float) 0.0;
    public int nCoordinate = 0;
    public String strIMEI = "";
    public String strDeviceType = "";
    public String strUserId = "";

    public final String className() {
        return "common.CSGetPOIByLocationReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.CSGetPOIByLocationReq";
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CSGetPOIByLocationReq() {
    }

    /**
     * Assigns each argument directly; passing null for a string leaves that tag out of the encoded
     * form.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public CSGetPOIByLocationReq(float fLongitude, float fLatitude, int nCoordinate, String strIMEI, String strDeviceType, String strUserId) {
        this.fLongitude = fLongitude;
        this.fLatitude = fLatitude;
        this.nCoordinate = nCoordinate;
        this.strIMEI = strIMEI;
        this.strDeviceType = strDeviceType;
        this.strUserId = strUserId;
    }

    public final float getFLongitude() {
        return fLongitude;
    }

    public final void setFLongitude(float fLongitude) {
        this.fLongitude = fLongitude;
    }

    public final float getFLatitude() {
        return fLatitude;
    }

    public final void setFLatitude(float fLatitude) {
        this.fLatitude = fLatitude;
    }

    public final int getNCoordinate() {
        return nCoordinate;
    }

    public final void setNCoordinate(int nCoordinate) {
        this.nCoordinate = nCoordinate;
    }

    public final String getStrIMEI() {
        return strIMEI;
    }

    public final void setStrIMEI(String strIMEI) {
        this.strIMEI = strIMEI;
    }

    public final String getStrDeviceType() {
        return strDeviceType;
    }

    public final void setStrDeviceType(String strDeviceType) {
        this.strDeviceType = strDeviceType;
    }

    public final String getStrUserId() {
        return strUserId;
    }

    public final void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final boolean equals(Object other) {
        // A null argument gives false; otherwise the fields are compared from fLongitude to
        // strUserId, and any mismatch ends the check with false.
        if (other != null) {
            CSGetPOIByLocationReq obj = (CSGetPOIByLocationReq) other;
            if (JceUtil.equals(this.fLongitude, obj.fLongitude)) {
                if (JceUtil.equals(this.fLatitude, obj.fLatitude)) {
                    if (JceUtil.equals(this.nCoordinate, obj.nCoordinate)) {
                        if (JceUtil.equals(this.strIMEI, obj.strIMEI)) {
                            if (JceUtil.equals(this.strDeviceType, obj.strDeviceType)) {
                                if (JceUtil.equals(this.strUserId, obj.strUserId)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // Longitude, latitude and nCoordinate are primitives and are written unconditionally at
        // tags 0 to 2.
        _os.write(fLongitude, 0);
        _os.write(fLatitude, 1);
        _os.write(nCoordinate, 2);
        // Strings are guarded by null checks, so for example only strIMEI set means only tag 3 of
        // the string tags appears.
        if (null != strIMEI) {
            _os.write(strIMEI, 3);
        }
        if (null != strDeviceType) {
            _os.write(strDeviceType, 4);
        }
        if (null != strUserId) {
            _os.write(strUserId, 5);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // The true flag marks both coordinate tags as required, so they are not silently defaulted
        // like the later fields.
        fLongitude = (float) _is.read(fLongitude, 0, true);
        fLatitude = (float) _is.read(fLatitude, 1, true);
        // nCoordinate passes its current value as the default for an absent tag 2; the strings at
        // tags 3 to 5 are likewise optional.
        nCoordinate = _is.read(nCoordinate, 2, false);
        strIMEI = _is.readString(3, false);
        strDeviceType = _is.readString(4, false);
        strUserId = _is.readString(5, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Output follows tag order, with each value labelled by its field name.
        _ds.display(fLongitude, "fLongitude");
        _ds.display(fLatitude, "fLatitude");
        _ds.display(nCoordinate, "nCoordinate");
        _ds.display(strIMEI, "strIMEI");
        _ds.display(strDeviceType, "strDeviceType");
        _ds.display(strUserId, "strUserId");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every entry but strUserId passes true; the last one passes false.
        _ds.displaySimple(fLongitude, true);
        _ds.displaySimple(fLatitude, true);
        _ds.displaySimple(nCoordinate, true);
        _ds.displaySimple(strIMEI, true);
        _ds.displaySimple(strDeviceType, true);
        _ds.displaySimple(strUserId, false);
    }
}
