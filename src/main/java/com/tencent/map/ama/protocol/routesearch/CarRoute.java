/*
 * Holds one car route and serialises it to and from the JCE tagged format. It carries an id, start
 * and end info, bounds and coordinate strings, and four integer metrics. It also carries lists of
 * key roads, segment layers, segments and traffic entries. writeTo and readFrom share the tag
 * numbering 0 to 12, which follows the constructor's parameter order rather than the order in
 * which the fields are declared. All thirteen fields are read as optional, so a stream carrying
 * only some tags still decodes. The static cache_ objects are lazily built templates, shared by
 * every instance, that readFrom passes to the stream to select the type to decode for each tag.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CarRoute extends JceStruct implements Cloneable {
   /**
    * Template for tag 2 (endInfo); cache_startInfo is a separate StartEndInfo template used for
    * tag 1.
    */
   static StartEndInfo cache_endInfo = null;
   static StartEndInfo cache_startInfo = null;
   /**
    * Holds a single string element only so the reader decodes tag 9 as a list of strings.
    */
   static ArrayList<String> cache_vKeyroads;
   /**
    * Like the two lists below, carries one default element only to fix the element type of its
    * list tag: 10 here, 11 for segments and 12 for traffic.
    */
   static ArrayList<CarSegmentLayer> cache_vSeglayers;
   static ArrayList<CarRouteSegment> cache_vSegs;
   static ArrayList<Traffic> cache_vTrafs;
   /**
    * The string fields start as "", but readFrom replaces any whose tag is missing from the stream
    * with null.
    */
   public String bounds = "";
   public String coors = "";
   public int cost = 0;
   public int distance = 0;
   public StartEndInfo endInfo = null;
   public String routeid = "";
   public StartEndInfo startInfo = null;
   public int time = 0;
   public int traffic_overview = 0;
   public ArrayList<String> vKeyroads = null;
   public ArrayList<CarSegmentLayer> vSeglayers = null;
   public ArrayList<CarRouteSegment> vSegs = null;
   public ArrayList<Traffic> vTrafs = null;

   public final String className() {
      return "routesearch.CarRoute";
   }

   public final String fullClassName() {
      return "com.tencent.map.ama.protocol.routesearch.CarRoute";
   }

   public CarRoute() {
   }

   /**
    * Parameter order matches the wire tags, from routeId at tag 0 to trafs at tag 12; the
    * references are stored as given, not copied.
    */
   public CarRoute(String routeId, StartEndInfo start, StartEndInfo end, String routeBounds, String routeCoors, int routeCost, int routeDistance, int routeTime, int trafficOverview, ArrayList<String> keyroads, ArrayList<CarSegmentLayer> seglayers, ArrayList<CarRouteSegment> segs, ArrayList<Traffic> trafs) {
      this.routeid = routeId;
      this.startInfo = start;
      this.endInfo = end;
      this.bounds = routeBounds;
      this.coors = routeCoors;
      this.cost = routeCost;
      this.distance = routeDistance;
      this.time = routeTime;
      this.traffic_overview = trafficOverview;
      this.vKeyroads = keyroads;
      this.vSeglayers = seglayers;
      this.vSegs = segs;
      this.vTrafs = trafs;
   }

   public final String getRouteid() {
      return this.routeid;
   }

   public final void setRouteid(String routeId) {
      this.routeid = routeId;
   }

   public final StartEndInfo getStartInfo() {
      return this.startInfo;
   }

   public final void setStartInfo(StartEndInfo start) {
      this.startInfo = start;
   }

   public final StartEndInfo getEndInfo() {
      return this.endInfo;
   }

   public final void setEndInfo(StartEndInfo end) {
      this.endInfo = end;
   }

   public final String getBounds() {
      return this.bounds;
   }

   public final void setBounds(String routeBounds) {
      this.bounds = routeBounds;
   }

   public final String getCoors() {
      return this.coors;
   }

   public final void setCoors(String routeCoors) {
      this.coors = routeCoors;
   }

   public final int getCost() {
      return this.cost;
   }

   public final void setCost(int routeCost) {
      this.cost = routeCost;
   }

   public final int getDistance() {
      return this.distance;
   }

   public final void setDistance(int routeDistance) {
      this.distance = routeDistance;
   }

   public final int getTime() {
      return this.time;
   }

   public final void setTime(int routeTime) {
      this.time = routeTime;
   }

   public final int getTraffic_overview() {
      return this.traffic_overview;
   }

   public final void setTraffic_overview(int trafficOverview) {
      this.traffic_overview = trafficOverview;
   }

   public final ArrayList<String> getVKeyroads() {
      return this.vKeyroads;
   }

   public final void setVKeyroads(ArrayList<String> keyroads) {
      this.vKeyroads = keyroads;
   }

   public final ArrayList<CarSegmentLayer> getVSeglayers() {
      return this.vSeglayers;
   }

   public final void setVSeglayers(ArrayList<CarSegmentLayer> seglayers) {
      this.vSeglayers = seglayers;
   }

   public final ArrayList<CarRouteSegment> getVSegs() {
      return this.vSegs;
   }

   public final void setVSegs(ArrayList<CarRouteSegment> segs) {
      this.vSegs = segs;
   }

   public final ArrayList<Traffic> getVTrafs() {
      return this.vTrafs;
   }

   public final void setVTrafs(ArrayList<Traffic> trafs) {
      this.vTrafs = trafs;
   }

   /**
    * Compares all thirteen fields in tag order; two routes differing only in vTrafs are unequal.
    */
   public final boolean equals(Object obj) {
      if(obj == null) {
         return false;
      } else {
         CarRoute other = (CarRoute)obj;
         return JceUtil.equals(this.routeid, other.routeid) && JceUtil.equals(this.startInfo, other.startInfo) && JceUtil.equals(this.endInfo, other.endInfo) && JceUtil.equals(this.bounds, other.bounds) && JceUtil.equals(this.coors, other.coors) && JceUtil.equals(this.cost, other.cost) && JceUtil.equals(this.distance, other.distance) && JceUtil.equals(this.time, other.time) && JceUtil.equals(this.traffic_overview, other.traffic_overview) && JceUtil.equals(this.vKeyroads, other.vKeyroads) && JceUtil.equals(this.vSeglayers, other.vSeglayers) && JceUtil.equals(this.vSegs, other.vSegs) && JceUtil.equals(this.vTrafs, other.vTrafs);
      }
   }

   /**
    * Returns 0 for every route after printing a locally caught exception's stack trace, so the
    * result never depends on the fields equals compares.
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
    * If super.clone throws and assertions are disabled, the catch does nothing and null is
    * returned.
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
    * Strings, StartEndInfo values and lists are each written only when non-null, so a null field
    * leaves a gap in the tag sequence instead of an empty value.
    */
   public final void writeTo(JceOutputStream stream) {
      if(this.routeid != null) {
         stream.write(this.routeid, 0);
      }

      if(this.startInfo != null) {
         stream.write(this.startInfo, 1);
      }

      if(this.endInfo != null) {
         stream.write(this.endInfo, 2);
      }

      if(this.bounds != null) {
         stream.write(this.bounds, 3);
      }

      if(this.coors != null) {
         stream.write(this.coors, 4);
      }

      // The four ints at tags 5 to 8 are written unconditionally, so a receiver always finds them
      // even when they are 0.
      stream.write(this.cost, 5);
      stream.write(this.distance, 6);
      stream.write(this.time, 7);
      stream.write(this.traffic_overview, 8);
      if(this.vKeyroads != null) {
         stream.write(this.vKeyroads, 9);
      }

      if(this.vSeglayers != null) {
         stream.write(this.vSeglayers, 10);
      }

      if(this.vSegs != null) {
         stream.write(this.vSegs, 11);
      }

      if(this.vTrafs != null) {
         stream.write(this.vTrafs, 12);
      }

   }

   public final void readFrom(JceInputStream stream) {
      // Every read passes false for required, so a missing tag does not stop decoding of the tags
      // after it.
      this.routeid = stream.readString(0, false);
      if(cache_startInfo == null) {
         cache_startInfo = new StartEndInfo();
      }

      this.startInfo = (StartEndInfo)stream.read(cache_startInfo, 1, false);
      if(cache_endInfo == null) {
         cache_endInfo = new StartEndInfo();
      }

      this.endInfo = (StartEndInfo)stream.read(cache_endInfo, 2, false);
      this.bounds = stream.readString(3, false);
      this.coors = stream.readString(4, false);
      // The current value is passed as the fallback, so if tag 5 is absent cost keeps what it held
      // before readFrom, which is 0 for a newly built route.
      this.cost = stream.read(this.cost, 5, false);
      this.distance = stream.read(this.distance, 6, false);
      this.time = stream.read(this.time, 7, false);
      this.traffic_overview = stream.read(this.traffic_overview, 8, false);
      // The template is built once per class; later calls on any instance reuse the same list.
      if(cache_vKeyroads == null) {
         cache_vKeyroads = new ArrayList();
         cache_vKeyroads.add("");
      }

      // The raw ArrayList cast is unchecked, so the element type comes only from the template
      // list, not from the generic declaration.
      this.vKeyroads = (ArrayList)stream.read(cache_vKeyroads, 9, false);
      if(cache_vSeglayers == null) {
         cache_vSeglayers = new ArrayList();
         CarSegmentLayer layer = new CarSegmentLayer();
         cache_vSeglayers.add(layer);
      }

      this.vSeglayers = (ArrayList)stream.read(cache_vSeglayers, 10, false);
      if(cache_vSegs == null) {
         cache_vSegs = new ArrayList();
         CarRouteSegment segment = new CarRouteSegment();
         cache_vSegs.add(segment);
      }

      this.vSegs = (ArrayList)stream.read(cache_vSegs, 11, false);
      if(cache_vTrafs == null) {
         cache_vTrafs = new ArrayList();
         Traffic traffic = new Traffic();
         cache_vTrafs.add(traffic);
      }

      this.vTrafs = (ArrayList)stream.read(cache_vTrafs, 12, false);
   }

   /**
    * Prints each field with its name, in tag order; displaySimple below prints the same values
    * without names.
    */
   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.routeid, "routeid");
      displayer.display(this.startInfo, "startInfo");
      displayer.display(this.endInfo, "endInfo");
      displayer.display(this.bounds, "bounds");
      displayer.display(this.coors, "coors");
      displayer.display(this.cost, "cost");
      displayer.display(this.distance, "distance");
      displayer.display(this.time, "time");
      displayer.display(this.traffic_overview, "traffic_overview");
      displayer.display(this.vKeyroads, "vKeyroads");
      displayer.display(this.vSeglayers, "vSeglayers");
      displayer.display(this.vSegs, "vSegs");
      displayer.display(this.vTrafs, "vTrafs");
   }

   public final void displaySimple(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      // Every call but the last passes true, so a separator follows each value except vTrafs.
      displayer.displaySimple(this.routeid, true);
      displayer.displaySimple(this.startInfo, true);
      displayer.displaySimple(this.endInfo, true);
      displayer.displaySimple(this.bounds, true);
      displayer.displaySimple(this.coors, true);
      displayer.displaySimple(this.cost, true);
      displayer.displaySimple(this.distance, true);
      displayer.displaySimple(this.time, true);
      displayer.displaySimple(this.traffic_overview, true);
      displayer.displaySimple(this.vKeyroads, true);
      displayer.displaySimple(this.vSeglayers, true);
      displayer.displaySimple(this.vSegs, true);
      displayer.displaySimple(this.vTrafs, false);
   }
}
