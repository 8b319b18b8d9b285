// Stand-in for the map SDK's Projection: converts between map points and view pixels (Web Mercator).
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public final class Projection {
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    /** World pixel x of a longitude at a zoom (256 px tiles). */
    static double worldX(double lng, double zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double lat, double zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static double lngOf(double x, double zoom) {
        return x / (256 * Math.pow(2, zoom)) * 360 - 180;
    }

    static double latOf(double y, double zoom) {
        double n = Math.PI - 2 * Math.PI * y / (256 * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public Point toScreenLocation(LatLng p) {
        LatLng c = map.target();
        double z = map.zoom();
        int x = (int) Math.round(worldX(p.longitude, z) - worldX(c.longitude, z) + map.viewWidth() / 2.0);
        int y = (int) Math.round(worldY(p.latitude, z) - worldY(c.latitude, z) + map.viewHeight() / 2.0);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point p) {
        LatLng c = map.target();
        double z = map.zoom();
        double x = worldX(c.longitude, z) + p.x - map.viewWidth() / 2.0;
        double y = worldY(c.latitude, z) + p.y - map.viewHeight() / 2.0;
        return new LatLng(latOf(y, z), lngOf(x, z));
    }

    /** Metres on the ground per view pixel at a latitude. */
    public double metersPerPixel(double latitude) {
        return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, map.zoom());
    }
}
