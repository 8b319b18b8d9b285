/*
 * Holds a reply made of an error number, an error message, a setting type, a nested AddrInfo
 * struct and two byte flags, and converts it to and from JCE tags 0 to 5. writeTo emits the tags
 * in ascending order and readFrom reads them back in that order. Only tag 0 is required on read,
 * so every later field may be absent from a stream. The static cache_stAddr is built on the first
 * read and shared by all instances as the template for decoding the nested struct.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCSetMobileV02Rsp extends JceStruct implements Cloneable {
    static int cache_eSettingType;
    /**
     * Created lazily by readFrom and passed to the stream as the type template for tag 3; being
     * static, one object serves every instance.
     */
    static AddrInfo cache_stAddr;
    /**
     * Kept as a byte, not a boolean, so it is written and read with the byte form of the JCE calls
     * under tag 5.
     */
    public byte bAutoDownload = (byte) 0;
    public byte bPushFlag = (byte) 0;
    public int eSettingType = 0;
    public int iErrNo = 0;
    public AddrInfo stAddr = null;
    public String strErrMsg = "";

    /**
     * Object.clone copies shallowly, so the clone and the original share one AddrInfo.
     */
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.eSettingType, "eSettingType");
        jceDisplayer.display(this.stAddr, "stAddr");
        jceDisplayer.display(this.bPushFlag, "bPushFlag");
        jceDisplayer.display(this.bAutoDownload, "bAutoDownload");
    }

    /**
     * Passes true after each field except bAutoDownload, the last one, which gets false to end the
     * line.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.eSettingType, true);
        jceDisplayer.displaySimple(this.stAddr, true);
        jceDisplayer.displaySimple(this.bPushFlag, true);
        jceDisplayer.displaySimple(this.bAutoDownload, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCSetMobileV02Rsp other = (SCSetMobileV02Rsp) obj;
        // Checks all six fields in tag order through JceUtil.equals and returns false at the first
        // mismatch or when the argument is null.
        return JceUtil.equals(this.iErrNo, other.iErrNo) && JceUtil.equals(this.strErrMsg, other.strErrMsg) && JceUtil.equals(this.eSettingType, other.eSettingType) && JceUtil.equals(this.stAddr, other.stAddr) && JceUtil.equals(this.bPushFlag, other.bPushFlag) && JceUtil.equals(this.bAutoDownload, other.bAutoDownload);
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCSetMobileV02Rsp";
    }

    public final String className() {
        return "userprotocol.SCSetMobileV02Rsp";
    }

    public final int getIErrNo() {
        return this.iErrNo;
    }

    public final void setIErrNo(int iErrNo) {
        this.iErrNo = iErrNo;
    }

    public final String getStrErrMsg() {
        return this.strErrMsg;
    }

    public final void setStrErrMsg(String strErrMsg) {
        this.strErrMsg = strErrMsg;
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

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Tag 0 is read as required and tags 1 to 5 as optional. Each primitive read passes the
     * field's current value as the default argument, and the nested struct is decoded from tag 3
     * with cache_stAddr as its template.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        this.eSettingType = jceInputStream.read(this.eSettingType, 2, false);
        if (cache_stAddr == null) {
            cache_stAddr = new AddrInfo();
        }
        this.stAddr = (AddrInfo) jceInputStream.read(cache_stAddr, 3, false);
        this.bPushFlag = jceInputStream.read(this.bPushFlag, 4, false);
        this.bAutoDownload = jceInputStream.read(this.bAutoDownload, 5, false);
    }

    /**
     * A null message or a null AddrInfo is left out, and readFrom accepts that because tags 1 and
     * 3 are optional. The ints and the two flags are always written. For example, with only stAddr
     * null, the stream carries tags 0, 1, 2, 4 and 5.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        String errMsg = this.strErrMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 1);
        }
        jceOutputStream.write(this.eSettingType, 2);
        AddrInfo addrInfo = this.stAddr;
        if (addrInfo != null) {
            jceOutputStream.write(addrInfo, 3);
        }
        jceOutputStream.write(this.bPushFlag, 4);
        jceOutputStream.write(this.bAutoDownload, 5);
    }

    /**
     * Stores each argument by reference as given, with no null checks, so the caller's AddrInfo
     * object becomes this reply's stAddr.
     */
    public SCSetMobileV02Rsp(int iErrNo, String strErrMsg, int eSettingType, AddrInfo addrInfo, byte bPushFlag, byte bAutoDownload) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.eSettingType = eSettingType;
        this.stAddr = addrInfo;
        this.bPushFlag = bPushFlag;
        this.bAutoDownload = bAutoDownload;
    }

    public SCSetMobileV02Rsp() {
    }
}
