/*
 * Describes one record made of two strings, two byte flags and a list of AddrInfo structs, encoded
 * in the JCE tagged format under tags 0 to 4. Only sImei at tag 0 is required on read; tags 1 to 4
 * are optional. writeTo skips tag 1 when sUserId is null and tag 4 when vAddrList is null. For tag
 * 4, readFrom relies on a static one-element list as a type template, built on first use and
 * shared by all instances. display and displaySimple write the same five fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MobileInfo extends JceStruct implements Cloneable {
    /**
     * Static template list shared across instances. Its single AddrInfo element is only added here
     * and serves to type the tag 4 decode.
     */
    static ArrayList<AddrInfo> cache_vAddrList;
    public byte bAutoDownload;
    public byte bPushFlag;
    public String sImei;
    public String sUserId;
    /**
     * Null by default; while it is null, writeTo leaves tag 4 out.
     */
    public ArrayList<AddrInfo> vAddrList;

    /**
     * sUserId defaults to "" and vAddrList to null, so a fresh instance writes tags 0 to 3 but not
     * tag 4.
     */
    public MobileInfo() {
        this.sImei = "";
        this.sUserId = "";
        this.bPushFlag = (byte) 0;
        this.bAutoDownload = (byte) 0;
        this.vAddrList = null;
    }

    public MobileInfo(String sImei, String sUserId, byte bPushFlag, byte bAutoDownload, ArrayList<AddrInfo> vAddrList) {
        this.sImei = "";
        this.sUserId = "";
        this.bPushFlag = (byte) 0;
        this.bAutoDownload = (byte) 0;
        this.vAddrList = null;
        this.sImei = sImei;
        this.sUserId = sUserId;
        this.bPushFlag = bPushFlag;
        this.bAutoDownload = bAutoDownload;
        this.vAddrList = vAddrList;
    }

    public final String className() {
        return "userprotocol.MobileInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.MobileInfo";
    }

    public final String getSImei() {
        return this.sImei;
    }

    public final void setSImei(String sImei) {
        this.sImei = sImei;
    }

    public final String getSUserId() {
        return this.sUserId;
    }

    public final void setSUserId(String sUserId) {
        this.sUserId = sUserId;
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

    public final ArrayList<AddrInfo> getVAddrList() {
        return this.vAddrList;
    }

    public final void setVAddrList(ArrayList<AddrInfo> vAddrList) {
        this.vAddrList = vAddrList;
    }

    /**
     * A null argument gives false; otherwise the list is compared as a whole through
     * JceUtil.equals along with the four scalar fields.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        MobileInfo mobileInfo = (MobileInfo) obj;
        return JceUtil.equals(this.sImei, mobileInfo.sImei) && JceUtil.equals(this.sUserId, mobileInfo.sUserId) && JceUtil.equals(this.bPushFlag, mobileInfo.bPushFlag) && JceUtil.equals(this.bAutoDownload, mobileInfo.bAutoDownload) && JceUtil.equals(this.vAddrList, mobileInfo.vAddrList);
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
     * Object.clone is shallow, so the clone and the source share one vAddrList and its AddrInfo
     * elements.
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
     * The null checks on sUserId and vAddrList match the optional flags in readFrom, so an omitted
     * tag still decodes.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sImei, 0);
        if (this.sUserId != null) {
            jceOutputStream.write(this.sUserId, 1);
        }
        jceOutputStream.write(this.bPushFlag, 2);
        jceOutputStream.write(this.bAutoDownload, 3);
        if (this.vAddrList != null) {
            jceOutputStream.write(this.vAddrList, 4);
        }
    }

    /**
     * The optional reads pass the current field value as the default, so a missing tag 2 or 3
     * leaves that flag as it was.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.sImei = jceInputStream.readString(0, true);
        this.sUserId = jceInputStream.readString(1, false);
        this.bPushFlag = jceInputStream.read(this.bPushFlag, 2, false);
        this.bAutoDownload = jceInputStream.read(this.bAutoDownload, 3, false);
        // Built only once, on the first readFrom call in the process.
        if (cache_vAddrList == null) {
            // the element tells the stream which type the list holds
            cache_vAddrList = new ArrayList<>();
            AddrInfo addrInfo = new AddrInfo();
            cache_vAddrList.add(addrInfo);
        }
        this.vAddrList = (ArrayList<AddrInfo>) jceInputStream.read(cache_vAddrList, 4, false);
    }

    /**
     * Writes each field labelled with its name at indent level i.
     */
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sImei, "sImei");
        jceDisplayer.display(this.sUserId, "sUserId");
        jceDisplayer.display(this.bPushFlag, "bPushFlag");
        jceDisplayer.display(this.bAutoDownload, "bAutoDownload");
        jceDisplayer.display(this.vAddrList, "vAddrList");
    }

    /**
     * Every value but the last passes true for a trailing separator, so vAddrList ends the output
     * with none.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.sImei, true);
        jceDisplayer.displaySimple(this.sUserId, true);
        jceDisplayer.displaySimple(this.bPushFlag, true);
        jceDisplayer.displaySimple(this.bAutoDownload, true);
        jceDisplayer.displaySimple(this.vAddrList, false);
    }
}
