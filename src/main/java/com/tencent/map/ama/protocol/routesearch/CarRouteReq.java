/*
 * Holds a car route request, encoded to and decoded from the JCE tagged format. It carries start
 * and destination POI info, a city, integer options such as cond, traffic, nohighway and notoll,
 * an angle, two route ids and a bNeedUrl flag. writeTo assigns tags 0 to 15 in the constructor's
 * parameter order, and readFrom reads each of those tags as optional. The two static cache_
 * templates are built on the first readFrom and shared by every instance afterwards.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CarRouteReq extends JceStruct implements Cloneable {
   /**
    * Template telling the reader to decode tag 1 (dest) as a SimplePOIRequestInfo; cache_start
    * plays the same part for tag 0.
    */
   static SimplePOIRequestInfo cache_dest = null;
   static SimplePOIRequestInfo cache_start = null;
   /**
    * The five string fields start as "" but come back null from readFrom whenever their tag is
    * absent from the stream.
    */
   public String angle = "";
   public int adsorb_len = 0;
   public boolean bNeedUrl = false;
   public int cond = 0;
   public String city = "";
   public SimplePOIRequestInfo dest = null;
   public int maptype = 0;
   public int mt = 0;
   public int nohighway = 0;
   public String now_routeid = "";
   public int notoll = 0;
   public String reason = "";
   public String routeid = "";
   public SimplePOIRequestInfo start = null;
   public int traffic = 0;
   public int yawp = 0;

   public final String className() {
      return "routesearch.CarRouteReq";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.routesearch.CarRouteReq";
   }

   public CarRouteReq() {
   }

   /**
    * Parameter order is the tag order, from startPoi at tag 0 to needUrl at tag 15; the POI
    * objects are stored by reference, not copied.
    */
   public CarRouteReq(SimplePOIRequestInfo startPoi, SimplePOIRequestInfo destPoi, String cityName, int mapMt, int condition, int trafficFlag, int noHighway, int noToll, String requestReason, int adsorbLen, String requestAngle, String routeId, int mapType, int yawpFlag, String nowRouteId, boolean needUrl) {
      this.start = startPoi;
      this.dest = destPoi;
      this.city = cityName;
      this.mt = mapMt;
      this.cond = condition;
      this.traffic = trafficFlag;
      this.nohighway = noHighway;
      this.notoll = noToll;
      this.reason = requestReason;
      this.adsorb_len = adsorbLen;
      this.angle = requestAngle;
      this.routeid = routeId;
      this.maptype = mapType;
      this.yawp = yawpFlag;
      this.now_routeid = nowRouteId;
      this.bNeedUrl = needUrl;
   }

   public final SimplePOIRequestInfo getStart() {
      return this.start;
   }

   public final void setStart(SimplePOIRequestInfo startPoi) {
      this.start = startPoi;
   }

   public final SimplePOIRequestInfo getDest() {
      return this.dest;
   }

   public final void setDest(SimplePOIRequestInfo destPoi) {
      this.dest = destPoi;
   }

   public final String getCity() {
      return this.city;
   }

   public final void setCity(String cityName) {
      this.city = cityName;
   }

   public final int getMt() {
      return this.mt;
   }

   public final void setMt(int mapMt) {
      this.mt = mapMt;
   }

   public final int getCond() {
      return this.cond;
   }

   public final void setCond(int condition) {
      this.cond = condition;
   }

   public final int getTraffic() {
      return this.traffic;
   }

   public final void setTraffic(int trafficFlag) {
      this.traffic = trafficFlag;
   }

   public final int getNohighway() {
      return this.nohighway;
   }

   public final void setNohighway(int noHighway) {
      this.nohighway = noHighway;
   }

   public final int getNotoll() {
      return this.notoll;
   }

   public final void setNotoll(int noToll) {
      this.notoll = noToll;
   }

   public final String getReason() {
      return this.reason;
   }

   public final void setReason(String requestReason) {
      this.reason = requestReason;
   }

   public final int getAdsorb_len() {
      return this.adsorb_len;
   }

   public final void setAdsorb_len(int adsorbLen) {
      this.adsorb_len = adsorbLen;
   }

   public final String getAngle() {
      return this.angle;
   }

   public final void setAngle(String requestAngle) {
      this.angle = requestAngle;
   }

   public final String getRouteid() {
      return this.routeid;
   }

   public final void setRouteid(String routeId) {
      this.routeid = routeId;
   }

   public final int getMaptype() {
      return this.maptype;
   }

   public final void setMaptype(int mapType) {
      this.maptype = mapType;
   }

   public final int getYawp() {
      return this.yawp;
   }

   public final void setYawp(int yawpFlag) {
      this.yawp = yawpFlag;
   }

   public final String getNow_routeid() {
      return this.now_routeid;
   }

   public final void setNow_routeid(String nowRouteId) {
      this.now_routeid = nowRouteId;
   }

   public final boolean getBNeedUrl() {
      return this.bNeedUrl;
   }

   public final void setBNeedUrl(boolean needUrl) {
      this.bNeedUrl = needUrl;
   }

   /**
    * Compares all sixteen fields in tag order, including the bNeedUrl flag.
    */
   public final boolean equals(Object obj) {
      if(obj == null) {
         return false;
      } else {
         CarRouteReq other = (CarRouteReq)obj;
         return JceUtil.equals(this.start, other.start) && JceUtil.equals(this.dest, other.dest) && JceUtil.equals(this.city, other.city) && JceUtil.equals(this.mt, other.mt) && JceUtil.equals(this.cond, other.cond) && JceUtil.equals(this.traffic, other.traffic) && JceUtil.equals(this.nohighway, other.nohighway) && JceUtil.equals(this.notoll, other.notoll) && JceUtil.equals(this.reason, other.reason) && JceUtil.equals(this.adsorb_len, other.adsorb_len) && JceUtil.equals(this.angle, other.angle) && JceUtil.equals(this.routeid, other.routeid) && JceUtil.equals(this.maptype, other.maptype) && JceUtil.equals(this.yawp, other.yawp) && JceUtil.equals(this.now_routeid, other.now_routeid) && JceUtil.equals(this.bNeedUrl, other.bNeedUrl);
      }
   }

   /**
    * Returns 0 for every request after printing the stack trace of an exception thrown and caught
    * right here.
    */
   public final int hashCode() {
      int result;
      try {
         Exception exception = new Exception("Need define key first!");
         throw exception;
      } catch (Exception e) {
         e.printStackTrace();
         result = 0;
      }

      return result;
   }

   /**
    * If super.clone throws and assertions are off, the catch does nothing and the method returns
    * null.
    */
   public final Object clone() {
      Object result = null;

      try {
         Object copy = super.clone();
         result = copy;
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return result;
   }

   /**
    * Fields at tags 0, 1, 2, 8, 10, 11 and 14 are skipped when null; the nine primitives at tags 3
    * to 7, 9, 12, 13 and 15 are always written.
    */
   public final void writeTo(JceOutputStream stream) {
      if(this.start != null) {
         stream.write(this.start, 0);
      }

      if(this.dest != null) {
         stream.write(this.dest, 1);
      }

      if(this.city != null) {
         stream.write(this.city, 2);
      }

      // These five ints go out back to back whatever their values, so a receiver always sees tags
      // 3 to 7 even for a default request.
      stream.write(this.mt, 3);
      stream.write(this.cond, 4);
      stream.write(this.traffic, 5);
      stream.write(this.nohighway, 6);
      stream.write(this.notoll, 7);
      if(this.reason != null) {
         // When reason is null, tag 9 follows tag 7 directly; the missing tag 8 is how the reader
         // learns reason is absent.
         stream.write(this.reason, 8);
      }

      stream.write(this.adsorb_len, 9);
      if(this.angle != null) {
         stream.write(this.angle, 10);
      }

      if(this.routeid != null) {
         stream.write(this.routeid, 11);
      }

      stream.write(this.maptype, 12);
      stream.write(this.yawp, 13);
      if(this.now_routeid != null) {
         stream.write(this.now_routeid, 14);
      }

      // The boolean is written even when false, so tag 15 is always present in the output.
      stream.write(this.bNeedUrl, 15);
   }

   public final void readFrom(JceInputStream stream) {
      // Built only on the first decode and then reused, so every later readFrom on any request
      // shares this object as its template.
      if(cache_start == null) {
         cache_start = new SimplePOIRequestInfo();
      }

      // Passing false for required lets a request without a start POI decode; the remaining tags
      // are still read.
      this.start = (SimplePOIRequestInfo)stream.read(cache_start, 0, false);
      if(cache_dest == null) {
         cache_dest = new SimplePOIRequestInfo();
      }

      this.dest = (SimplePOIRequestInfo)stream.read(cache_dest, 1, false);
      this.city = stream.readString(2, false);
      // The current mt is passed as the fallback, so when tag 3 is absent the field keeps its
      // earlier value, 0 for a fresh request.
      this.mt = stream.read(this.mt, 3, false);
      this.cond = stream.read(this.cond, 4, false);
      this.traffic = stream.read(this.traffic, 5, false);
      this.nohighway = stream.read(this.nohighway, 6, false);
      this.notoll = stream.read(this.notoll, 7, false);
      this.reason = stream.readString(8, false);
      this.adsorb_len = stream.read(this.adsorb_len, 9, false);
      this.angle = stream.readString(10, false);
      this.routeid = stream.readString(11, false);
      this.maptype = stream.read(this.maptype, 12, false);
      this.yawp = stream.read(this.yawp, 13, false);
      this.now_routeid = stream.readString(14, false);
      // The bNeedUrl fallback is likewise its current value, false unless it was set before
      // readFrom.
      this.bNeedUrl = stream.read(this.bNeedUrl, 15, false);
   }

   /**
    * Prints each field with its name in tag order, matching the order used by writeTo and
    * readFrom.
    */
   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.start, "start");
      displayer.display(this.dest, "dest");
      displayer.display(this.city, "city");
      displayer.display(this.mt, "mt");
      displayer.display(this.cond, "cond");
      displayer.display(this.traffic, "traffic");
      displayer.display(this.nohighway, "nohighway");
      displayer.display(this.notoll, "notoll");
      displayer.display(this.reason, "reason");
      displayer.display(this.adsorb_len, "adsorb_len");
      displayer.display(this.angle, "angle");
      displayer.display(this.routeid, "routeid");
      displayer.display(this.maptype, "maptype");
      displayer.display(this.yawp, "yawp");
      displayer.display(this.now_routeid, "now_routeid");
      displayer.display(this.bNeedUrl, "bNeedUrl");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      // Every call except the last passes true, so a separator follows each value but bNeedUrl.
      displayer.displaySimple(this.start, true);
      displayer.displaySimple(this.dest, true);
      displayer.displaySimple(this.city, true);
      displayer.displaySimple(this.mt, true);
      displayer.displaySimple(this.cond, true);
      displayer.displaySimple(this.traffic, true);
      displayer.displaySimple(this.nohighway, true);
      displayer.displaySimple(this.notoll, true);
      displayer.displaySimple(this.reason, true);
      displayer.displaySimple(this.adsorb_len, true);
      displayer.displaySimple(this.angle, true);
      displayer.displaySimple(this.routeid, true);
      displayer.displaySimple(this.maptype, true);
      displayer.displaySimple(this.yawp, true);
      displayer.displaySimple(this.now_routeid, true);
      displayer.displaySimple(this.bNeedUrl, false);
   }
}
