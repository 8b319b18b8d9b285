/*
 * Holds a reply made of an error number, an error message, a picture type and the raw picture
 * bytes, and converts it to and from the JCE tagged binary format. writeTo emits the four fields
 * under tags 0 to 3 in ascending order, and readFrom reads the same tags back in the same order
 * into the public fields. The static cache_vVerifyPic is built on the first read and then reused
 * by every instance as the template for the byte-array read. display and displaySimple render the
 * same four fields as debug text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCRefreshVerifyPicRsp extends JceStruct implements Cloneable {
    static int cache_ePicType;
    /**
     * Built lazily by readFrom as a one-byte array and passed to the stream as the template for
     * the tag 3 read; being static, it is shared by all instances.
     */
    static byte[] cache_vVerifyPic;
    public int ePicType = 0;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public byte[] vVerifyPic = null;

    /**
     * Object.clone copies shallowly, so the clone and this instance share one vVerifyPic array.
     * The catch cannot be reached because the class implements Cloneable.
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
        jceDisplayer.display(this.ePicType, "ePicType");
        jceDisplayer.display(this.vVerifyPic, "vVerifyPic");
    }

    /**
     * Passes true for each field except the last, which gets false; the flag tells JceDisplayer
     * whether another field follows.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.ePicType, true);
        jceDisplayer.displaySimple(this.vVerifyPic, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCRefreshVerifyPicRsp other = (SCRefreshVerifyPicRsp) obj;
        // Compares field by field in tag order through JceUtil.equals and stops at the first
        // difference; a null argument gives false.
        return JceUtil.equals(this.iErrNo, other.iErrNo) && JceUtil.equals(this.strErrMsg, other.strErrMsg) && JceUtil.equals(this.ePicType, other.ePicType) && JceUtil.equals(this.vVerifyPic, other.vVerifyPic);
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCRefreshVerifyPicRsp";
    }

    public final String className() {
        return "userprotocol.SCRefreshVerifyPicRsp";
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

    public final int getEPicType() {
        return this.ePicType;
    }

    public final void setEPicType(int ePicType) {
        this.ePicType = ePicType;
    }

    public final byte[] getVVerifyPic() {
        return this.vVerifyPic;
    }

    public final void setVVerifyPic(byte[] vVerifyPic) {
        this.vVerifyPic = vVerifyPic;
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
     * Tags 0, 2 and 3 are required and tag 1 is optional. The two int reads pass the field's
     * current value as the default argument.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        this.ePicType = jceInputStream.read(this.ePicType, 2, true);
        if (cache_vVerifyPic == null) {
            cache_vVerifyPic = new byte[1];
            cache_vVerifyPic[0] = 0;
        }
        this.vVerifyPic = (byte[]) jceInputStream.read(cache_vVerifyPic, 3, true);
    }

    /**
     * A null message is left out of the stream, and readFrom accepts that because tag 1 is
     * optional. The picture array is written on every call because readFrom requires tag 3.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        String errMsg = this.strErrMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 1);
        }
        jceOutputStream.write(this.ePicType, 2);
        jceOutputStream.write(this.vVerifyPic, 3);
    }

    /**
     * Stores each argument by reference as given, with no null checks; the no-arg constructor
     * instead keeps the defaults 0, "", 0 and null.
     */
    public SCRefreshVerifyPicRsp(int iErrNo, String strErrMsg, int ePicType, byte[] vVerifyPic) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.ePicType = ePicType;
        this.vVerifyPic = vVerifyPic;
    }

    public SCRefreshVerifyPicRsp() {
    }
}
