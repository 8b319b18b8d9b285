package com.garvidor.didi.net;

/**
 * Requests of the background service.
 */
public class NetApi {

    /** Reports the driver's position ("lng,lat") while the app runs in the background. */
    public static void reportGeo(NetCallback callback, String geo) {
        Param param = new Param();
        param.url = ApiRequests.getBaseUrl() + "d_reportgeo?";
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("geo", geo);
        RequestHelper.send(callback == null ? null : callback.toResultCallback(), param);
    }
}
