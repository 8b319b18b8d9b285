/*
 * Holds the options of a car or truck route query and turns them into a RouteRequest structure for
 * the server. The constructor copies the caller's endpoints, flags and waypoints. buildJceRequest
 * maps them onto wire fields, and encode wraps that structure in a command envelope. getServerUrl
 * returns no address while an endpoint or its point is missing, and those are fields that
 * buildJceRequest reads without any checks.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.poi.data.PoiData;

import java.util.ArrayList;
import java.util.List;

public class CarRouteRequest extends BaseRequest
{
  public boolean avoidHighway;
  public boolean avoidTolls;
  public String carType;
  public boolean hasExtra;
  /**
   * Pass points in caller order; each non-null entry that has a POI becomes one passPoints entry.
   */
  public List<Waypoint> nodes = new ArrayList();
  public int mode;
  public String plateNo;
  public float speed;
  public boolean truck;
  public int vehicleType;

  // Callers pass the avoid-highway flag before the avoid-toll flag (TencentNavigationManager, WayOutRequest).
  public CarRouteRequest(PoiData start, PoiData dest, int type, boolean avoidHighway, boolean avoidTolls, int mode, String city, float speed, String plateNo, String carType, int vehicleType, boolean truck, List<Waypoint> waypoints)
  {
    this.start = start;
    this.dest = dest;
    this.type = type;
    this.avoidTolls = avoidTolls;
    this.avoidHighway = avoidHighway;
    this.mode = mode;
    this.city = city;
    this.speed = speed;
    this.plateNo = plateNo;
    this.carType = carType;
    this.vehicleType = vehicleType;
    this.truck = truck;
    this.hasExtra = true;
    if ((waypoints != null) && (waypoints.size() >= 0))
      this.nodes.addAll(waypoints);
  }

  public JceStruct buildJceRequest()
    throws EncodeException
  {
    RouteRequest req = new RouteRequest();
    req.city = this.city;
    req.startPoint = new RouteEndpoint();
    req.startPoint.point = new BoundInfo(this.start.point.b(), this.start.point.a());
    req.startPoint.uid = this.start.uid;
    req.destPoint = new RouteEndpoint();
    req.destPoint.point = new BoundInfo(this.dest.point.b(), this.dest.point.a());
    req.destPoint.uid = this.dest.uid;
    req.condition = 0;
    req.traffic = 0;
    req.avoidToll = 0;
    if (this.type == 3);
    // avoidTolls and avoidHighway each set their own flag on the wire.
    if (this.avoidTolls)
      req.avoidToll = 1;
    if (this.avoidHighway)
      req.avoidHighway = 1;
    req.reason = "";
    // -1 marks an unset speed; any other value, for example 42.5, is sent as the text "42.5" in
    // angle.
    if (this.speed != -1.0F)
      req.angle = String.valueOf(this.speed);
    if (this.nodes.size() > 0)
    {
      req.passPoints = new ArrayList();
      req.passTag = new byte[this.nodes.size()];
      for (int i = 0; i < this.nodes.size(); i++)
      {
        Waypoint wp = this.nodes.get(i);
        if ((wp != null) && (wp.poi != null))
        {
          RouteEndpoint point = new RouteEndpoint();
          point.point = new BoundInfo(wp.poi.point.b(), wp.poi.point.a());
          req.passPoints.add(point);
          req.passTag[i] = wp.kind;
          // Only kind-1 waypoints set bound and scale, and a later kind-1 waypoint replaces the
          // values of an earlier one; bound is only rebuilt when both its start and end points are
          // present.
          if (wp.kind == 1)
          {
            if ((wp.startPoint != null) && (wp.endPoint != null))
            {
              req.bound = new ArrayList();
              req.bound.add(new BoundInfo(wp.startPoint.b(), wp.startPoint.a()));
              req.bound.add(new BoundInfo(wp.endPoint.b(), wp.endPoint.a()));
            }
            req.scale = wp.extraValue;
          }
        }
      }
    }
    // A truck request only sets mapType; plate, car type and vehicle type are sent only for
    // non-truck requests.
    if (this.truck)
    {
      req.mapType = 2;
    }
    else
    {
      req.routeId = this.plateNo;
      req.currentRouteId = this.carType;
      req.yawp = this.vehicleType;
      if (this.speed != -1.0F)
        req.angle = String.valueOf(this.speed);
    }
    if (this.hasExtra)
    {
    }
    req.needUrl = true;
    return req;
  }

  @Override
  public byte[] encode()
    throws EncodeException
  {
    RouteRequest core = (RouteRequest)buildJceRequest();
    // The command id and name are fixed, and the envelope is serialized as UTF-8.
    return JceEncoder.encode(20, "CMD_ROUTE_CAR_SDK_V2", core).toByteArray("UTF-8");
  }

  @Override
  public String getServerUrl()
  {
    String url;
    if ((this.start == null) || (this.dest == null) || (this.start.point == null) || (this.dest.point == null))
      url = null;
    else
      url = "http://route-sdk.example:80";
    return url;
  }
}
