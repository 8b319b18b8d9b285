/*
 * Holds a reply made only of an error number and an error message, and converts it to and from JCE
 * tags 0 and 1. readFrom requires tag 0 and treats tag 1 as optional, which matches writeTo
 * leaving out a null message.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCUpdateMobileRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";

    /**
     * Object.clone makes a field-by-field copy. Both fields are an int and a String, so the copy
     * can be changed without touching the original's fields.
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
    }

    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, false);
    }

    /**
     * Compares the error number, then the message, through JceUtil.equals; a null argument gives
     * false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SCUpdateMobileRsp other = (SCUpdateMobileRsp) obj;
        return JceUtil.equals(this.iErrNo, other.iErrNo) && JceUtil.equals(this.strErrMsg, other.strErrMsg);
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCUpdateMobileRsp";
    }

    public final String className() {
        return "userprotocol.SCUpdateMobileRsp";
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

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The error number read passes the current iErrNo as its default argument, and the message is
     * read as optional.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
    }

    /**
     * When strErrMsg is null only tag 0 is written, so such a reply decodes from a stream holding
     * just the error number.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        String errMsg = this.strErrMsg;
        if (errMsg != null) {
            jceOutputStream.write(errMsg, 1);
        }
    }

    /**
     * Assigns both arguments as given, with no null check on the message.
     */
    public SCUpdateMobileRsp(int iErrNo, String strErrMsg) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
    }

    public SCUpdateMobileRsp() {
    }
}
