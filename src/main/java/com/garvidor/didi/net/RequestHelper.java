/*
 * Sends requests through the basemodule network layer. send() drops empty params and headers and
 * merges in the common device, location and login params. It then copies Param into a BaseParam,
 * wraps the caller's ResultCallback in a ResponseCallback and runs the request on a new
 * HttpRequestThread. Error replies are turned into a BaseResponse so callers see one model, while
 * string and byte replies pass straight through. logCallback is a shared sink that routes network
 * failures to DriverLog.
 */
package com.garvidor.didi.net;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.net.BaseParam;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.manager.DeviceIdManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.util.CryptoUtils;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;

import java.util.HashMap;

/**
 * 新框架请求助手
 */
public class RequestHelper {

    /**
     * Each hook only logs. None of them changes the request or retries it.
     */
    public static com.garvidor.didi.basemodule.net.NetLogCallback logCallback = new com.garvidor.didi.basemodule.net.NetLogCallback(){

        @Override
        public void onFailureWithBody(int statusCode, String url, String exp, String param) {
            DriverLog.logNet("code:" + statusCode + "|ip:" + url + "|url:" + param);
            DriverLog.writeAppLog("code:" + statusCode + "|ip:" + url + "|url:" + param);
        }

        @Override
        public void onException(int tryTime, String url, Throwable e, String wrap) {
            // tryTime below 1 is the first attempt and is logged as a plain network error. Later
            // attempts go under the httpRetry tag, with the same app-log line.
            if (tryTime < 1) {
                DriverLog.logNetThrowable(e);
                DriverLog.writeAppLog("netError:" + "|ip:" + url + "|url:" + wrap);
            } else {
                DriverLog.logNetThrowable2("httpRetry", e);
                DriverLog.writeAppLog("netError:" + "|ip:" + url + "|url:" + wrap);
            }
        }

        @Override
        public void onError(String url,Throwable e){
            DriverLog.logNetThrowable(url,e);
        }

        @Override
        public void onFailure(int statusCode, String url, String exp) {
            DriverLog.logNet("len:" + statusCode + "|id:" + url + "|url:" + exp);
        }

        @Override
        public void onFinish() {
            DriverLog.logNet("创建网络连接失败!");
        }

        @Override
        public void onThrowable(Throwable e) {
            // A null throwable is ignored rather than logged.
            if (e != null) {
                DriverLog.writeAppLog("signError:" + e.toString());
                DriverLog.logNetThrowable("signError:", e);
            }
        }
    };

    public static void send(final ResultCallback callback, Param param){

        // Cleaning runs before the common params are merged, so those values skip this filter.
        // addCommonParams checks emptiness itself for most keys.
        param.removeEmptyValues();

        /**
         * 添加公共参数
         */

        HashMap<String,String> commonParams = new HashMap<>();
        // The common params are put in after the caller's, so putAll makes a common value replace
        // a caller's param with the same key.
        commonParams = addCommonParams(commonParams);
        if (commonParams != null && commonParams.size() > 0){
            param.params.putAll(commonParams);
        }

        BaseParam baseParam = toBaseParam(param);

        com.garvidor.didi.basemodule.net.ResponseCallback responseCallback = null;
        // With no callback, a null ResponseCallback goes to the thread and the reply is not
        // delivered anywhere here.
        if (callback != null){
            responseCallback = new com.garvidor.didi.basemodule.net.ResponseCallback() {
                @Override
                public void onError(String url, com.garvidor.didi.basemodule.message.MessageData resultModel) {
                    if (callback != null){
                        // Only errors go through toBaseResponse. This is how PushRelationManager
                        // sees codes such as -2 together with their extras.
                        BaseResponse response = toBaseResponse(resultModel);
                        callback.onResponse(url,response);
                    }
                }

                @Override
                public void onDataReceived(String url, byte[] byteData) {
                    if (callback != null){
                        callback.onBytes(url, byteData);
                    }
                }

                @Override
                public void onStringReceived(String url, String response) {

                    if (callback != null){
                        callback.onString(url, response);
                    }
                }
            };
        }
        // Each call starts its own thread, and send() returns without waiting for the reply.
        com.garvidor.didi.basemodule.net.HttpRequestThread requestThread = new com.garvidor.didi.basemodule.net.HttpRequestThread(responseCallback,baseParam);
        requestThread.start();
    }

