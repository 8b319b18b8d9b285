/*
 * Merges traffic events into a route's point list so each event's exact start and end become
 * vertices, and describes the result as typed segments. matchRoute keeps the current route and
 * rebuilds the list through buildPath. Only on success does it store the new point list and an
 * array mapping each original point index to its index in the merged list, which getIndexMapping
 * then serves. A change of route clears the stored mapping.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteMatcher
{
  private int[] indexMap;
  private ArrayList<GeoPoint> pathPoints;
  private Route route;

  // Splices the event start/end points into the route and records a [type, from, to] triple per segment.
  private boolean buildPath(ArrayList<GeoPoint> pathPoints, List<NavigationEvent> events, ArrayList<GeoPoint> resultList, ArrayList<Integer> indexList, int[] indexMapping)
  {
    boolean bool;
    // Needs at least two route points and one event; otherwise nothing is built and the result is
    // false.
    if ((pathPoints != null) && (pathPoints.size() >= 2) && (resultList != null) && (indexList != null) && (events != null) && (events.size() != 0))
    {
      // Example: take route points P0 to P5 and one line event of type 0 from index 2 to 4, with
      // start point S and end point E off the route. The output is P0 P1 P2 S P3 P4 E P5, with
      // triples (0,0,2), (0,2,3), (1,3,5), (1,5,6) and (0,6,7). indexMapping maps 3 to 4 and 5 to
      // 7.
      resultList.add(pathPoints.get(0));
      indexMapping[0] = 0;
      GeoPoint current = new GeoPoint(pathPoints.get(0));
      int offset = 0;
      int i = 0;
      int last = 0;
      while (i < events.size())
      {
        NavigationEvent event = events.get(i);
        int end;
        // Only line events of type 12, 0 or 1 are spliced; other events leave last unchanged and
        // are skipped.
        if ((event.shapeType == 1) && ((event.eventType == 12) || (event.eventType == 0) || (event.eventType == 1)))
        {
          int begin = event.coorStart;
          end = event.coorEnd;
          if (begin > last)
          {
            for (int j = last + 1; j <= begin; j++)
            {
              resultList.add(pathPoints.get(j));
              indexMapping[j] = (j + offset);
            }
            indexList.add(Integer.valueOf(0));
            indexList.add(Integer.valueOf(last + offset));
            indexList.add(Integer.valueOf(begin + offset));
            current = new GeoPoint(pathPoints.get(begin));
            last = begin;
          }
          if (!isSamePoint(current, event.startPoint))
          {
            resultList.add(event.startPoint);
            indexList.add(Integer.valueOf(0));
            indexList.add(Integer.valueOf(last + offset));
            // offset counts the inserted points, so every later original index shifts by one more.
            offset++;
            indexList.add(Integer.valueOf(last + offset));
          }
          if (end > begin)
          {
            int typeCode = getTypeCode(event.eventType, event.speed);
            for (int k = begin + 1; k <= end; k++)
            {
              resultList.add(pathPoints.get(k));
              indexMapping[k] = (k + offset);
            }
            indexList.add(Integer.valueOf(typeCode));
            indexList.add(Integer.valueOf(begin + offset));
            indexList.add(Integer.valueOf(end + offset));
            if (!isSamePoint(pathPoints.get(end), event.endPoint))
            {
              resultList.add(event.endPoint);
              indexList.add(Integer.valueOf(typeCode));
              indexList.add(Integer.valueOf(end + offset));
              offset++;
              indexList.add(Integer.valueOf(end + offset));
            }
            current = event.endPoint;
          }
          else if (begin == end)
          {
            resultList.add(event.endPoint);
            indexList.add(Integer.valueOf(getTypeCode(event.eventType, event.speed)));
            indexList.add(Integer.valueOf(begin + offset));
            indexList.add(Integer.valueOf(begin + offset + 1));
            offset++;
            current = event.endPoint;
            end = begin;
          }
          else
          {
            end = last;
          }
        }
        else
        {
          end = last;
        }
        i++;
        last = end;
      }
      // The tail is only appended when at least one segment was recorded, so a call whose events
      // were all skipped returns false.
      if ((pathPoints.size() - 1 > last) && (indexList.size() > 0))
      {
        for (int l = last + 1; l < pathPoints.size(); l++)
        {
          resultList.add(pathPoints.get(l));
          indexMapping[l] = (l + offset);
        }
        indexList.add(Integer.valueOf(0));
        indexList.add(Integer.valueOf(last + offset));
        indexList.add(Integer.valueOf(pathPoints.size() + offset - 1));
      }
      bool = (resultList.size() != 0) && (indexList.size() != 0);
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  /**
   * Maps event type 0 to 1 and type 1 to 2; every other type, including 12, gives 0, the same code
   * as plain segments.
   */
  private int getTypeCode(int type, int speed)
  {
    int code = 0;
    switch (type)
    {
    case 0:
      code = 1;
      break;
    case 1:
      code = 2;
      break;
    default:
      break;
    }
    return code;
  }

  private boolean isSameCoord(double lngA, double latA, double lngB, double latB)
  {
    double d1 = Math.abs(lngB - lngA);
    double d2 = Math.abs(latB - latA);
    if ((d1 < 9.999999999999999E-007D) && (d2 < 9.999999999999999E-007D))
    {
    }
    else
    {
        return false;
    }
    return true;
  }

  /**
   * Both axes, divided by one million, must differ by less than the 1e-6 tolerance to count as the
   * same point.
   */
  private boolean isSamePoint(GeoPoint pointA, GeoPoint pointB)
  {
    double lngA = pointA.b() / 1000000.0D;
    double latA = pointA.a() / 1000000.0D;
    double lngB = pointB.b() / 1000000.0D;
    return isSameCoord(lngA, latA, lngB, pointB.a() / 1000000.0D);
  }

  public int getIndexMapping(int originIndex)
  {
    // Returns 0 when no mapping is stored or the index is out of range, the same value that
    // original index 0 maps to.
    if ((this.indexMap == null) || (originIndex < 0) || (originIndex >= this.indexMap.length))
    {
    }
    else
    {
      return this.indexMap[originIndex];
    }
    return 0;
  }

  public synchronized MatchResult matchRoute(Route newRoute, List<NavigationEvent> events)
  {
    MatchResult result;
    if ((newRoute == null) || (newRoute.points == null) || (newRoute.points.size() < 2))
    {
      result = null;
    }
    else
    {
      if ((this.route == null) || (this.route.getRouteId() != newRoute.getRouteId()))
      {
        this.route = newRoute;
        this.indexMap = null;
        this.pathPoints = null;
      }
      if ((events == null) || (events.size() == 0))
      {
        result = null;
      }
      else
      {
        // Results are built into fresh containers. A failed build, including any exception thrown
        // for event indexes past the route's end, leaves the previous mapping in place.
        try
        {
          int[] indexMap = new int[this.route.points.size()];
          ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
          ArrayList<Integer> indexes = new ArrayList<Integer>();
          boolean success = buildPath(this.route.points, events, points, indexes, indexMap);
          result = null;
          if ((success) && (points != null) && (indexes != null) && (points.size() > 0) && (indexes.size() > 0))
          {
            this.indexMap = indexMap;
            this.pathPoints = points;
            result = new MatchResult();
            result.routeId = this.route.getRouteId();
            result.points = points;
            result.indexes = indexes;
          }
        }
        catch (Exception e)
        {
          result = null;
        }
      }
    }
    return result;
  }

  public class MatchResult
  {
    public ArrayList<GeoPoint> points;
    public String routeId;
    public ArrayList<Integer> indexes;

    public MatchResult()
    {
    }
  }
}
