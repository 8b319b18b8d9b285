/*
 * Three-field request struct in the JCE tagged format, with strUserId under tag 0, eBindType under
 * tag 1 and strAccount under tag 2. writeTo writes all three unconditionally and readFrom requires
 * all three, so the two methods must keep the same numbering. Constructors set "" and 0 defaults,
 * and the display methods render the fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSUpdateMobileReq extends JceStruct implements Cloneable {
    static int cache_eBindType;
    /**
     * Declared first but carries tag 2. The wire order comes from the tags in writeTo and
     * readFrom, not from field declaration order.
     */
    public String strAccount;
    public String strUserId;
    public int eBindType;

    /**
     * The defaults give a fresh instance two empty strings and a zero, which is enough to fill all
     * three required tags when written.
     */
    public CSUpdateMobileReq() {
        this.strUserId = "";
        this.eBindType = 0;
        this.strAccount = "";
    }

    /**
     * Defaults are set first and then replaced by the arguments.
     */
    public CSUpdateMobileReq(String strUserId, int eBindType, String strAccount) {
        this.strUserId = "";
        this.eBindType = 0;
        this.strAccount = "";
        this.strUserId = strUserId;
        this.eBindType = eBindType;
        this.strAccount = strAccount;
    }

    public final String className() {
        return "userprotocol.CSUpdateMobileReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSUpdateMobileReq";
    }

    public final String getStrUserId() {
        return this.strUserId;
    }

    public final void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public final int getEBindType() {
        return this.eBindType;
    }

    public final void setEBindType(int eBindType) {
        this.eBindType = eBindType;
    }

    public final String getStrAccount() {
        return this.strAccount;
    }

    public final void setStrAccount(String strAccount) {
        this.strAccount = strAccount;
    }

    /**
     * A null argument gives false; otherwise the three fields are compared through JceUtil.equals
     * in tag order.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSUpdateMobileReq cSUpdateMobileReq = (CSUpdateMobileReq) obj;
        return JceUtil.equals(this.strUserId, cSUpdateMobileReq.strUserId) && JceUtil.equals(this.eBindType, cSUpdateMobileReq.eBindType) && JceUtil.equals(this.strAccount, cSUpdateMobileReq.strAccount);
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
     * Shallow copy via Object.clone. The fields are strings and an int, so no mutable object ends
     * up shared.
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
        jceOutputStream.write(this.strUserId, 0);
        jceOutputStream.write(this.eBindType, 1);
        jceOutputStream.write(this.strAccount, 2);
    }

    /**
     * Reads in tag order 0, 1, 2 with each tag marked required. eBindType passes its current value
     * as the read default.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.strUserId = jceInputStream.readString(0, true);
        this.eBindType = jceInputStream.read(this.eBindType, 1, true);
        this.strAccount = jceInputStream.readString(2, true);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.strUserId, "strUserId");
        jceDisplayer.display(this.eBindType, "eBindType");
        jceDisplayer.display(this.strAccount, "strAccount");
    }

    /**
     * Only the last value passes false, leaving no separator after strAccount.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.strUserId, true);
        jceDisplayer.displaySimple(this.eBindType, true);
        jceDisplayer.displaySimple(this.strAccount, false);
    }
}