    /**
     * Copies each Param value into a new BaseParam. The maps are assigned, not copied.
     */
    private static BaseParam toBaseParam(Param param){

        BaseParam baseParam = new BaseParam();
        baseParam.retryCount = param.timeout;
        baseParam.hostOverride = param.method;
        baseParam.baseUrl = param.tag;
        baseParam.tag = param.ip;
        baseParam.extras = param.bundle;
        baseParam.timeoutTime = param.maxAge;
        baseParam.useDnsCache = param.useCache;
        baseParam.headerParams = param.params;
        baseParam.fileParams = param.files;
        baseParam.bodyParams = param.headers;
        baseParam.maxRetries = param.retryCount;
        baseParam.cacheToken = param.delay;
        baseParam.resolveDomain = param.signed;

        // The request kind is matched case by case onto BaseParam's enum of the same names. A null
        // requestType leaves baseParam.requestType unassigned here.
        if (param.requestType == Param.RequestType.REQUEST_TYPE_GET){
            baseParam.requestType = BaseParam.RequestType.REQUEST_TYPE_GET;
        }else if (param.requestType == Param.RequestType.REQUEST_TYPE_GET_DATA){
            baseParam.requestType = BaseParam.RequestType.REQUEST_TYPE_GET_DATA;
        }else if (param.requestType == Param.RequestType.REQUEST_TYPE_SIMPLE_GET_DATA){
            baseParam.requestType = BaseParam.RequestType.REQUEST_TYPE_SIMPLE_GET_DATA;
        }else if (param.requestType == Param.RequestType.REQUEST_TYPE_POST){
            baseParam.requestType = BaseParam.RequestType.REQUEST_TYPE_POST;
        }else if (param.requestType == Param.RequestType.REQUEST_TYPE_POST_FILE){
            baseParam.requestType = BaseParam.RequestType.REQUEST_TYPE_POST_FILE;
        }
        baseParam.url = param.url;
        return baseParam;

    }

    private static BaseResponse toBaseResponse(com.garvidor.didi.basemodule.message.MessageData resultModel){

        BaseResponse response = new BaseResponse();
        // Only code, tag and extras are carried over, and tag becomes the error message.
        response.mErrCode = resultModel.code;
        response.mErrMsg = resultModel.tag;
        response.mMarkParamBundle = resultModel.extras;

        return response;
    }

    /**
     * 添加公共参数
     * @param params
     * @return
     */
    public static HashMap<String, String> addCommonParams(HashMap<String, String> params){

        // A null map is replaced by a new one, so callers must use the returned map, not the
        // argument.
        if (params == null){
            params = new HashMap<String, String>();
        }

        Context context = BaseApplication.getAppContext();
        String model = DeviceInfoUtil.getDeviceModel();
        String did = DeviceInfoUtil.getDeviceId(context);

        String uuid = DeviceInfoUtil.buildDeviceFingerprint(context);
        String appVersionName = DeviceInfoUtil.getVersionName(context);
        int versionCode = DeviceInfoUtil.getAppVersionCode();
        int os = DeviceInfoUtil.getSdkVersion();

        // datatype, maptype, devicetime, version_code and os are always sent. Most other keys are
        // sent only when their value is non-empty.
        params.put("datatype", "2");
        params.put("maptype", "soso");
        // 设备时间
        long curTimeStamp = TimeUtils2.nowMillis();
        // devicetime is the millisecond timestamp written as decimal text.
        params.put("devicetime", curTimeStamp + "");

        // Only the second entry of the array is sent, as networkType.
        String[] networkInfo = DeviceInfoUtil.getNetworkExtraAndSubtype();
        if (!TextUtils.isEmpty(networkInfo[1])) {
            params.put("networkType", networkInfo[1]);
        }

        if (!TextUtils.isEmpty(model)){
            params.put("model",model);
        }
        if (!TextUtils.isEmpty(did)){
            params.put("imei", did);
        }
        if (!TextUtils.isEmpty(uuid)){
            params.put("uuid", uuid);
        }
        if (!TextUtils.isEmpty(appVersionName)){
            params.put("appversion", appVersionName);
        }
        params.put("version_code", versionCode+"");
        params.put("os", os+"");

        double mLongitude = LocateManager.getInstance().getLongitude(false);
        double mLatitude = LocateManager.getInstance().getLatitude();
        // Coordinates that isZeroCoordinate flags are left out, so commonlng and commonlat appear
        // together or not at all.
        if(!StringUtil.isZeroCoordinate(mLongitude, mLatitude)){
            params.put("commonlng", mLongitude + "");
            params.put("commonlat", mLatitude + "");
        }

        String uid = ImConfig.getInstance().getDriverId();
        String key = ImConfig.getInstance().getDriverPhone();
        String decryptUid = null;
        // The stored driver id is decrypted with a key derived from the stored phone. Any
        // exception is only printed, and usrid is then omitted.
        if (!TextUtils.isEmpty(uid)) {
            try {
                decryptUid = CryptoUtils.decrypt(uid, CryptoUtils.deriveKey(key));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (!TextUtils.isEmpty(decryptUid)) {
                params.put("usrid", decryptUid);
            }
        }

        // The driver's city id is sent under traffic_router_tag.
        String traffic_router_tag = DriverInfoPrefs.getInstance(context).getDriverCityId();
        if (!TextUtils.isEmpty(traffic_router_tag)) {
            params.put("traffic_router_tag",traffic_router_tag);
        }

        String a3Mark = DeviceIdManager.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(a3Mark)){
            params.put("a3_mark", a3Mark);
        }

        String token = ImConfig.getInstance().getUserToken();

        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        return params;
    }
}
