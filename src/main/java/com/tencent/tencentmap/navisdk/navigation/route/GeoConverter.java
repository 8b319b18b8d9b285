/*
 * Converts between degrees, E6 integers (degrees times 1,000,000) and integer spherical Mercator
 * meters shifted by fixed offsets, and measures great-circle distances. The to/from helpers add or
 * remove those offsets, so mercatorToGeoPoint and geoPointToPixel undo each other up to int
 * truncation. Distances use a haversine formula on a 6371 km sphere.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Point;
import android.location.Location;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class GeoConverter
{
  public static int toMercatorX(int x)
  {
    return 20037508 + x;
  }

  public static int toMercatorY(int y)
  {
    return 30240971 + y;
  }

  public static int fromMercatorX(int x)
  {
    return x - 20037508;
  }

  public static int fromMercatorY(int y)
  {
    return y - 30240971;
  }

  public static int lonToMercatorX(double longitude)
  {
    // 111319.49 is 20037508 / 180, the meters per degree, so longitude 0 maps to 20037508 and
    // longitude 180 maps to about 40075016.
    return (int)(111319.49077777778D * longitude + 20037508.0D);
  }

  public static int latToMercatorY(double latitude)
  {
    // Spherical Mercator: log(tan(45° + lat/2)) in radians is turned into degrees and then meters.
    // At latitude -90 the tangent is 0, the log is negative infinity, and the int cast gives
    // Integer.MIN_VALUE.
    return (int)(Math.log(Math.tan((90.0D + latitude) * 0.008726646259971648D)) / 0.017453292519943295D * 111319.49077777778D + 30240971.0D);
  }

  public static double mercatorXToLon(int x)
  {
    return (x - 20037508) / 111319.49077777778D;
  }

  public static double mercatorYToLat(int y)
  {
    // Inverse of latToMercatorY, where 114.59 is 360/π; y = 30240971 gives atan(1)·360/π − 90 = 0.
    return 114.59155902616465D * Math.atan(Math.exp((y - 30240971) / 111319.49077777778D * 0.017453292519943295D)) - 90.0D;
  }

  public static float distance(GeoPoint start, GeoPoint end)
  {
    return (float)haversineDistance(start.getLatitudeE6() / 1000000.0D, start.getLongitudeE6() / 1000000.0D, end.getLatitudeE6() / 1000000.0D, end.getLongitudeE6() / 1000000.0D);
  }

  public static void computeDistance(double startLat, double startLon, double endLat, double endLon, float[] results)
  {
    if ((results == null) || (results.length < 1))
      throw new IllegalArgumentException("results is null or has length < 1");
    Location.distanceBetween(startLat, startLon, endLat, endLon, results);
    // distanceBetween still fills the bearing entries when results is long enough; only results[0]
    // is overwritten with haversine meters.
    results[0] = (float)haversineDistance(startLat, startLon, endLat, endLon);
  }

  public static double haversineDistance(double startLat, double startLon, double endLat, double endLon)
  {
    double deltaLat = toRadians(endLat - startLat);
    double deltaLon = toRadians(endLon - startLon);
    double startLatRad = toRadians(startLat);
    double endLatRad = toRadians(endLat);
    double h = Math.sin(deltaLat / 2.0D) * Math.sin(deltaLat / 2.0D) + Math.sin(deltaLon / 2.0D) * Math.sin(deltaLon / 2.0D) * Math.cos(startLatRad) * Math.cos(endLatRad);
    // h is the haversine of the central angle; 2·atan2(√h, √(1−h)) recovers the angle, and
    // multiplying by 6371 km and then 1000 gives meters.
    return 6371.0D * (Math.atan2(Math.sqrt(h), Math.sqrt(1.0D - h)) * 2.0D) * 1000.0D;
  }

  private static double toRadians(double degrees)
  {
    return degrees * 3.141592653589793D / 180.0D;
  }

  /**
   * x and y are offsets from the Mercator origin; x = 0 and y = 0 give mercatorXToLon(20037508) =
   * 0 and mercatorYToLat(30240971) = 0, so the point is at latitude and longitude 0.
   */
  public static GeoPoint mercatorToGeoPoint(int x, int y)
  {
    int mercatorX = toMercatorX(x);
    int mercatorY = toMercatorY(y);
    return new GeoPoint((int)(mercatorYToLat(mercatorY) * 1000000.0D), (int)(mercatorXToLon(mercatorX) * 1000000.0D));
  }

  public static Point geoPointToPixel(GeoPoint point)
  {
    return new Point(fromMercatorX(lonToMercatorX(point.getLongitudeE6() / 1000000.0D)), fromMercatorY(latToMercatorY(point.getLatitudeE6() / 1000000.0D)));
  }

  // Returns results[1] of Location.distanceBetween, the initial bearing.
  public static float getDistanceMeters(GeoPoint start, GeoPoint end)
  {
    if ((start == null) || (end == null))
      return 0.0F;
    float[] results = new float[10];
    computeDistance(start.getLatitudeE6() / 1000000.0D, start.getLongitudeE6() / 1000000.0D, end.getLatitudeE6() / 1000000.0D, end.getLongitudeE6() / 1000000.0D, results);
    if (results.length < 2)
      return 0.0F;
    return results[1];
  }
}
