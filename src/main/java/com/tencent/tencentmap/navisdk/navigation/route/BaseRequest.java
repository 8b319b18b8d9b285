package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * Fields shared by route requests; encoding is supplied by subclasses.
 */
public abstract class BaseRequest implements Encodable {
    public String requestId;
    public com.tencent.map.ama.poi.data.PoiData startPoi;
    public com.tencent.map.ama.poi.data.PoiData endPoi;
    public int routeStrategy;
}
