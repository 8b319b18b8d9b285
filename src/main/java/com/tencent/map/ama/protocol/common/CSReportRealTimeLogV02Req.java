/*
 * Holds a request made of three strings, type, info and reserve, and encodes them in the JCE
 * binary format under tags 0, 1 and 2. writeTo and readFrom must use the same tag for each field,
 * so a tag changed on one side needs the same change on the other. display and displaySimple print
 * the same three fields in tag order. A field set to null is left out by writeTo rather than
 * written empty.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSReportRealTimeLogV02Req extends JceStruct implements Cloneable {
    /**
     * Fields default to the empty string, so a request built with the no-argument constructor
     * still writes all three tags.
     */
    public String type = "";
    public String info = "";
    public String reserve = "";

    public final String className() {
        return "common.CSReportRealTimeLogV02Req";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.CSReportRealTimeLogV02Req";
    }

    public CSReportRealTimeLogV02Req() {
    }

    /**
     * Stores the given references as they are; passing null for a field makes writeTo skip that
     * tag.
     */
    public CSReportRealTimeLogV02Req(String type, String info, String reserve) {
        this.type = type;
        this.info = info;
        this.reserve = reserve;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getInfo() {
        return this.info;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final String getReserve() {
        return this.reserve;
    }

    public final void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSReportRealTimeLogV02Req other = (CSReportRealTimeLogV02Req) o;
        if (!JceUtil.equals(this.type, other.type) || !JceUtil.equals(this.info, other.info) || !JceUtil.equals(this.reserve, other.reserve)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Writes the fields in ascending tag order. An empty string is still written, so empty and
     * null values look different on the wire.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.type != null) {
            _os.write(this.type, 0);
        }
        if (this.info != null) {
            _os.write(this.info, 1);
        }
        if (this.reserve != null) {
            _os.write(this.reserve, 2);
        }
    }

    public final void readFrom(JceInputStream _is) {
        // Each read passes false as the required flag, so a message missing a tag, as writeTo
        // produces for a null field, can still be read.
        this.type = _is.readString(0, false);
        this.info = _is.readString(1, false);
        this.reserve = _is.readString(2, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.info, "info");
        _ds.display(this.reserve, "reserve");
    }

    /**
     * The boolean is true for type and info and false only for reserve, the last field printed.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.info, true);
        _ds.displaySimple(this.reserve, false);
    }
}
