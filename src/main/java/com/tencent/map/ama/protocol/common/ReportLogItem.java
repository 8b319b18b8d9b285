/*
 * Holds one log report entry and converts it to and from the JCE tagged binary format. The entry
 * carries location strings, a city name, a network code, a DNS string, a module name, a time, a
 * type, a compression flag, two byte payloads, a data type, a subtype and a version. writeTo emits
 * the fields under tags 0 to 13 and readFrom reads them back from the same tags, so the two
 * methods must keep the same numbering. Tags 0 to 8 are read as required and tags 9 to 13 as
 * optional. display, displaySimple and equals all walk the same fourteen fields in the same order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportLogItem extends JceStruct implements Cloneable {
   /**
    * One-element prototype arrays shared by every instance and created lazily in readFrom. They
    * are passed to stream.read only to select the byte-array read for tags 9 and 10.
    */
   static byte[] cache_vData;
   static byte[] cache_vMsgData;
   public int nDataType;
   public int nNetwork;
   public int nType;
   public String strCityName;
   public String strDNS;
   public String strDataSubtype;
   public String strLatitude;
   public String strLongitude;
   public String strModuleName;
   public String strVersion;
   /**
    * vData and vMsgData may be null, and then writeTo leaves tags 10 and 9 out of the output.
    */
   public byte[] vData;
   public byte[] vMsgData;
   public long lTime;
   public boolean bIsCompress;


   public ReportLogItem() {
      this.strLongitude = "";
      this.strLatitude = "";
      this.strCityName = "";
      this.nNetwork = 0;
      this.strDNS = "";
      this.strModuleName = "";
      this.lTime = 0L;
      this.nType = 0;
      // bIsCompress is the only field whose default is not zero, empty or null.
      this.bIsCompress = true;
      this.vMsgData = null;
      this.vData = null;
      this.nDataType = 0;
      this.strDataSubtype = "";
      this.strVersion = "";
   }

   /**
    * The same defaults as the no-argument constructor are applied first and then every one is
    * overwritten. A null string argument therefore stays null instead of falling back to an empty
    * string, and writeTo skips it only for tags 12 and 13.
    */
   public ReportLogItem(String strLongitude, String strLatitude, String strCityName, int nNetwork, String strDNS, String strModuleName, long lTime, int nType, boolean bIsCompress, byte[] vMsgData, byte[] vData, int nDataType, String strDataSubtype, String strVersion) {
      this.strLongitude = "";
      this.strLatitude = "";
      this.strCityName = "";
      this.nNetwork = 0;
      this.strDNS = "";
      this.strModuleName = "";
      this.lTime = 0L;
      this.nType = 0;
      this.bIsCompress = true;
      this.vMsgData = null;
      this.vData = null;
      this.nDataType = 0;
      this.strDataSubtype = "";
      this.strVersion = "";
      this.strLongitude = strLongitude;
      this.strLatitude = strLatitude;
      this.strCityName = strCityName;
      this.nNetwork = nNetwork;
      this.strDNS = strDNS;
      this.strModuleName = strModuleName;
      this.lTime = lTime;
      this.nType = nType;
      this.bIsCompress = bIsCompress;
      this.vMsgData = vMsgData;
      this.vData = vData;
      this.nDataType = nDataType;
      this.strDataSubtype = strDataSubtype;
      this.strVersion = strVersion;
   }

   public final String className() {
      return "common.ReportLogItem";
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

   /**
    * Appends each field with its name, in tag order, through a JceDisplayer bound to builder at
    * the given indent level.
    */
   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.strLongitude, "strLongitude");
      displayer.display(this.strLatitude, "strLatitude");
      displayer.display(this.strCityName, "strCityName");
      displayer.display(this.nNetwork, "nNetwork");
      displayer.display(this.strDNS, "strDNS");
      displayer.display(this.strModuleName, "strModuleName");
      displayer.display(this.lTime, "lTime");
      displayer.display(this.nType, "nType");
      displayer.display(this.bIsCompress, "bIsCompress");
      displayer.display(this.vMsgData, "vMsgData");
      displayer.display(this.vData, "vData");
      displayer.display(this.nDataType, "nDataType");
      displayer.display(this.strDataSubtype, "strDataSubtype");
      displayer.display(this.strVersion, "strVersion");
   }

   /**
    * Uses the same field order as display but without names; only the final call, for strVersion,
    * passes false.
    */
   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.displaySimple(this.strLongitude, true);
      displayer.displaySimple(this.strLatitude, true);
      displayer.displaySimple(this.strCityName, true);
      displayer.displaySimple(this.nNetwork, true);
      displayer.displaySimple(this.strDNS, true);
      displayer.displaySimple(this.strModuleName, true);
      displayer.displaySimple(this.lTime, true);
      displayer.displaySimple(this.nType, true);
      displayer.displaySimple(this.bIsCompress, true);
      displayer.displaySimple(this.vMsgData, true);
      displayer.displaySimple(this.vData, true);
      displayer.displaySimple(this.nDataType, true);
      displayer.displaySimple(this.strDataSubtype, true);
      displayer.displaySimple(this.strVersion, false);
   }

   /**
    * Two items are equal when all fourteen fields, including both byte arrays, match under
    * JceUtil.equals; a null argument gives false.
    */
   public final boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         ReportLogItem item = (ReportLogItem)o;
         if(JceUtil.equals(this.strLongitude, item.strLongitude) && JceUtil.equals(this.strLatitude, item.strLatitude) && JceUtil.equals(this.strCityName, item.strCityName) && JceUtil.equals(this.nNetwork, item.nNetwork) && JceUtil.equals(this.strDNS, item.strDNS) && JceUtil.equals(this.strModuleName, item.strModuleName) && JceUtil.equals(this.lTime, item.lTime) && JceUtil.equals(this.nType, item.nType) && JceUtil.equals(this.bIsCompress, item.bIsCompress) && JceUtil.equals(this.vMsgData, item.vMsgData) && JceUtil.equals(this.vData, item.vData) && JceUtil.equals(this.nDataType, item.nDataType) && JceUtil.equals(this.strDataSubtype, item.strDataSubtype) && JceUtil.equals(this.strVersion, item.strVersion)) {
            result = true;
         }
      }

      return result;
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.common.ReportLogItem";
   }

   public final String getStrCityName() {
      return this.strCityName;
   }

   public final String getStrDNS() {
      return this.strDNS;
   }

   public final String getStrDataSubtype() {
      return this.strDataSubtype;
   }

   public final String getStrLatitude() {
      return this.strLatitude;
   }

   public final String getStrLongitude() {
      return this.strLongitude;
   }

   public final String getStrModuleName() {
      return this.strModuleName;
   }

   public final String getStrVersion() {
      return this.strVersion;
   }

   public final byte[] getVData() {
      return this.vData;
   }

   public final byte[] getVMsgData() {
      return this.vMsgData;
   }

   /**
    * Every call prints a stack trace and returns 0, so equal items always share a hash code.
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

   public final boolean getBIsCompress() {
      return this.bIsCompress;
   }

   public final int getNDataType() {
      return this.nDataType;
   }

   public final int getNNetwork() {
      return this.nNetwork;
   }

   public final int getNType() {
      return this.nType;
   }

   public final long getLTime() {
      return this.lTime;
   }

   /**
    * Fills this item tag by tag, and the order and tag numbers must mirror writeTo. Each primitive
    * read passes the field's current value, which picks the int, long or boolean overload of
    * stream.read.
    */
   public final void readFrom(JceInputStream stream) {
      this.strLongitude = stream.readString(0, true);
      this.strLatitude = stream.readString(1, true);
      this.strCityName = stream.readString(2, true);
      this.nNetwork = stream.read(this.nNetwork, 3, true);
      this.strDNS = stream.readString(4, true);
      this.strModuleName = stream.readString(5, true);
      this.lTime = stream.read(this.lTime, 6, true);
      this.nType = stream.read(this.nType, 7, true);
      this.bIsCompress = stream.read(this.bIsCompress, 8, true);
      // The prototype is built once per class on the first read and reused by every later read.
      if(cache_vMsgData == null) {
         cache_vMsgData = new byte[1];
         cache_vMsgData[0] = (byte)0;
      }

      this.vMsgData = (byte[])stream.read(cache_vMsgData, 9, false);
      if(cache_vData == null) {
         cache_vData = new byte[1];
         cache_vData[0] = (byte)0;
      }

      this.vData = (byte[])stream.read(cache_vData, 10, false);
      // Tags 11 to 13 are read as optional, like the two payloads before them.
      this.nDataType = stream.read(this.nDataType, 11, false);
      this.strDataSubtype = stream.readString(12, false);
      this.strVersion = stream.readString(13, false);
   }

   public final void setBIsCompress(boolean bIsCompress) {
      this.bIsCompress = bIsCompress;
   }

   public final void setLTime(long lTime) {
      this.lTime = lTime;
   }

   public final void setNDataType(int nDataType) {
      this.nDataType = nDataType;
   }

   public final void setNNetwork(int nNetwork) {
      this.nNetwork = nNetwork;
   }

   public final void setNType(int nType) {
      this.nType = nType;
   }

   public final void setStrCityName(String strCityName) {
      this.strCityName = strCityName;
   }

   public final void setStrDNS(String strDNS) {
      this.strDNS = strDNS;
   }

   public final void setStrDataSubtype(String strDataSubtype) {
      this.strDataSubtype = strDataSubtype;
   }

   public final void setStrLatitude(String strLatitude) {
      this.strLatitude = strLatitude;
   }

   public final void setStrLongitude(String strLongitude) {
      this.strLongitude = strLongitude;
   }

   public final void setStrModuleName(String strModuleName) {
      this.strModuleName = strModuleName;
   }

   public final void setStrVersion(String strVersion) {
      this.strVersion = strVersion;
   }

   public final void setVData(byte[] vData) {
      this.vData = vData;
   }

   public final void setVMsgData(byte[] vMsgData) {
      this.vMsgData = vMsgData;
   }

   /**
    * Writes the fields under the tags readFrom expects. Tags 0 to 8 and tag 11 are always written.
    * vMsgData, vData, strDataSubtype and strVersion are skipped when null, matching the optional
    * reads for tags 9, 10, 12 and 13.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.strLongitude, 0);
      stream.write(this.strLatitude, 1);
      stream.write(this.strCityName, 2);
      stream.write(this.nNetwork, 3);
      stream.write(this.strDNS, 4);
      stream.write(this.strModuleName, 5);
      stream.write(this.lTime, 6);
      stream.write(this.nType, 7);
      stream.write(this.bIsCompress, 8);
      if(this.vMsgData != null) {
         stream.write(this.vMsgData, 9);
      }

      if(this.vData != null) {
         stream.write(this.vData, 10);
      }

      // nDataType is a primitive, so it is always written even though readFrom treats tag 11 as
      // optional.
      stream.write(this.nDataType, 11);
      if(this.strDataSubtype != null) {
         stream.write(this.strDataSubtype, 12);
      }

      if(this.strVersion != null) {
         stream.write(this.strVersion, 13);
      }

   }
}
