/*
 * Holds three strings, sOpenId, sAccess_token and sRefresh_token, as a JCE struct under tags 0, 1
 * and 2 respectively. writeTo emits them in tag order and readFrom reads the same tags, each one
 * required, so the two methods must keep the same numbering. Constructors start each string as "",
 * and display and displaySimple format the values into a StringBuilder.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSWeiXinLoginReq extends JceStruct implements Cloneable {
    /**
     * Declared before sOpenId but carries tag 1. The wire position comes from the tag, not from
     * the declaration order.
     */
    public String sAccess_token;
    public String sOpenId;
    public String sRefresh_token;

    /**
     * Empty strings give a default instance a value for every required tag.
     */
    public CSWeiXinLoginReq() {
        this.sOpenId = "";
        this.sAccess_token = "";
        this.sRefresh_token = "";
    }

    /**
     * Defaults are set first and then replaced by the arguments.
     */
    public CSWeiXinLoginReq(String sOpenId, String sAccess_token, String sRefresh_token) {
        this.sOpenId = "";
        this.sAccess_token = "";
        this.sRefresh_token = "";
        this.sOpenId = sOpenId;
        this.sAccess_token = sAccess_token;
        this.sRefresh_token = sRefresh_token;
    }

    public final String className() {
        return "userprotocol.CSWeiXinLoginReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSWeiXinLoginReq";
    }

    public final String getSOpenId() {
        return this.sOpenId;
    }

    public final void setSOpenId(String sOpenId) {
        this.sOpenId = sOpenId;
    }

    public final String getSAccess_token() {
        return this.sAccess_token;
    }

    public final void setSAccess_token(String sAccess_token) {
        this.sAccess_token = sAccess_token;
    }

    public final String getSRefresh_token() {
        return this.sRefresh_token;
    }

    public final void setSRefresh_token(String sRefresh_token) {
        this.sRefresh_token = sRefresh_token;
    }

    /**
     * A null argument gives false; otherwise the three strings are compared in tag order with
     * JceUtil.equals.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSWeiXinLoginReq cSWeiXinLoginReq = (CSWeiXinLoginReq) obj;
        return JceUtil.equals(this.sOpenId, cSWeiXinLoginReq.sOpenId) && JceUtil.equals(this.sAccess_token, cSWeiXinLoginReq.sAccess_token) && JceUtil.equals(this.sRefresh_token, cSWeiXinLoginReq.sRefresh_token);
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
     * Object.clone copies field references, and all three fields are immutable strings.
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
     * Tag 0 is sOpenId, tag 1 is sAccess_token and tag 2 is sRefresh_token; readFrom uses the same
     * mapping.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sOpenId, 0);
        jceOutputStream.write(this.sAccess_token, 1);
        jceOutputStream.write(this.sRefresh_token, 2);
    }

    /**
     * Each read passes true, so tags 0, 1 and 2 are all required.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.sOpenId = jceInputStream.readString(0, true);
        this.sAccess_token = jceInputStream.readString(1, true);
        this.sRefresh_token = jceInputStream.readString(2, true);
    }

    /**
     * Writes each value beside its field name at indent level i.
     */
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sOpenId, "sOpenId");
        jceDisplayer.display(this.sAccess_token, "sAccess_token");
        jceDisplayer.display(this.sRefresh_token, "sRefresh_token");
    }

    /**
     * A separator follows only the first two values, because the final call passes false.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.sOpenId, true);
        jceDisplayer.displaySimple(this.sAccess_token, true);
        jceDisplayer.displaySimple(this.sRefresh_token, false);
    }
}
