/*
 * Holds six values that are encoded to and decoded from the JCE tagged binary format as one
 * struct. writeTo emits each field under tags 0 to 5 in ascending order, and readFrom reads the
 * same tags back, so the tag numbers in both methods must stay paired. Tags 0 to 2 are required on
 * read and tags 3 to 5 are optional. writeTo omits tag 3 when stAddr is null, which the optional
 * read allows. display and displaySimple render the same six fields as text into a StringBuilder.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSetMobileV02Req extends JceStruct implements Cloneable {
    static int cache_eSettingType;
    /**
     * Static template for decoding tag 3. It is created on the first readFrom call and reused by
     * every later call, so it is state shared by all instances.
     */
    static AddrInfo cache_stAddr;
    public byte bAutoDownload;
    public byte bPushFlag;
    public int eSettingType;
    /**
     * May be null, in which case writeTo leaves tag 3 out entirely.
     */
    public AddrInfo stAddr;
    public String strImei;
    public String strUserId;

    /**
     * Strings start as "" and stAddr as null, so a fresh instance writes tags 0 to 2, 4 and 5 but
     * not tag 3.
     */
    public CSSetMobileV02Req() {
        this.strImei = "";
        this.strUserId = "";
        this.eSettingType = 0;
        this.stAddr = null;
        this.bPushFlag = (byte) 0;
        this.bAutoDownload = (byte) 0;
    }

    /**
     * Every field is first reset to its default and then overwritten by the matching argument, so
     * the arguments win, null strings included.
     */
    public CSSetMobileV02Req(String strImei, String strUserId, int eSettingType, AddrInfo stAddr, byte bPushFlag, byte bAutoDownload) {
        this.strImei = "";
        this.strUserId = "";
        this.eSettingType = 0;
        this.stAddr = null;
        this.bPushFlag = (byte) 0;
        this.bAutoDownload = (byte) 0;
        this.strImei = strImei;
        this.strUserId = strUserId;
        this.eSettingType = eSettingType;
        this.stAddr = stAddr;
        this.bPushFlag = bPushFlag;
        this.bAutoDownload = bAutoDownload;
    }

    public final String className() {
        return "userprotocol.CSSetMobileV02Req";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSSetMobileV02Req";
    }

    public final String getStrImei() {
        return this.strImei;
    }

    public final void setStrImei(String strImei) {
        this.strImei = strImei;
    }

    public final String getStrUserId() {
        return this.strUserId;
    }

    public final void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public final int getESettingType() {
        return this.eSettingType;
    }

    public final void setESettingType(int eSettingType) {
        this.eSettingType = eSettingType;
    }

    public final AddrInfo getStAddr() {
        return this.stAddr;
    }

    public final void setStAddr(AddrInfo addrInfo) {
        this.stAddr = addrInfo;
    }

    public final byte getBPushFlag() {
        return this.bPushFlag;
    }

    public final void setBPushFlag(byte bPushFlag) {
        this.bPushFlag = bPushFlag;
    }

    public final byte getBAutoDownload() {
        return this.bAutoDownload;
    }

    public final void setBAutoDownload(byte bAutoDownload) {
        this.bAutoDownload = bAutoDownload;
    }

    /**
     * A null argument returns false; otherwise the six fields are compared in tag order through
     * JceUtil.equals, stopping at the first mismatch.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSSetMobileV02Req cSSetMobileV02Req = (CSSetMobileV02Req) obj;
        return JceUtil.equals(this.strImei, cSSetMobileV02Req.strImei) && JceUtil.equals(this.strUserId, cSSetMobileV02Req.strUserId) && JceUtil.equals(this.eSettingType, cSSetMobileV02Req.eSettingType) && JceUtil.equals(this.stAddr, cSSetMobileV02Req.stAddr) && JceUtil.equals(this.bPushFlag, cSSetMobileV02Req.bPushFlag) && JceUtil.equals(this.bAutoDownload, cSSetMobileV02Req.bAutoDownload);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same stAddr object as this
     * instance.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The second argument of each write is the field tag; the order 0 to 5 matches readFrom.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.strImei, 0);
        jceOutputStream.write(this.strUserId, 1);
        jceOutputStream.write(this.eSettingType, 2);
        if (this.stAddr != null) {
            jceOutputStream.write(this.stAddr, 3);
        }
        jceOutputStream.write(this.bPushFlag, 4);
        jceOutputStream.write(this.bAutoDownload, 5);
    }

    /**
     * Each read takes a tag and a required flag. The optional primitive reads pass the current
     * field value as the default, so a missing tag 4 or 5 leaves bPushFlag or bAutoDownload
     * unchanged.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.strImei = jceInputStream.readString(0, true);
        this.strUserId = jceInputStream.readString(1, true);
        this.eSettingType = jceInputStream.read(this.eSettingType, 2, true);
        if (cache_stAddr == null) {
            cache_stAddr = new AddrInfo();
        }
        // The cached AddrInfo tells the stream which struct type to build for tag 3.
        this.stAddr = (AddrInfo) jceInputStream.read(cache_stAddr, 3, false);
        this.bPushFlag = jceInputStream.read(this.bPushFlag, 4, false);
        this.bAutoDownload = jceInputStream.read(this.bAutoDownload, 5, false);
    }

    /**
     * Writes each field labelled with its name at indent level i through JceDisplayer.
     */
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.strImei, "strImei");
        jceDisplayer.display(this.strUserId, "strUserId");
        jceDisplayer.display(this.eSettingType, "eSettingType");
        jceDisplayer.display(this.stAddr, "stAddr");
        jceDisplayer.display(this.bPushFlag, "bPushFlag");
        jceDisplayer.display(this.bAutoDownload, "bAutoDownload");
    }

    /**
     * Passing true appends a separator after a value. Only the final field passes false, so the
     * output carries no trailing separator.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.strImei, true);
        jceDisplayer.displaySimple(this.strUserId, true);
        jceDisplayer.displaySimple(this.eSettingType, true);
        jceDisplayer.displaySimple(this.stAddr, true);
        jceDisplayer.displaySimple(this.bPushFlag, true);
        jceDisplayer.displaySimple(this.bAutoDownload, false);
    }
}
