/*
 * Holds a route-search reply and moves it to and from the JCE tagged binary format. The reply is
 * an error number, an Info block, lists of bus and walking routes, and a URL string. writeTo emits
 * the fields under tags 0 to 4 and readFrom reads the same tags back, so each field must keep its
 * tag on both sides and in any peer. readFrom hands the static cache_ prototypes to the stream to
 * choose the decoded types. It creates them lazily on first use, and every instance then shares
 * them.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BusRouteRsp extends JceStruct implements Cloneable {
   /**
    * Prototype given to the reader so that tag 1 is decoded as an Info; built on the first
    * readFrom and reused afterwards by every instance.
    */
   static Info cache_info = null;
   /**
    * One-element list whose single BusRoute tells the reader the element type of the tag 2 list;
    * cache_vWalkRoute does the same for tag 3.
    */
   static ArrayList<BusRoute> cache_vBusRoute;
   static ArrayList<WalkRoute> cache_vWalkRoute;
   public int iErrNo = 0;
   public Info info = null;
   public ArrayList<BusRoute> vBusRoute = null;
   public ArrayList<WalkRoute> vWalkRoute = null;
   public String strUrl = "";

   public final String className() {
      return "routesearch.BusRouteRsp";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.routesearch.BusRouteRsp";
   }

   public BusRouteRsp() {
   }

   /**
    * Stores the given references directly, so later changes the caller makes to these lists or
    * this Info are seen through this object.
    */
   public BusRouteRsp(int errNo, Info routeInfo, ArrayList<BusRoute> busRoutes, ArrayList<WalkRoute> walkRoutes, String url) {
      this.iErrNo = errNo;
      this.info = routeInfo;
      this.vBusRoute = busRoutes;
      this.vWalkRoute = walkRoutes;
      this.strUrl = url;
   }

   public final int getIErrNo() {
      return this.iErrNo;
   }

   public final void setIErrNo(int errNo) {
      this.iErrNo = errNo;
   }

   public final Info getInfo() {
      return this.info;
   }

   public final void setInfo(Info routeInfo) {
      this.info = routeInfo;
   }

   public final ArrayList<BusRoute> getVBusRoute() {
      return this.vBusRoute;
   }

   public final void setVBusRoute(ArrayList<BusRoute> busRoutes) {
      this.vBusRoute = busRoutes;
   }

   public final ArrayList<WalkRoute> getVWalkRoute() {
      return this.vWalkRoute;
   }

   public final void setVWalkRoute(ArrayList<WalkRoute> walkRoutes) {
      this.vWalkRoute = walkRoutes;
   }

   public final String getStrUrl() {
      return this.strUrl;
   }

   public final void setStrUrl(String url) {
      this.strUrl = url;
   }

   /**
    * Compares all five fields through JceUtil.equals, in tag order.
    */
   public final boolean equals(Object obj) {
      if(obj == null) {
         return false;
      } else {
         BusRouteRsp other = (BusRouteRsp)obj;
         return JceUtil.equals(this.iErrNo, other.iErrNo) && JceUtil.equals(this.info, other.info) && JceUtil.equals(this.vBusRoute, other.vBusRoute) && JceUtil.equals(this.vWalkRoute, other.vWalkRoute) && JceUtil.equals(this.strUrl, other.strUrl);
      }
   }

   /**
    * Returns 0 whatever the field values are, after printing the stack trace of an exception
    * created and caught locally.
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

   public final Object clone() {
      Object result = null;

      try {
         Object copy = super.clone();
         result = copy;
      } catch (CloneNotSupportedException e) {
         // With assertions disabled this branch does nothing, so a refused clone makes the method
         // return null.
         assert false;
      }

      return result;
   }

   /**
    * iErrNo is always written; each reference field is written only when non-null, so a null field
    * is absent from the output rather than encoded as empty.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.iErrNo, 0);
      if(this.info != null) {
         stream.write(this.info, 1);
      }

      if(this.vBusRoute != null) {
         stream.write(this.vBusRoute, 2);
      }

      if(this.vWalkRoute != null) {
         stream.write(this.vWalkRoute, 3);
      }

      if(this.strUrl != null) {
         stream.write(this.strUrl, 4);
      }

   }

   public final void readFrom(JceInputStream stream) {
      // Only this read passes true for required, so a stream lacking tag 0 fails to decode instead
      // of falling back to the current value.
      this.iErrNo = stream.read(this.iErrNo, 0, true);
      if(cache_info == null) {
         cache_info = new Info();
      }

      this.info = (Info)stream.read(cache_info, 1, false);
      if(cache_vBusRoute == null) {
         cache_vBusRoute = new ArrayList();
         BusRoute busRoute = new BusRoute();
         cache_vBusRoute.add(busRoute);
      }

      this.vBusRoute = (ArrayList)stream.read(cache_vBusRoute, 2, false);
      if(cache_vWalkRoute == null) {
         cache_vWalkRoute = new ArrayList();
         WalkRoute walkRoute = new WalkRoute();
         cache_vWalkRoute.add(walkRoute);
      }

      this.vWalkRoute = (ArrayList)stream.read(cache_vWalkRoute, 3, false);
      // When tag 4 is absent this yields null, not the "" the field starts with, so code reading
      // strUrl after readFrom must allow null.
      this.strUrl = stream.readString(4, false);
   }

   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.iErrNo, "iErrNo");
      displayer.display(this.info, "info");
      displayer.display(this.vBusRoute, "vBusRoute");
      displayer.display(this.vWalkRoute, "vWalkRoute");
      displayer.display(this.strUrl, "strUrl");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      // The flag is true for every field but the last, so a separator follows each value except
      // strUrl.
      displayer.displaySimple(this.iErrNo, true);
      displayer.displaySimple(this.info, true);
      displayer.displaySimple(this.vBusRoute, true);
      displayer.displaySimple(this.vWalkRoute, true);
      displayer.displaySimple(this.strUrl, false);
   }
}
