/*
 * Carries a response made of an error number, an error message, and host, filekey and rdkey
 * strings, and moves it to and from the JCE tagged format. writeTo puts nErrNo under tag 0 and the
 * four strings under tags 1 to 4. readFrom reads those same tags with only tag 0 required, so both
 * methods must keep the numbering in step. display, displaySimple and equals cover the same five
 * fields in that order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCFilePreUploadRsp extends JceStruct implements Cloneable {
   public String filekey;
   public String host;
   public int nErrNo;
   public String rdkey;
   public String strErrMsg;


   /**
    * The defaults are error number 0 and every string empty, so writeTo emits all five tags for a
    * freshly built response.
    */
   public SCFilePreUploadRsp() {
      this.nErrNo = 0;
      this.strErrMsg = "";
      this.host = "";
      this.filekey = "";
      this.rdkey = "";
   }

   /**
    * Applies the defaults and then overwrites each one from the arguments. A null string argument
    * stays null and makes writeTo skip that tag.
    */
   public SCFilePreUploadRsp(int nErrNo, String strErrMsg, String host, String filekey, String rdkey) {
      this.nErrNo = 0;
      this.strErrMsg = "";
      this.host = "";
      this.filekey = "";
      this.rdkey = "";
      this.nErrNo = nErrNo;
      this.strErrMsg = strErrMsg;
      this.host = host;
      this.filekey = filekey;
      this.rdkey = rdkey;
   }

   public final String className() {
      return "common.SCFilePreUploadRsp";
   }

   /**
    * Delegates to the superclass clone. If that throws CloneNotSupportedException, the assertion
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
      displayer.display(this.host, "host");
      displayer.display(this.filekey, "filekey");
      displayer.display(this.rdkey, "rdkey");
   }

   /**
    * Same order as display without field names; only rdkey, the last field, passes false.
    */
   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.nErrNo, true);
      displayer.displaySimple(this.strErrMsg, true);
      displayer.displaySimple(this.host, true);
      displayer.displaySimple(this.filekey, true);
      displayer.displaySimple(this.rdkey, false);
   }

   /**
    * A non-null argument is equal when nErrNo and all four strings match under JceUtil.equals;
    * null gives false.
    */
   public final boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         SCFilePreUploadRsp rsp = (SCFilePreUploadRsp)o;
         if(JceUtil.equals(this.nErrNo, rsp.nErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.host, rsp.host) && JceUtil.equals(this.filekey, rsp.filekey) && JceUtil.equals(this.rdkey, rsp.rdkey)) {
            result = true;
         }
      }

      return result;
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.common.SCFilePreUploadRsp";
   }

   public final String getFilekey() {
      return this.filekey;
   }

   public final String getHost() {
      return this.host;
   }

   public final int getNErrNo() {
      return this.nErrNo;
   }

   public final String getRdkey() {
      return this.rdkey;
   }

   public final String getStrErrMsg() {
      return this.strErrMsg;
   }

   /**
    * Every call prints a stack trace and returns 0, so equal responses always share a hash code.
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
    * Reads tag 0 as required and tags 1 to 4 as optional, in the order writeTo writes them.
    * Passing the current nErrNo picks the int overload of stream.read.
    */
   public final void readFrom(JceInputStream stream) {
      this.nErrNo = stream.read(this.nErrNo, 0, true);
      this.strErrMsg = stream.readString(1, false);
      this.host = stream.readString(2, false);
      this.filekey = stream.readString(3, false);
      this.rdkey = stream.readString(4, false);
   }

   public final void setFilekey(String filekey) {
      this.filekey = filekey;
   }

   public final void setHost(String host) {
      this.host = host;
   }

   public final void setNErrNo(int nErrNo) {
      this.nErrNo = nErrNo;
   }

   public final void setRdkey(String rdkey) {
      this.rdkey = rdkey;
   }

   public final void setStrErrMsg(String strErrMsg) {
      this.strErrMsg = strErrMsg;
   }

   /**
    * nErrNo is always written; each string tag is written only when its field is non-null.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.nErrNo, 0);
      if(this.strErrMsg != null) {
         stream.write(this.strErrMsg, 1);
      }

      if(this.host != null) {
         stream.write(this.host, 2);
      }

      if(this.filekey != null) {
         stream.write(this.filekey, 3);
      }

      if(this.rdkey != null) {
         stream.write(this.rdkey, 4);
      }

   }
}
