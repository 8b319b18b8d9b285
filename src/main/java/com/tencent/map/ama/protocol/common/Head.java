/*
 * Bundles seven strings that describe the client and serializes them as JCE tags 0 to 6. The
 * strings are imei, imsi, OS version, software version, offline version, channel and machine
 * model. writeTo and readFrom share one tag table, display and displaySimple print in that same
 * order, and equals needs all seven to match. The fields are declared alphabetically while tags
 * follow the constructor's parameter order. The tag, not the declaration position, decides where a
 * value lands on the wire.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Head extends JceStruct implements Cloneable {
    /**
     * Every field starts as an empty string, so a Head from the no-argument constructor writes all
     * seven tags.
     */
    public String channel = "";
    public String imei = "";
    public String imsi = "";
    public String machineModel = "";
    public String offlineVersion = "";
    public String osVersion = "";
    public String softVersion = "";

    public final String className() {
        return "common.Head";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.common.Head";
    }

    public Head() {
    }

    /**
     * The parameter order imei, imsi, osVersion, softVersion, offlineVersion, channel,
     * machineModel is the tag order 0 to 6. The three version strings sit next to each other and
     * are all String, so swapping them compiles without error.
     */
    public Head(String imei, String imsi, String osVersion, String softVersion, String offlineVersion, String channel, String machineModel) {
        this.imei = imei;
        this.imsi = imsi;
        this.osVersion = osVersion;
        this.softVersion = softVersion;
        this.offlineVersion = offlineVersion;
        this.channel = channel;
        this.machineModel = machineModel;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImsi() {
        return this.imsi;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getSoftVersion() {
        return this.softVersion;
    }

    public final void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public final String getOfflineVersion() {
        return this.offlineVersion;
    }

    public final void setOfflineVersion(String offlineVersion) {
        this.offlineVersion = offlineVersion;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getMachineModel() {
        return this.machineModel;
    }

    public final void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Head other = (Head) o;
        // Compares the seven fields in tag order and stops at the first one that differs under
        // JceUtil.equals.
        if (!JceUtil.equals(this.imei, other.imei) || !JceUtil.equals(this.imsi, other.imsi) || !JceUtil.equals(this.osVersion, other.osVersion) || !JceUtil.equals(this.softVersion, other.softVersion) || !JceUtil.equals(this.offlineVersion, other.offlineVersion) || !JceUtil.equals(this.channel, other.channel) || !JceUtil.equals(this.machineModel, other.machineModel)) {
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
     * Each field has a fixed tag; for example, channel is tag 5 and machineModel is tag 6. A null
     * field is left out rather than written empty, so a reader finds that tag absent.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.imei != null) {
            _os.write(this.imei, 0);
        }
        if (this.imsi != null) {
            _os.write(this.imsi, 1);
        }
        if (this.osVersion != null) {
            _os.write(this.osVersion, 2);
        }
        if (this.softVersion != null) {
            _os.write(this.softVersion, 3);
        }
        if (this.offlineVersion != null) {
            _os.write(this.offlineVersion, 4);
        }
        if (this.channel != null) {
            _os.write(this.channel, 5);
        }
        if (this.machineModel != null) {
            _os.write(this.machineModel, 6);
        }
    }

    /**
     * Uses the same tag numbers as writeTo. The false flag lets a message that lacks a tag, such
     * as one written from a null field, still be read.
     */
    public final void readFrom(JceInputStream _is) {
        this.imei = _is.readString(0, false);
        this.imsi = _is.readString(1, false);
        this.osVersion = _is.readString(2, false);
        this.softVersion = _is.readString(3, false);
        this.offlineVersion = _is.readString(4, false);
        this.channel = _is.readString(5, false);
        this.machineModel = _is.readString(6, false);
    }

    /**
     * Prints each value with its field name, in tag order.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.osVersion, "osVersion");
        _ds.display(this.softVersion, "softVersion");
        _ds.display(this.offlineVersion, "offlineVersion");
        _ds.display(this.channel, "channel");
        _ds.display(this.machineModel, "machineModel");
    }

    /**
     * The boolean is true for every field except machineModel, the last one printed.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.imsi, true);
        _ds.displaySimple(this.osVersion, true);
        _ds.displaySimple(this.softVersion, true);
        _ds.displaySimple(this.offlineVersion, true);
        _ds.displaySimple(this.channel, true);
        _ds.displaySimple(this.machineModel, false);
    }
}
