package com.garvidor.didi.net;

/**
 * Requests of the screens that answer through a NetCallback.
 */
public class NetRequests {

    /** Recommends a phone number: type 1 a passenger, 2 a driver. */
    public static void sendRecommend(NetCallback callback, int type, String phone) {
        Param param = new Param();
        param.url = ApiRequests.getBaseUrl() + "d_recommend?";
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", phone);
        param.params.put("type", type + "");
        RequestHelper.send(callback == null ? null : callback.toResultCallback(), param);
    }
}
