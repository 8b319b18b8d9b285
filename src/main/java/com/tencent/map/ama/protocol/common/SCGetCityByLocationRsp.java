/*
 * Wraps an error number, an error message and a nested CityInfo struct, and converts them to and
 * from the JCE tagged format under tags 0, 1 and 2. readFrom requires only tag 0 and reads the
 * city through a shared prototype instance. writeTo leaves out the message and city when they are
 * null. display, displaySimple and equals cover the three fields in tag order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCGetCityByLocationRsp extends JceStruct implements Cloneable {
   /**
    * Prototype CityInfo shared by all instances, created on the first readFrom and passed to
    * stream.read to select the struct read for tag 2.
    */
   static CityInfo cache_stCity;
   public int nErrNo;
   public CityInfo stCity;
   public String strErrMsg;


   /**
    * stCity defaults to null, so writeTo omits tag 2 until a city is set.
    */
   public SCGetCityByLocationRsp() {
      this.nErrNo = 0;
      this.strErrMsg = "";
      this.stCity = null;
   }

   /**
    * The defaults are overwritten by the arguments, so a null strErrMsg or stCity is kept and
    * skipped on write.
    */
   public SCGetCityByLocationRsp(int nErrNo, String strErrMsg, CityInfo stCity) {
      this.nErrNo = 0;
      this.strErrMsg = "";
      this.stCity = null;
      this.nErrNo = nErrNo;
      this.strErrMsg = strErrMsg;
      this.stCity = stCity;
   }

   public final String className() {
      return "common.SCGetCityByLocationRsp";
   }

   /**
    * Delegates to the superclass clone. If CloneNotSupportedException is caught, the assertion
    * fires when enabled; otherwise the result is null.
    */
   public final Object clone() {
      Object copy = null;

      try {
         Object cloned = super.clone();
         copy = cloned;
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return copy;
   }

   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.nErrNo, "nErrNo");
      displayer.display(this.strErrMsg, "strErrMsg");
      displayer.display(this.stCity, "stCity");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.nErrNo, true);
      displayer.displaySimple(this.strErrMsg, true);
      displayer.displaySimple(this.stCity, false);
   }

   /**
    * Equal when the error number, the message and the nested city all match under JceUtil.equals;
    * null gives false.
    */
   public final boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         SCGetCityByLocationRsp rsp = (SCGetCityByLocationRsp)o;
         if(JceUtil.equals(this.nErrNo, rsp.nErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.stCity, rsp.stCity)) {
            result = true;
         }
      }

      return result;
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.common.SCGetCityByLocationRsp";
   }

   public final CityInfo getStCity() {
      return this.stCity;
   }

   public final int getNErrNo() {
      return this.nErrNo;
   }

   public final String getStrErrMsg() {
      return this.strErrMsg;
   }

   /**
    * Each call prints a stack trace and returns 0.
    */
   public final int hashCode() {
      int result;
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         result = 0;
         return result;
      }
   }

   /**
    * Tag 0 is required, and tags 1 and 2 are optional. The value the stream returns for tag 2 is
    * cast to CityInfo and stored in stCity.
    */
   public final void readFrom(JceInputStream stream) {
      this.nErrNo = stream.read(this.nErrNo, 0, true);
      this.strErrMsg = stream.readString(1, false);
      if(cache_stCity == null) {
         cache_stCity = new CityInfo();
      }

      this.stCity = (CityInfo)stream.read(cache_stCity, 2, false);
   }

   public final void setStCity(CityInfo stCity) {
      this.stCity = stCity;
   }

   public final void setNErrNo(int nErrNo) {
      this.nErrNo = nErrNo;
   }

   public final void setStrErrMsg(String strErrMsg) {
      this.strErrMsg = strErrMsg;
   }

   /**
    * Only nErrNo is always written; the message and city are written when non-null.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.nErrNo, 0);
      if(this.strErrMsg != null) {
         stream.write(this.strErrMsg, 1);
      }

      if(this.stCity != null) {
         stream.write(this.stCity, 2);
      }

   }
}
