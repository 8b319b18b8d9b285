/*
 * Car route request that adds a route type, a second speed and a plate number, and builds the JCE
 * RouteRequest sent for it. buildJceRequest copies the start and destination, avoidance flags and
 * waypoint list plus fixed service options into the request, then packs routeType, client info and
 * speed2 into the status string.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RouteRequest2 extends CarRouteRequest {
   protected int routeType = 0;
   protected float speed2 = 0.0F;
   protected String plateNumber = "";

   /**
    * Passes every argument to CarRouteRequest unchanged; the three added fields keep their
    * defaults until their setters run.
    */
   public RouteRequest2(com.tencent.map.ama.poi.data.PoiData start, com.tencent.map.ama.poi.data.PoiData destination, int city, boolean firstFlag, boolean secondFlag, int mode, String tag, float speed, String firstExtra, String secondExtra, int level, boolean thirdFlag, List<Waypoint> waypoints) {
      super(start, destination, city, firstFlag, secondFlag, mode, tag, speed, firstExtra, secondExtra, level, thirdFlag, waypoints);
   }

   public void setRouteType(int routeType) {
      this.routeType = routeType;
   }

   public void setSpeed(float speed2) {
      this.speed2 = speed2;
   }

   public void setPlateNumber(String plateNumber) {
      this.plateNumber = plateNumber;
   }

   @Override
   public JceStruct buildJceRequest() throws EncodeException {
      RouteRequest request = new RouteRequest();
      request.city = this.city;
      request.startPoint = new RouteEndpoint();
      // BoundInfo takes b() first and a() second from each point; start and dest must be non-null
      // with points set.
      request.startPoint.point = new BoundInfo(this.start.point.b(), this.start.point.a());
      request.startPoint.uid = this.start.uid;
      request.destPoint = new RouteEndpoint();
      request.destPoint.point = new BoundInfo(this.dest.point.b(), this.dest.point.a());
      request.destPoint.uid = this.dest.uid;
      request.condition = 0;
      request.traffic = 0;
      request.avoidToll = 0;
      // The avoidTolls flag sets avoidToll and the avoidHighway flag sets avoidHighway.
      if(this.avoidTolls) {
         request.avoidToll = 1;
      }
      if(this.avoidHighway) {
         request.avoidHighway = 1;
      }

      request.reason = "";
      // -1 leaves angle unassigned; any other speed is written as its string, e.g. 12.5 becomes
      // "12.5".
      if(this.speed != -1.0F) {
         request.angle = String.valueOf(this.speed);
      }

      if(this.nodes.size() > 0) {
         request.passPoints = new ArrayList();
         // passTag is sized to all nodes and filled in passPoints order, so trailing entries stay 0
         // when waypoints are null or have no poi. passPoints then holds fewer entries than passTag.
         request.passTag = new byte[this.nodes.size()];

         // E.g. nodes [null, kind 2, kind 1] give two passPoints and passTag [2, 1, 0].
         for(int index = 0; index < this.nodes.size(); ++index) {
            Waypoint waypoint = this.nodes.get(index);
            if(waypoint != null && waypoint.poi != null) {
               RouteEndpoint passPoint = new RouteEndpoint();
               passPoint.point = new BoundInfo(waypoint.poi.point.b(), waypoint.poi.point.a());
               request.passPoints.add(passPoint);
               request.passTag[request.passPoints.size() - 1] = waypoint.kind;
               // scale comes from the last kind-1 waypoint, and bound from the last kind-1
               // waypoint that has both endpoints, because each one overwrites the earlier values.
               if(waypoint.kind == 1) {
                  if(waypoint.startPoint != null && waypoint.endPoint != null) {
                     request.bound = new ArrayList();
                     request.bound.add(new BoundInfo(waypoint.startPoint.b(), waypoint.startPoint.a()));
                     request.bound.add(new BoundInfo(waypoint.endPoint.b(), waypoint.endPoint.a()));
                  }

                  request.scale = waypoint.extraValue;
               }
            }
         }
      }

      request.mapType = 2;
      request.multiRoute = 1;
      request.extra = "sdk_didi";
      request.args = "";
      DecimalFormat format = new DecimalFormat("0.0");
      request.appendInfo = NaviLog.getAppendInfo();
      // Joins routeType, client info and speed2 (one decimal) with $$; e.g. routeType 2 and speed2
      // 12.36 give "2$$" + clientInfo + "$$12.4".
      request.status = this.routeType + "$$" + NaviLog.clientInfo + "$$" + format.format(this.speed2);
      if(this.truck) {
         ;
      }

      if(this.hasExtra) {
         ;
      }

      request.needUrl = true;
      return request;
   }
}
