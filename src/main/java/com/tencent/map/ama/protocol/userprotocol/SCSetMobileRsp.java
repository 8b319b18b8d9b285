/*
 * Holds a reply made of an error number, an error message, a nested MobileInfo struct and a
 * setting type, and converts it to and from JCE tags 0 to 3. writeTo and readFrom handle the tags
 * in the same ascending order. Only tag 0 is required on read, so a stream carrying just the error
 * number still decodes. The static cache_stMobileInfo is created on the first read and shared by
 * all instances as the template for decoding the nested struct.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCSetMobileRsp extends JceStruct implements Cloneable {
    static int cache_eSettingType;
    /**
     * Built lazily by readFrom and passed to the stream as the type template for tag 2; because it
     * is static, every instance reuses the one object.
     */
    static MobileInfo cache_stMobileInfo;
    public int eSettingType = 0;
    public int iErrNo = 0;
    public MobileInfo stMobileInfo = null;
    public String strErrMsg = "";

    /**
     * The copy is shallow, so the clone and the original point at the same MobileInfo, and
     * changing its fields through one shows through the other.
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
        jceDisplayer.display(this.stMobileInfo, "stMobileInfo");
        jceDisplayer.display(this.eSettingType, "eSettingType");
    }

    /**
     * Passes true after every field except eSettingType, the last one, which gets false to mark
     * the end of the line.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.stMobileInfo, true);
        jceDisplayer.displaySimple(this.eSettingType, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCSetMobileRsp other = (SCSetMobileRsp) obj;
        // Compares the four fields in tag order through JceUtil.equals and stops at the first
        // difference; a null argument gives false.
        return JceUtil.equals(this.iErrNo, other.iErrNo) && JceUtil.equals(this.strErrMsg, other.strErrMsg) && JceUtil.equals(this.stMobileInfo, other.stMobileInfo) && JceUtil.equals(this.eSettingType, other.eSettingType);
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCSetMobileRsp";
    }

    public final String className() {
        return "userprotocol.SCSetMobileRsp";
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

    public final MobileInfo getStMobileInfo() {
        return this.stMobileInfo;
    }

    public final void setStMobileInfo(MobileInfo mobileInfo) {
        this.stMobileInfo = mobileInfo;
    }

    public final int getESettingType() {
        return this.eSettingType;
    }

    public final void setESettingType(int eSettingType) {
        this.eSettingType = eSettingType;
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
     * Only tag 0 is required. The int reads pass the field's current value as the default
     * argument, and the nested struct is decoded with cache_stMobileInfo as its template.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        if (cache_stMobileInfo == null) {
            cache_stMobileInfo = new MobileInfo();
        }
        this.stMobileInfo = (MobileInfo) jceInputStream.read(cache_stMobileInfo, 2, false);
        this.eSettingType = jceInputStream.read(this.eSettingType, 3, false);
    }

    /**
     * Null message and null MobileInfo are skipped, and readFrom accepts this because tags 1 and 2
     * are optional. For example, with stMobileInfo null and a non-null message, the stream carries
     * tags 0, 1 and 3.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        String errMsg = this.strErrMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 1);
        }
        MobileInfo mobileInfo = this.stMobileInfo;
        if (mobileInfo != null) {
            jceOutputStream.write(mobileInfo, 2);
        }
        jceOutputStream.write(this.eSettingType, 3);
    }

    /**
     * Stores each argument by reference as given, so a caller that later changes the MobileInfo it
     * passed in also changes this reply.
     */
    public SCSetMobileRsp(int iErrNo, String strErrMsg, MobileInfo mobileInfo, int eSettingType) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.stMobileInfo = mobileInfo;
        this.eSettingType = eSettingType;
    }

    public SCSetMobileRsp() {
    }
}
