/*
 * Wraps an error number, an error message and a nested POI struct, and converts them to and from
 * the JCE tagged format under tags 0, 1 and 2. readFrom requires only tag 0 and reads the POI
 * through a shared prototype instance. writeTo skips the message and POI when they are null.
 * display, displaySimple and equals follow the same field order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCGetPOIByLocationRsp extends JceStruct implements Cloneable {
   /**
    * Prototype POI shared by every instance, built on the first readFrom and passed to stream.read
    * to pick the struct read for tag 2.
    */
   static POI cache_poiInfo;
   public int nErrNo;
   public POI poiInfo;
   public String strErrMsg;


   /**
    * poiInfo starts as null, so a new response is written without tag 2.
    */
   public SCGetPOIByLocationRsp() {
      this.nErrNo = 0;
      this.strErrMsg = "";
      this.poiInfo = null;
   }

   /**
    * Each default is replaced by its argument, and null values stay null and are skipped by
    * writeTo.
    */
   public SCGetPOIByLocationRsp(int nErrNo, String strErrMsg, POI poiInfo) {
      this.nErrNo = 0;
      this.strErrMsg = "";
      this.poiInfo = null;
      this.nErrNo = nErrNo;
      this.strErrMsg = strErrMsg;
      this.poiInfo = poiInfo;
   }

   public final String className() {
      return "common.SCGetPOIByLocationRsp";
   }

   /**
    * Delegates to the superclass clone. If CloneNotSupportedException is caught, the assertion
    * fires when assertions are enabled; otherwise null is returned.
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
      displayer.display(this.poiInfo, "poiInfo");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.nErrNo, true);
      displayer.displaySimple(this.strErrMsg, true);
      displayer.displaySimple(this.poiInfo, false);
   }

   /**
    * A non-null argument is equal when all three fields match under JceUtil.equals, including the
    * nested POI.
    */
   public final boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         SCGetPOIByLocationRsp rsp = (SCGetPOIByLocationRsp)o;
         if(JceUtil.equals(this.nErrNo, rsp.nErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.poiInfo, rsp.poiInfo)) {
            result = true;
         }
      }

      return result;
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.common.SCGetPOIByLocationRsp";
   }

   public final POI getPoiInfo() {
      return this.poiInfo;
   }

   public final int getNErrNo() {
      return this.nErrNo;
   }

   public final String getStrErrMsg() {
      return this.strErrMsg;
   }

   /**
    * Prints a stack trace and returns 0 on every call.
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
    * Reads tag 0 as required, then the optional message and POI, and casts the returned tag 2
    * value to POI.
    */
   public final void readFrom(JceInputStream stream) {
      this.nErrNo = stream.read(this.nErrNo, 0, true);
      this.strErrMsg = stream.readString(1, false);
      if(cache_poiInfo == null) {
         cache_poiInfo = new POI();
      }

      this.poiInfo = (POI)stream.read(cache_poiInfo, 2, false);
   }

   public final void setPoiInfo(POI poiInfo) {
      this.poiInfo = poiInfo;
   }

   public final void setNErrNo(int nErrNo) {
      this.nErrNo = nErrNo;
   }

   public final void setStrErrMsg(String strErrMsg) {
      this.strErrMsg = strErrMsg;
   }

   /**
    * The error number is always written, while the message and POI are written only when present.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.nErrNo, 0);
      if(this.strErrMsg != null) {
         stream.write(this.strErrMsg, 1);
      }

      if(this.poiInfo != null) {
         stream.write(this.poiInfo, 2);
      }

   }
}
