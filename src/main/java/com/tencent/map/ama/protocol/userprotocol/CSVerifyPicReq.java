/*
 * Carries three strings, strQq, strVerifyCode and strVerifyId, as a JCE struct under tags 0, 1 and
 * 2. writeTo always writes all three and readFrom requires all three, so both sides must agree on
 * the tag numbers. Constructors start every string as "", and display and displaySimple render the
 * values as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSVerifyPicReq extends JceStruct implements Cloneable {
    public String strQq;
    public String strVerifyCode;
    public String strVerifyId;

    /**
     * Empty strings give a default instance a value for all three tags.
     */
    public CSVerifyPicReq() {
        this.strQq = "";
        this.strVerifyCode = "";
        this.strVerifyId = "";
    }

    /**
     * Resets each field to "" and then assigns the arguments, so a null argument ends up stored.
     */
    public CSVerifyPicReq(String strQq, String strVerifyCode, String strVerifyId) {
        this.strQq = "";
        this.strVerifyCode = "";
        this.strVerifyId = "";
        this.strQq = strQq;
        this.strVerifyCode = strVerifyCode;
        this.strVerifyId = strVerifyId;
    }

    public final String className() {
        return "userprotocol.CSVerifyPicReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSVerifyPicReq";
    }

    public final String getStrQq() {
        return this.strQq;
    }

    public final void setStrQq(String strQq) {
        this.strQq = strQq;
    }

    public final String getStrVerifyCode() {
        return this.strVerifyCode;
    }

    public final void setStrVerifyCode(String strVerifyCode) {
        this.strVerifyCode = strVerifyCode;
    }

    public final String getStrVerifyId() {
        return this.strVerifyId;
    }

    public final void setStrVerifyId(String strVerifyId) {
        this.strVerifyId = strVerifyId;
    }

    /**
     * A null argument returns false; otherwise all three strings must match under JceUtil.equals.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSVerifyPicReq cSVerifyPicReq = (CSVerifyPicReq) obj;
        return JceUtil.equals(this.strQq, cSVerifyPicReq.strQq) && JceUtil.equals(this.strVerifyCode, cSVerifyPicReq.strVerifyCode) && JceUtil.equals(this.strVerifyId, cSVerifyPicReq.strVerifyId);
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
     * Object.clone gives a shallow copy. The three fields are immutable strings, so nothing
     * mutable is shared.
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
     * The tag numbers here must match the ones in readFrom, because reordering the tags changes
     * the encoding.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.strQq, 0);
        jceOutputStream.write(this.strVerifyCode, 1);
        jceOutputStream.write(this.strVerifyId, 2);
    }

    /**
     * Each readString passes true, so every tag is required on decode.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.strQq = jceInputStream.readString(0, true);
        this.strVerifyCode = jceInputStream.readString(1, true);
        this.strVerifyId = jceInputStream.readString(2, true);
    }

    /**
     * Labels each value with its field name through JceDisplayer at the given indent level.
     */
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.strQq, "strQq");
        jceDisplayer.display(this.strVerifyCode, "strVerifyCode");
        jceDisplayer.display(this.strVerifyId, "strVerifyId");
    }

    /**
     * true adds a separator after the value, so separators fall between fields and not after
     * strVerifyId.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.strQq, true);
        jceDisplayer.displaySimple(this.strVerifyCode, true);
        jceDisplayer.displaySimple(this.strVerifyId, false);
    }
}
