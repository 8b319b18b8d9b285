/*
 * Holds the fields shared by encodable route requests: request id, start and destination, type,
 * city and strategy.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public abstract class BaseRequest implements Encodable {
    public String requestId;
    public com.tencent.map.ama.poi.data.PoiData start;
    public com.tencent.map.ama.poi.data.PoiData dest;
    public int type;
    public String city = "";
    public int routeStrategy;
}
