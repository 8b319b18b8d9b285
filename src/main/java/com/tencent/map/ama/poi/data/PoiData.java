package com.tencent.map.ama.poi.data;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * A place: its name, address, id and point.
 */
public class PoiData {
    public String uid = "";
    public String name = "";
    public String address = "";
    public int type;
    public GeoPoint point;

    public PoiData copy() {
        PoiData p = new PoiData();
        p.uid = uid;
        p.name = name;
        p.address = address;
        p.type = type;
        p.point = point == null ? null : new GeoPoint(point);
        return p;
    }
}
