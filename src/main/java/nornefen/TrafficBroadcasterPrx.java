/*
 * Declares the client-side contract for a remote service with fifteen operations, each offered as
 * a blocking call and as an asynchronous call. Blocking calls return an int and take a holder
 * argument for the response. Asynchronous calls return nothing and pass their result to a
 * TrafficBroadcasterPrxCallback, whose _onDispatch decodes the reply and routes it by operation
 * name. Every call also has an overload that takes a string-to-string context map, so callers
 * choose one form or the other for each request.
 */
package nornefen;

import java.util.Map;

/**
 * The operation names here are the same fifteen strings held in the callback's sorted name table,
 * which _onDispatch searches to choose a decoder. Adding or renaming an operation means updating
 * that table and its switch at the same time.
 */
public interface TrafficBroadcasterPrx {
    /**
     * Blocking form: the int return and the holder argument carry the same kinds of values as the
     * (ret, res) pair that the asynchronous path delivers to callback_allOnRoute.
     */
    public int allOnRoute(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res);
    /**
     * Same call with a map of string keys and values passed alongside the request; every operation
     * below pairs its plain form with an overload like this one.
     */
    public int allOnRoute(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res, Map<String, String> context);
    /**
     * The suffixed variants take the same request and holder types as allOnRoute, so one request
     * object can be built once and passed to any of the four.
     */
    public int allOnRoute_didi(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res);
    public int allOnRoute_didi(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res, Map<String, String> context);
    public int allOnRoute_mob(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res);
    public int allOnRoute_mob(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res, Map<String, String> context);
    public int allOnRoute_sw(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res);
    public int allOnRoute_sw(nornefen.AllOnRouteReq req, nornefen.AllOnRouteResHolder res, Map<String, String> context);
    /**
     * dynamicOnRoute and its _sw variant share DynamicReq and DynamicResHolder, just as the other
     * families share their own request and holder pairs.
     */
    public int dynamicOnRoute(nornefen.DynamicReq req, nornefen.DynamicResHolder res);
    public int dynamicOnRoute(nornefen.DynamicReq req, nornefen.DynamicResHolder res, Map<String, String> context);
    public int dynamicOnRoute_sw(nornefen.DynamicReq req, nornefen.DynamicResHolder res);
    public int dynamicOnRoute_sw(nornefen.DynamicReq req, nornefen.DynamicResHolder res, Map<String, String> context);
    public int messagesInBound(nornefen.InBoundReq req, nornefen.InBoundResHolder res);
    public int messagesInBound(nornefen.InBoundReq req, nornefen.InBoundResHolder res, Map<String, String> context);
    public int messagesInBound_sw(nornefen.InBoundReq req, nornefen.InBoundResHolder res);
    public int messagesInBound_sw(nornefen.InBoundReq req, nornefen.InBoundResHolder res, Map<String, String> context);
    public int messagesNearby(nornefen.NearbyReq req, nornefen.NearbyResHolder res);
    public int messagesNearby(nornefen.NearbyReq req, nornefen.NearbyResHolder res, Map<String, String> context);
    public int messagesNearby_sw(nornefen.NearbyReq req, nornefen.NearbyResHolder res);
    public int messagesNearby_sw(nornefen.NearbyReq req, nornefen.NearbyResHolder res, Map<String, String> context);
    public int messagesOnRoute(nornefen.OnRouteReq req, nornefen.OnRouteResHolder res);
    public int messagesOnRoute(nornefen.OnRouteReq req, nornefen.OnRouteResHolder res, Map<String, String> context);
    public int messagesOnRoute_mob(nornefen.OnRouteReq req, nornefen.OnRouteResHolder res);
    public int messagesOnRoute_mob(nornefen.OnRouteReq req, nornefen.OnRouteResHolder res, Map<String, String> context);
    public int messagesOnRoute_sw(nornefen.OnRouteReq req, nornefen.OnRouteResHolder res);
    public int messagesOnRoute_sw(nornefen.OnRouteReq req, nornefen.OnRouteResHolder res, Map<String, String> context);
    /**
     * Unlike the others, the traffictime operations take two scalars, a long and an int named
     * expires, instead of a request object; the callback reads their result from tag 3 rather than
     * tag 2.
     */
    public int traffictimeOnRoute(long req, int expires, nornefen.TrafficTimeResHolder res);
    public int traffictimeOnRoute(long req, int expires, nornefen.TrafficTimeResHolder res, Map<String, String> context);
    public int traffictimeOnRoute_sw(long req, int expires, nornefen.TrafficTimeResHolder res);
    public int traffictimeOnRoute_sw(long req, int expires, nornefen.TrafficTimeResHolder res, Map<String, String> context);
    /**
     * Asynchronous forms return nothing. The outcome reaches the supplied callback either as
     * callback_<operation>(ret, res) after decoding, or as callback_<operation>_exception(iRet)
     * when the reply carries a nonzero code.
     */
    public void async_allOnRoute(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req);
    public void async_allOnRoute(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req, Map<String, String> context);
    public void async_allOnRoute_didi(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req);
    public void async_allOnRoute_didi(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req, Map<String, String> context);
    public void async_allOnRoute_mob(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req);
    public void async_allOnRoute_mob(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req, Map<String, String> context);
    public void async_allOnRoute_sw(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req);
    public void async_allOnRoute_sw(TrafficBroadcasterPrxCallback callback, nornefen.AllOnRouteReq req, Map<String, String> context);
    public void async_dynamicOnRoute(TrafficBroadcasterPrxCallback callback, nornefen.DynamicReq req);
    public void async_dynamicOnRoute(TrafficBroadcasterPrxCallback callback, nornefen.DynamicReq req, Map<String, String> context);
    public void async_dynamicOnRoute_sw(TrafficBroadcasterPrxCallback callback, nornefen.DynamicReq req);
    public void async_dynamicOnRoute_sw(TrafficBroadcasterPrxCallback callback, nornefen.DynamicReq req, Map<String, String> context);
    public void async_messagesInBound(TrafficBroadcasterPrxCallback callback, nornefen.InBoundReq req);
    public void async_messagesInBound(TrafficBroadcasterPrxCallback callback, nornefen.InBoundReq req, Map<String, String> context);
    public void async_messagesInBound_sw(TrafficBroadcasterPrxCallback callback, nornefen.InBoundReq req);
    public void async_messagesInBound_sw(TrafficBroadcasterPrxCallback callback, nornefen.InBoundReq req, Map<String, String> context);
    public void async_messagesNearby(TrafficBroadcasterPrxCallback callback, nornefen.NearbyReq req);
    public void async_messagesNearby(TrafficBroadcasterPrxCallback callback, nornefen.NearbyReq req, Map<String, String> context);
    public void async_messagesNearby_sw(TrafficBroadcasterPrxCallback callback, nornefen.NearbyReq req);
    public void async_messagesNearby_sw(TrafficBroadcasterPrxCallback callback, nornefen.NearbyReq req, Map<String, String> context);
    public void async_messagesOnRoute(TrafficBroadcasterPrxCallback callback, nornefen.OnRouteReq req);
    public void async_messagesOnRoute(TrafficBroadcasterPrxCallback callback, nornefen.OnRouteReq req, Map<String, String> context);
    public void async_messagesOnRoute_mob(TrafficBroadcasterPrxCallback callback, nornefen.OnRouteReq req);
    public void async_messagesOnRoute_mob(TrafficBroadcasterPrxCallback callback, nornefen.OnRouteReq req, Map<String, String> context);
    public void async_messagesOnRoute_sw(TrafficBroadcasterPrxCallback callback, nornefen.OnRouteReq req);
    public void async_messagesOnRoute_sw(TrafficBroadcasterPrxCallback callback, nornefen.OnRouteReq req, Map<String, String> context);
    /**
     * The callback comes first here too, followed by the same long and int pair as the blocking
     * traffictimeOnRoute.
     */
    public void async_traffictimeOnRoute(TrafficBroadcasterPrxCallback callback, long req, int expires);
    public void async_traffictimeOnRoute(TrafficBroadcasterPrxCallback callback, long req, int expires, Map<String, String> context);
    public void async_traffictimeOnRoute_sw(TrafficBroadcasterPrxCallback callback, long req, int expires);
    public void async_traffictimeOnRoute_sw(TrafficBroadcasterPrxCallback callback, long req, int expires, Map<String, String> context);
}
