/*
 * Periodically asks a traffic server for events and traffic times along the current route, and
 * hands valid results to a TrafficListener. start stores the params and listener and begins a
 * main-thread message loop. Each tick launches at most one background fetch, which builds a
 * request from the route and params, posts it through the params' HTTP client, decodes the reply
 * and notifies the listener. stop only clears the active flag, so ticks continue but no new fetch
 * starts and a fetch in flight does not notify. The lock object serializes start, stop and request
 * building.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteEvent;
import nornefen.OnRouteReq;
import nornefen.OnRouteRes;
import nornefen.TrafficTimeReq;

public class RouteEventPoller
{
  private boolean active = false;
  /**
   * Zero-length array used only as a monitor.
   */
  private byte[] lock = new byte[0];
  private TrafficListener listener;
  private Route route;
  // Polls the traffic server while active, rescheduling itself every intervalMs.
  private Handler handler = new Handler(Looper.getMainLooper())
  {
    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case 0:
        // A non-null requestTask means a fetch is still running, so ticks during a slow fetch are
        // skipped rather than stacked.
        if ((RouteEventPoller.this.active) && (RouteEventPoller.this.requestTask == null))
        {
          RouteEventPoller.this.requestTask = new BackgroundTask<Void, Void, Void>()
          {
            @Override
            protected Void doInBackground(Void... params)
            {
              // Offline routes, routes without an id and ids containing "O" are not polled, and
              // the tick still clears requestTask.
              if ((RouteEventPoller.this.route != null) && (!RouteEventPoller.this.route.offline) && (!TextUtil.isEmpty(RouteEventPoller.this.route.getRouteId())) && (!RouteEventPoller.this.route.getRouteId().contains("O")))
                RouteEventPoller.this.requestRoute();
              RouteEventPoller.this.requestTask = null;
              return null;
            }
          };
          RouteEventPoller.this.requestTask.execute(new Void[0]);
        }
        // Rescheduled on every tick, whether or not the poller is active.
        RouteEventPoller.this.handler.sendEmptyMessageDelayed(0, RouteEventPoller.this.intervalMs);
        break;
      default:
        break;
      }
    }
  };
  private int intervalMs = 60000;
  private RouteRequestParams params;
  private BackgroundTask<Void, Void, Void> requestTask;
  private boolean running = false;
  private int segmentIndex;

  private ArrayList<NavigationEvent> convertEvents(OnRouteRes resp)
  {
    // Stays null for a null response or an empty event list, which isValidEvents then rejects.
    ArrayList<NavigationEvent> list = null;
    if (resp != null)
    {
      ArrayList<OnRouteEvent> events = resp.events;
      if ((events != null) && (!events.isEmpty()))
      {
        list = new ArrayList<NavigationEvent>();
        for (OnRouteEvent routeEvent : events)
        {
          NavigationEvent event = new NavigationEvent();
          event.eventId = routeEvent.eventId;
          event.eventType = routeEvent.eventType;
          event.informType = routeEvent.informType;
          event.shapeType = routeEvent.shapeType;
          event.speed = routeEvent.speed;
          event.coorStart = routeEvent.coorStart;
          event.coorEnd = routeEvent.coorEnd;
          // Coordinates are scaled by one million and truncated, so a value of 116.5 becomes
          // 116500000.
          event.startPoint = new GeoPoint((int)(1000000.0D * routeEvent.y), (int)(1000000.0D * routeEvent.x));
          event.endPoint = new GeoPoint((int)(1000000.0D * routeEvent.endY), (int)(1000000.0D * routeEvent.endX));
          event.msg = routeEvent.msg;
          list.add(event);
        }
      }
    }
    return list;
  }

  private AllOnRouteReq buildRequest()
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HHmmss");
    synchronized (this.lock)
    {
      OnRouteReq onRouteReq = new OnRouteReq();
      // Long.parseLong throws on a non-numeric id, and requestRoute then skips the poll.
      onRouteReq.routeId = Long.valueOf(Long.parseLong(this.route.getRouteId()));
      // Missing params fall back to -1 for the position, 0 for the user and an empty device id.
      onRouteReq.curPos = this.params == null ? -1 : this.params.getCurPos();
      onRouteReq.dist = 0;
      onRouteReq.user_id = this.params == null ? 0L : this.params.getUserId();
      onRouteReq.time = dateFormat.format(new Date(System.currentTimeMillis()));
      onRouteReq.IMEI = this.params == null ? "" : this.params.getImei();
      TrafficTimeReq trafficTimeReq = new TrafficTimeReq();
      trafficTimeReq.routeId = Long.valueOf(Long.parseLong(this.route.getRouteId()));
      // Kept in a field so the traffic-time callback reports the segment index this request asked
      // for.
      this.segmentIndex = this.params != null ? this.params.getSegmentIndex() : 0;
      trafficTimeReq.segmentIndex = this.segmentIndex;
      AllOnRouteReq allOnRouteReq = new AllOnRouteReq();
      allOnRouteReq.on_route_req = onRouteReq;
      allOnRouteReq.time_req = trafficTimeReq;
      return allOnRouteReq;
    }
  }

  private byte[] encodeRequest(AllOnRouteReq request)
  {
    byte[] data;
    if (request == null)
    {
      data = null;
    }
    else
    {
      request.display(new StringBuilder(), 0);
      UniPacket packet = new UniPacket();
      packet.setEncodeName("UTF-8");
      // The fixed request id, servant name and function name identify the call, and the request
      // travels under the "req" key.
      packet.setRequestId(9001);
      packet.setServantName("NorneFenServer");
      packet.setFuncName("allOnRoute_didi");
      packet.put("req", request);
      data = packet.encode();
    }
    return data;
  }

  private AllOnRouteRes decodeResponse(byte[] result)
  {
    AllOnRouteRes response;
    if (result == null)
    {
      response = null;
    }
    else
    {
      UniPacket packet = new UniPacket();
      packet.setEncodeName("UTF-8");
      packet.decode(result);
      packet.display(new StringBuilder(), 0);
      // A non-zero status yields null; only a zero status returns the "res" entry.
      if (((Integer)packet.get("")).intValue() != 0)
        response = null;
      else
        response = (AllOnRouteRes)packet.get("res");
    }
    return response;
  }

  // Events must be ordered by start index, and line events must not overlap.
  private boolean isValidEvents(ArrayList<NavigationEvent> events)
  {
    boolean valid = false;
    if ((events != null) && (events.size() != 0))
    {
      int prevStart = 0;
      int prevEnd = 0;
      for (NavigationEvent event : events)
      {
        // A violation returns false at once. For example, a line event spanning 2 to 5 followed by
        // a line event starting at 4 fails, while a non-line event starting at 4 passes. Every
        // accepted event, line or not, sets prevEnd.
        if ((event.coorEnd >= event.coorStart) && (event.coorStart >= prevStart) && ((event.coorStart >= prevEnd) || (event.shapeType != 1)))
        {
          prevEnd = event.coorEnd;
          prevStart = event.coorStart;
          continue;
        }
        return valid;
      }
      valid = true;
    }
    return valid;
  }

  private void requestRoute()
  {
    byte[] req;
    try
    {
      req = encodeRequest(buildRequest());
    }
    catch (NumberFormatException e)
    {
      return;
    }
    if (req != null)
    {
      AllOnRouteRes jceRes;
      try
      {
        byte[] result = this.params.getHttpClient().post("http://traffic-radio.example/index.wup", req);
        jceRes = decodeResponse(result);
        if (jceRes == null)
          return;
      }
      catch (Exception e)
      {
        // Network, decoding and cast failures all end the poll silently.
        return;
      }
      if ((jceRes.on_route_res_succ == 1) && (jceRes.on_route_res != null))
      {
        ArrayList<NavigationEvent> events = convertEvents(jceRes.on_route_res);
        // An event list that fails validation also returns before the traffic-time part of the
        // same reply is delivered.
        if (!isValidEvents(events))
          return;
        // active is checked again because stop may have run while the request was in flight.
        if ((this.active) && (this.listener != null))
          this.listener.onRouteEvents(this.route.getRouteId(), events);
      }
      if ((jceRes.time_res_succ == 1) && (jceRes.time_res != null) && (jceRes.time_res.segmentList != null) && (this.active) && (this.listener != null))
        this.listener.onTrafficTime(this.route.getRouteId(), this.segmentIndex, jceRes.time_res.segmentList);
    }
  }

  public void setIntervalMs(int intervalMs)
  {
    // Values below 60000 are raised to 60000, so 30000 becomes 60000 and 90000 stays.
    this.intervalMs = intervalMs < 60000 ? 60000 : intervalMs;
  }

  public void start(RouteRequestParams params, TrafficListener listener)
  {
    if ((params != null) && (params.getRoute() != null) && (listener != null))
    {
      this.listener = listener;
      this.params = params;
      Route route = this.params.getRoute();
      synchronized (this.lock)
      {
        if (this.route != route)
          this.route = route;
        // running is never cleared in this class, so only the first start posts the first tick.
        // Later calls just swap route, params and listener and reactivate.
        if (!this.running)
        {
          this.handler.removeMessages(0);
          this.handler.sendEmptyMessage(0);
          this.running = true;
        }
        this.active = true;
      }
    }
  }

  public void stop()
  {
    synchronized (this.lock)
    {
      this.active = false;
      return;
    }
  }
}
