/*
 * Holds the reply to a switch-status query: an error number and message, two integer switch values
 * (nRTimeSwith and nFileSwitch), an area code and an area name. writeTo encodes the six fields
 * under tags 0 to 5, and readFrom decodes them from the same tags; only tag 0 is required.
 * SCQuerySwitchStatusV02Rsp in this package declares identical fields and tags. display and
 * displaySimple turn the six fields into text in tag order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCQuerySwitchStatusRsp  extends JceStruct implements Cloneable{
  public int nErrNo = 0;
  public String strErrMsg = "";
  public int nRTimeSwith = 0;
  public int nFileSwitch = 0;
  public String areaCode = "";
  public String areaName = "";

  public SCQuerySwitchStatusRsp() {
  }

  public String className() {
    return "common.SCQuerySwitchStatusRsp";
  }

  public String fullClassName() {
    return "com.tencent.map.ama.protocol.common.SCQuerySwitchStatusRsp";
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
    if (null == o) return false;
    SCQuerySwitchStatusRsp t = (SCQuerySwitchStatusRsp)o;
    // The leading true is only a neutral start for the && chain. Evaluation stops at the first
    // field whose JceUtil.equals comparison fails.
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
    // Every instance reports hash 0 after printing a stack trace, so all instances land in one
    // hash bucket.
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
      // On CloneNotSupportedException, null is returned when assertions are off; with assertions
      // on, the assert throws instead.
      o = (SCQuerySwitchStatusRsp)super.clone();
    } catch (CloneNotSupportedException e) {
      assert(false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os) {
    // The integer fields are always written, while each string is written only if non-null. For
    // example, with areaCode null and areaName set, the output holds tags 0, 1, 2, 3 and 5, and
    // readFrom then finds tag 4 absent.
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
    // A payload missing tag 0 is rejected as required. A missing optional integer tag leaves the
    // field at its current value, which is 0 on a new instance.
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
    // Only the final value passes false, so the output does not end with a separator.
    _ds.displaySimple(areaName, false);
  }

  /**
   * Assigns all six fields directly. Null strings are accepted here and are skipped later by
   * writeTo.
   */
  public SCQuerySwitchStatusRsp(int nErrNo_, String strErrMsg_, int nRTimeSwith_, int nFileSwitch_, String areaCode_, String areaName_) {
    this.nErrNo = nErrNo_;
    this.strErrMsg = strErrMsg_;
    this.nRTimeSwith = nRTimeSwith_;
    this.nFileSwitch = nFileSwitch_;
    this.areaCode = areaCode_;
    this.areaName = areaName_;
  }

}
