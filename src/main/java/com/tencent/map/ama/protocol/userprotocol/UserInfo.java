/*
 * Holds one user's profile in ten public fields and moves it through the JCE tagged binary format.
 * writeTo emits each field under a fixed tag from 0 to 9, and readFrom reads the same tags back;
 * tag 0 is required and the others are optional. The getters and setters only expose the public
 * fields. equals compares all ten fields through JceUtil, while hashCode returns a constant.
 * display and displaySimple render the fields, in tag order, into a StringBuilder.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户信息定义
 */
public final class UserInfo extends JceStruct implements Cloneable {

    /**
     * Leaves every field at its initializer default: empty strings and zeros.
     */
    public UserInfo() {
    }

    /**
     * Field initializers run before this body, so each argument replaces its empty-string or zero
     * default, and a null argument is stored as null.
     */
    public UserInfo(String sUser_id, String sUin, String sNick,
            int iGender, String sFace, int iEmployee_tag, int iCity,
            String sImei, String sPhone, String sWeixin) {
        this.sUser_id = sUser_id;
        this.sUin = sUin;
        this.sNick = sNick;
        this.iGender = iGender;
        this.sFace = sFace;
        this.iEmployee_tag = iEmployee_tag;
        this.iCity = iCity;
        this.sImei = sImei;
        this.sPhone = sPhone;
        this.sWeixin = sWeixin;
    }

    public String sUser_id = "";

    public String getSUser_id () {
        return sUser_id;
    }

    public void setSUser_id (String sUser_id) {
        this.sUser_id = sUser_id;
    }

    public String sUin = "";

    public String getSUin () {
        return sUin;
    }

    public void setSUin (String sUin) {
        this.sUin = sUin;
    }

    public String sNick = "";

    public String getSNick () {
        return sNick;
    }

    public void setSNick (String sNick) {
        this.sNick = sNick;
    }

    public int iGender = 0;

    public int getIGender () {
        return iGender;
    }

    public void setIGender (int iGender) {
        this.iGender = iGender;
    }

    public String sFace = "";

    public String getSFace () {
        return sFace;
    }

    public void setSFace (String sFace) {
        this.sFace = sFace;
    }

    public int iEmployee_tag = 0;

    public int getIEmployee_tag () {
        return iEmployee_tag;
    }

    public void setIEmployee_tag (int iEmployee_tag) {
        this.iEmployee_tag = iEmployee_tag;
    }

    public int iCity = 0;

    public int getICity () {
        return iCity;
    }

    public void setICity (int iCity) {
        this.iCity = iCity;
    }

    public String sImei = "";

    public String getSImei () {
        return sImei;
    }

    public void setSImei (String sImei) {
        this.sImei = sImei;
    }

    public String sPhone = "";

    public String getSPhone () {
        return sPhone;
    }

    public void setSPhone (String sPhone) {
        this.sPhone = sPhone;
    }

    public String sWeixin = "";

    public String getSWeixin () {
        return sWeixin;
    }

    public void setSWeixin (String sWeixin) {
        this.sWeixin = sWeixin;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        UserInfo t = (UserInfo) o;
        // Compares the fields in tag order and stops at the first mismatch.
        return (JceUtil.equals(this.sUser_id, t.sUser_id))
                && (JceUtil.equals(this.sUin, t.sUin))
                && (JceUtil.equals(this.sNick, t.sNick))
                && (JceUtil.equals(this.iGender, t.iGender))
                && (JceUtil.equals(this.sFace, t.sFace))
                && (JceUtil.equals(this.iEmployee_tag, t.iEmployee_tag))
                && (JceUtil.equals(this.iCity, t.iCity))
                && (JceUtil.equals(this.sImei, t.sImei))
                && (JceUtil.equals(this.sPhone, t.sPhone))
                && (JceUtil.equals(this.sWeixin, t.sWeixin));
    }

    /**
     * Returns 0 for every instance, after printing the stack trace of an exception created only to
     * carry its message. A constant hash stays consistent with equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a shallow copy from Object.clone, so the copy shares the original's String
     * references. Because the class implements Cloneable, the catch is not reached in normal use.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // 不可能
        }
        return o;
    }

    /**
     * The int fields are always written. Strings at tags 1 to 9 are skipped when null, while
     * sUser_id at tag 0 is written with no check, matching readFrom's demand for that tag.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(sUser_id, 0);
        if (null != sUin) {
            _os.write(sUin, 1);
        }
        if (null != sNick) {
            _os.write(sNick, 2);
        }
        _os.write(iGender, 3);
        if (null != sFace) {
            _os.write(sFace, 4);
        }
        _os.write(iEmployee_tag, 5);
        _os.write(iCity, 6);
        if (null != sImei) {
            _os.write(sImei, 7);
        }
        if (null != sPhone) {
            _os.write(sPhone, 8);
        }
        if (null != sWeixin) {
            _os.write(sWeixin, 9);
        }
    }

    /**
     * The tag numbers must stay in step with writeTo. Passing true for tag 0 marks sUser_id as
     * required, and false marks every other tag optional. Each int read passes in the field's
     * current value as the result to use when its tag is missing.
     */
    public void readFrom(JceInputStream _is) {
        sUser_id = _is.readString(0, true);
        sUin = _is.readString(1, false);
        sNick = _is.readString(2, false);
        iGender = _is.read(iGender, 3, false);
        sFace = _is.readString(4, false);
        iEmployee_tag = _is.read(iEmployee_tag, 5, false);
        iCity = _is.read(iCity, 6, false);
        sImei = _is.readString(7, false);
        sPhone = _is.readString(8, false);
        sWeixin = _is.readString(9, false);
    }

    /**
     * Writes each field with its name label through a JceDisplayer at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUser_id, "sUser_id");
        _ds.display(sUin, "sUin");
        _ds.display(sNick, "sNick");
        _ds.display(iGender, "iGender");
        _ds.display(sFace, "sFace");
        _ds.display(iEmployee_tag, "iEmployee_tag");
        _ds.display(iCity, "iCity");
        _ds.display(sImei, "sImei");
        _ds.display(sPhone, "sPhone");
        _ds.display(sWeixin, "sWeixin");
    }

    /**
     * Writes the values only, with no names. The boolean flag is false only for the last field,
     * sWeixin.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sUser_id, true);
        _ds.displaySimple(sUin, true);
        _ds.displaySimple(sNick, true);
        _ds.displaySimple(iGender, true);
        _ds.displaySimple(sFace, true);
        _ds.displaySimple(iEmployee_tag, true);
        _ds.displaySimple(iCity, true);
        _ds.displaySimple(sImei, true);
        _ds.displaySimple(sPhone, true);
        _ds.displaySimple(sWeixin, false);
    }

    /**
     * Returns the short name; fullClassName returns the full package-qualified name.
     */
    public String className() {
        return "userprotocol.UserInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.UserInfo";
    }
}
