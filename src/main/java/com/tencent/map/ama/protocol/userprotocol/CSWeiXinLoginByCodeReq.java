/*
 * Wraps one string, sCode, as a JCE struct under tag 0, which writeTo always writes and readFrom
 * requires.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSWeiXinLoginByCodeReq extends JceStruct implements Cloneable {
    public String sCode;

    /**
     * Starts as "" so a default instance still has a value for tag 0.
     */
    public CSWeiXinLoginByCodeReq() {
        this.sCode = "";
    }

    /**
     * Sets the default first, then replaces it with the argument, null included.
     */
    public CSWeiXinLoginByCodeReq(String sCode) {
        this.sCode = "";
        this.sCode = sCode;
    }

    public final String className() {
        return "userprotocol.CSWeiXinLoginByCodeReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSWeiXinLoginByCodeReq";
    }

    public final String getSCode() {
        return this.sCode;
    }

    public final void setSCode(String sCode) {
        this.sCode = sCode;
    }

    /**
     * A null argument gives false; otherwise sCode alone decides equality.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.sCode, ((CSWeiXinLoginByCodeReq) obj).sCode);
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
     * Shallow copy. sCode is an immutable string, so nothing mutable is shared.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sCode, 0);
    }

    /**
     * Required read, so tag 0 must be present in the input.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.sCode = jceInputStream.readString(0, true);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.sCode, "sCode");
    }

    /**
     * false means no separator follows, since sCode is the only value.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).displaySimple(this.sCode, false);
    }
}
