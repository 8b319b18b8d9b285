// Stand-in for the map engine's GeoPoint: a point in micro-degrees (latitude and longitude times 1e6).
package com.tencent.map.lib.basemap.data;

public class GeoPoint {
    private int latitudeE6;
    private int longitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public GeoPoint(GeoPoint other) {
        a(other);
    }

    /** Latitude in micro-degrees. */
    public int a() {
        return latitudeE6;
    }

    /** Longitude in micro-degrees. */
    public int b() {
        return longitudeE6;
    }

    /** Takes the other point's place. */
    public void a(GeoPoint other) {
        latitudeE6 = other.latitudeE6;
        longitudeE6 = other.longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public void setLatitudeE6(int v) {
        latitudeE6 = v;
    }

    public void setLongitudeE6(int v) {
        longitudeE6 = v;
    }

    /** x is the longitude, y the latitude (micro-degrees). */
    public int getX() {
        return longitudeE6;
    }

    public int getY() {
        return latitudeE6;
    }

    public void setX(int x) {
        longitudeE6 = x;
    }

    public void setY(int y) {
        latitudeE6 = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) return false;
        GeoPoint g = (GeoPoint) o;
        return g.latitudeE6 == latitudeE6 && g.longitudeE6 == longitudeE6;
    }

    @Override
    public int hashCode() {
        return latitudeE6 * 31 + longitudeE6;
    }

    @Override
    public String toString() {
        return latitudeE6 + "," + longitudeE6;
    }
}
