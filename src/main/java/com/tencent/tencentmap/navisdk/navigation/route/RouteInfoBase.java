package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * A step of a route: the point indexes it spans, the place it starts at and its distance from the
 * route's start.
 */
public class RouteInfoBase extends RouteNode {
    public int routeType;
    public String routeId = "";
    private int coorStart;
    private int coorEnd;
    private String placeName = "";
    /** Metres from the route's start to this step. */
    public int distance;

    public int getCoorStart() {
        return coorStart;
    }

    public void setCoorStart(int coorStart) {
        this.coorStart = coorStart;
    }

    public int getCoorEnd() {
        return coorEnd;
    }

    public void setCoorEnd(int coorEnd) {
        this.coorEnd = coorEnd;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getDistance() {
        return distance;
    }
}
