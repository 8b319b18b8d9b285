/*
 * Holds the reply to the V02 switch-status query. It has the same six fields as
 * SCQuerySwitchStatusRsp: error number, error message, two integer switch values, area code and
 * area name. Tags 0 to 5 carry them in declaration order, both in writeTo and in readFrom, and
 * decoding fails only when tag 0 is missing. Because the two classes share tags, a payload written
 * by one can be read by the other's readFrom. display writes labelled values, while displaySimple
 * writes bare separated values.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCQuerySwitchStatusV02Rsp  extends JceStruct implements Cloneable{
  public int nErrNo = 0;
  public String strErrMsg = "";
  public int nRTimeSwith = 0;
  public int nFileSwitch = 0;
  public String areaCode = "";
  public String areaName = "";

  public SCQuerySwitchStatusV02Rsp() {
  }

  public String className() {
    return "common.SCQuerySwitchStatusV02Rsp";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.common.SCQuerySwitchStatusV02Rsp";
  }

  public int getNErrNo() {
    return nErrNo;
  }

  public void setNErrNo(int nErrNo_) {
    nErrNo = nErrNo_;
  }

  public String getStrErrMsg() {
    return strErrMsg;
  }

  public void setStrErrMsg(String strErrMsg_) {
    strErrMsg = strErrMsg_;
  }

  public int getNRTimeSwith() {
    return nRTimeSwith;
  }

  public void setNRTimeSwith(int nRTimeSwith_) {
    nRTimeSwith = nRTimeSwith_;
  }

  public int getNFileSwitch() {
    return nFileSwitch;
  }

  public void setNFileSwitch(int nFileSwitch_) {
    nFileSwitch = nFileSwitch_;
  }

  public String getAreaCode() {
    return areaCode;
  }

  public void setAreaCode(String areaCode_) {
    areaCode = areaCode_;
  }

  public String getAreaName() {
    return areaName;
  }

  public void setAreaName(String areaName_) {
    areaName = areaName_;
  }

  public boolean equals(Object o) {
    // Returns false on null. Otherwise it requires all six fields to match, checked in tag order
    // through JceUtil.equals.
    if (null == o) return false;
    SCQuerySwitchStatusV02Rsp t = (SCQuerySwitchStatusV02Rsp)o;
    return (true
                && (JceUtil.equals(nErrNo,t.nErrNo))
                && (JceUtil.equals(strErrMsg,t.strErrMsg))
                && (JceUtil.equals(nRTimeSwith,t.nRTimeSwith))
                && (JceUtil.equals(nFileSwitch,t.nFileSwitch))
                && (JceUtil.equals(areaCode,t.areaCode))
                && (JceUtil.equals(areaName,t.areaName))
        );
  }

  public int hashCode() {
    // Produces 0 for every instance and prints a stack trace on each call, so hash containers see
    // no distinction between instances.
    try {
      throw new Exception("Need define key first!");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return 0;
  }

  public Object clone() {
    Object o = null;
    try {
      // If cloning fails, o remains null; it is returned as is when assertions are disabled.
      o = (SCQuerySwitchStatusV02Rsp)super.clone();
    } catch (CloneNotSupportedException e) {
      assert(false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    // Tags 2 and 3 are written unconditionally because ints cannot be null. Tags 1, 4 and 5 appear
    // only for non-null strings.
    _os.write(nErrNo , 0);
    if (null != strErrMsg) {
      _os.write(strErrMsg , 1);
    }
    _os.write(nRTimeSwith , 2);
    _os.write(nFileSwitch , 3);
    if (null != areaCode) {
      _os.write(areaCode , 4);
    }
    if (null != areaName) {
      _os.write(areaName , 5);
    }
  }

  public void readFrom(JceInputStream _is) {
    // Reads follow tag order 0 to 5. For the optional integer tags, the current field value is the
    // fallback when a tag is absent, so a field set before readFrom survives a payload lacking
    // that tag.
    nErrNo = _is.read(nErrNo , 0, true);
    strErrMsg = _is.readString(1, false);
    nRTimeSwith = _is.read(nRTimeSwith , 2, false);
    nFileSwitch = _is.read(nFileSwitch , 3, false);
    areaCode = _is.readString(4, false);
    areaName = _is.readString(5, false);
  }

  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(nErrNo,"nErrNo");
    _ds.display(strErrMsg,"strErrMsg");
    _ds.display(nRTimeSwith,"nRTimeSwith");
    _ds.display(nFileSwitch,"nFileSwitch");
    _ds.display(areaCode,"areaCode");
    _ds.display(areaName,"areaName");
  }

  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(nErrNo, true);
    _ds.displaySimple(strErrMsg, true);
    _ds.displaySimple(nRTimeSwith, true);
    _ds.displaySimple(nFileSwitch, true);
    _ds.displaySimple(areaCode, true);
    // Passing false on the last field avoids a trailing separator.
    _ds.displaySimple(areaName, false);
  }

  /**
   * Stores every argument unchanged. A null area code or name passed here is later omitted from
   * the encoded form.
   */
  public SCQuerySwitchStatusV02Rsp(int nErrNo_, String strErrMsg_, int nRTimeSwith_, int nFileSwitch_, String areaCode_, String areaName_) {
    this.nErrNo = nErrNo_;
    this.strErrMsg = strErrMsg_;
    this.nRTimeSwith = nRTimeSwith_;
    this.nFileSwitch = nFileSwitch_;
    this.areaCode = areaCode_;
    this.areaName = areaName_;
  }

}
