package com.tencent.tencentmap.mapsdk.maps.camera;

/**
 * Immutable pairing of an event name with a point.
 */
public class PointEvent{
private GeoPoint2 point;
private String name;
public PointEvent(String name, GeoPoint2 point){
    this.point = point;
    this.name = name;
}
}
