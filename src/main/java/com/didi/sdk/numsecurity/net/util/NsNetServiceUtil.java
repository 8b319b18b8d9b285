/*
 * Builds signed parameter maps for the number-protection endpoints and sends them through RPC
 * service proxies created on demand. Each create method fills a map and then, except
 * createNewConfigParams, adds a sig entry that renderSignatureStr computes over the entries
 * present at that moment. Each network method makes a fresh RpcServiceFactory, builds a proxy
 * against a base URL chosen by getBindUrl or getConfigUrl, and forwards the map and callback.
 * isUseTest is read whenever a base URL is chosen, so changing it affects only later requests.
 */
package com.didi.sdk.numsecurity.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcServiceFactory;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.net.model.BindRes;
import com.didi.sdk.numsecurity.net.model.BizBindData;
import com.didi.sdk.numsecurity.net.model.NsResponse;
import com.didi.sdk.numsecurity.net.service.NsBusinessService;
import com.didi.sdk.numsecurity.net.service.NsConfigService;
import com.didi.sdk.numsecurity.net.service.NsMiddleTelService;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class NsNetServiceUtil {

    /**
     * 测试环境请求地址
     */
    private static final String NS_CONFIG_TEST_URL = "http://10.94.99.247:8080";
    /**
     * 正式环境请求地址
     */
    private static final String NS_NET_RELEASE_URL = "http://10.10.35.133:8080/api-mobile-protect";

    /**
     * 测试环境请求地址
     */
    private static final String NS_NET_TEST_URL = "http://10.94.99.247:8080";

    /**
     * 拨号相关测试环境请求地址
     */
    private static final String NS_MIDDLE_TEST_URL = "http://10.94.99.160:8080";

    private static String NS_URL = "http://mp.example";

    private static String NS_NEW_CONFIG_TEST_URL = "http://10.94.99.160:8891";
    private static String NS_NEW_CONFIG_URL = "http://mpx.example";

    private static String NS_URL_FOR_MIDDLE = "http://mpx.example";
    /**
     * 接口加密签名
     */
    private static final String SINGATURE = "YOUR_SIGNATURE_SECRET";

    private static final String PARAM_KEY_APP_VERSION   = "appVersion";
    private static final String PARAM_KEY_BIZ_ID        = "serviceId";
    private static final String PARAM_KEY_LNG           = "lng";
    private static final String PARAM_KEY_LAT           = "lat";
    private static final String PARAM_KEY_SIG           = "sig";
    private static final String PARAM_KEY_TOKEN         = "token";
    /**
     * 当前的手机号
     */
    private static final String PARAM_KEY_PHONE_NUM     = "src";
    private static final String PARAM_KEY_CALLER_ACTOR  = "srcActor";
    private static final String PARAM_KEY_CALLED_ACTOR  = "dstActor";
    private static final String PARAM_KEY_ORDER_ID      = "orderId";
    private static final String PARAM_KEY_ORDER_END_TIEM= "orderEndTime";
    private static final String PARAM_KEY_ROOM_ID       = "roomId";
    /**
     * 是否外呼
     */
    private static final String PARAM_KEY_IS_CALLOUT    = "isCallOut";
    /**
     * 拨打的绑定的手机号(司机/乘客)
     */
    private static final String PARAM_KEY_CALLED_NUM    = "dst";
    private static final String PARAM_KEY_CALL_ID = "callId";

    /**
     * 拨打电话的人(司机/乘客)
     */
    private static final String PARAM_KEY_CALLER_NUM = "src";

    private static final String PARAM_KEY_CITY_ID = "cityId";

    /**
     * When true, getBindUrl and getConfigUrl return the test base URLs. The flag is read on each
     * request, not cached.
     */
    public static boolean isUseTest = false ;

    /**
     * lat and lng go out as Double values, but they are signed in a parallel String map where
     * concatenation renders them, e.g. 31.5 becomes "31.5". The sig covers token, src, lat, lng
     * and appVersion, never itself.
     */
    public static HashMap<String, Object> createConfigParams(String token, String phoneNum,
                                                             double lat, double lng, String verName) {
        HashMap<String, Object> configParam = new HashMap<>();
        configParam.put(PARAM_KEY_TOKEN, token);
        configParam.put(PARAM_KEY_PHONE_NUM, phoneNum);
        configParam.put(PARAM_KEY_LAT, lat);
        configParam.put(PARAM_KEY_LNG, lng);
        configParam.put(PARAM_KEY_APP_VERSION, verName);

        // A separate map is needed because renderSignatureStr accepts only String values.
        HashMap<String, String> tempMap = new HashMap<>();
        tempMap.put(PARAM_KEY_TOKEN, token);
        tempMap.put(PARAM_KEY_PHONE_NUM, phoneNum);
        tempMap.put(PARAM_KEY_LAT, lat + "");
        tempMap.put(PARAM_KEY_LNG, lng + "");
        tempMap.put(PARAM_KEY_APP_VERSION, verName);
        configParam.put(PARAM_KEY_SIG, renderSignatureStr(tempMap, SINGATURE));
        return configParam;
    }

    /**
     * Sends paramMap exactly as given, always to the config base URL, and adds no signature of its
     * own.
     */
    public static void getNsConfigFromNet(Context context, HashMap<String, Object> paramMap, RpcCallback<NsResponse> callback){
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        NsConfigService nsConfigService = rpcServiceFactory.newRpcService(NsConfigService.class,
                getConfigUrl());
        nsConfigService.getNsConfig(paramMap,callback);
    }

    /**
     * 签名生成
     * @param params map
     * @param signature 签名
     * @return String
     */
    private static String renderSignatureStr(Map<String, String> params, String signature) {
        //先将参数以其参数名的字典序升序进行排序
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        // Sorting by key makes the signature independent of HashMap iteration order.
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {

                return  o1.getKey().compareTo(o2.getKey());
            }
        });

        // Worked example with secret S and params {token="a b", src="1"}: the sorted order is src,
        // token, so after spaces are stripped and the last & is removed the string is
        // S&src=1&token=ab.
        StringBuilder sb = new StringBuilder();
        sb.append(signature + "&");
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : infoIds) {
                sb.append(param.getKey()).append("=");
                // Spaces are removed from values before signing, so "a b" and "ab" give the same
                // sig. A null value is appended as the text null.
                if (param.getValue() != null) {
                    String t = param.getValue().replace(" ", "");
                    sb.append(t).append("&");
                } else {
                    sb.append(param.getValue()).append("&");
                }
            }
            // Drops the trailing &. For an empty map this step is skipped, leaving the secret
            // followed by &.
            sb.deleteCharAt(sb.length() - 1);
        }

        // The MD5 digest is hex-encoded into 32 lowercase characters, and the bytes of that hex
        // text are Base64-encoded to form the sig.
        return Base64.encodeBase64String(Hex.encodeHexString(MD5.md5(sb.toString())).getBytes());
    }

    /**
     * Each call builds a new factory and proxy rather than reusing one, so a change to isUseTest
     * takes effect on the next call.
     */
    public static void getQueryBindTelFromNet(Context context, HashMap<String, String> paramMap, RpcCallback<BindRes> callback){
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        NsMiddleTelService nsMiddleTelService = rpcServiceFactory.newRpcService(NsMiddleTelService.class,
                getBindUrl());
        nsMiddleTelService.getQueryBindTel(paramMap,callback);
    }

    public static void getPreCallFromNet(Context context, HashMap<String, String> paramMap, RpcCallback<BindRes> callback){
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        NsMiddleTelService nsMiddleTelService = rpcServiceFactory.newRpcService(NsMiddleTelService.class,
                getBindUrl());
        nsMiddleTelService.getPreCall(paramMap,callback);
    }

    public static void getSubBindFromNet(Context context, HashMap<String, String> paramMap, RpcCallback<BindRes> callback){
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        NsMiddleTelService nsMiddleTelService = rpcServiceFactory.newRpcService(NsMiddleTelService.class,
                getBindUrl());
        nsMiddleTelService.getSubBind(paramMap,callback);
    }

    /**
     * Uses the bind base URL, as unBind does, so both switch environments together.
     */
    public static void getNsBindData(Context context, HashMap<String, String> paramMap, RpcCallback<BizBindData> callback){
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        NsBusinessService nsBusinessService = rpcServiceFactory.newRpcService(NsBusinessService.class,
                getBindUrl());
        nsBusinessService.getNsBindData(paramMap,callback);
    }

    /**
     * Unlike getNsBindData, this targets the config base URL, and the callback receives the raw
     * response text.
     */
    public static void getNewConfig(Context context, HashMap<String, String> paramMap, RpcCallback<String> callback) {
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        NsBusinessService nsBusinessService = rpcServiceFactory.newRpcService(NsBusinessService.class,
                getConfigUrl());
        nsBusinessService.getConfig(paramMap,callback);
    }

    public static void unBind(Context context, HashMap<String, String> paramMap, RpcCallback<BizBindData> callback) {
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        NsBusinessService nsBusinessService = rpcServiceFactory.newRpcService(NsBusinessService.class,
                getBindUrl());
        nsBusinessService.unBind(paramMap,callback);
    }

    /**
     * Fixed, unsigned parameters for the new config request. A new map is returned on each call,
     * so callers can add entries without affecting other calls.
     */
    public static HashMap<String, String> createNewConfigParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "android");
        params.put("version", "1.0.1");
        params.put("sequence", "0");
        return params;
    }

    /**
     * Returns null when bindData or its nested bindData is missing, so callers must check before
     * sending. tempTel is added only when non-empty, so it is signed only when present, and sig is
     * computed before it is put.
     */
    public static HashMap<String, String> createBindParams(NsBindData bindData,String axbBindTel) {
        if(bindData == null || bindData.bindData == null){
            return null;
        }
        HashMap<String, String> nsBindParam = new HashMap<>();
        nsBindParam.put(PARAM_KEY_TOKEN, bindData.token);
        nsBindParam.put("tel", bindData.tel);
        if(!TextUtils.isEmpty(axbBindTel)) {
            nsBindParam.put("tempTel", axbBindTel);
        }
        nsBindParam.put("bindData", bindData.bindData.encodeData);
        nsBindParam.put(PARAM_KEY_SIG, renderSignatureStr(nsBindParam, SINGATURE));
        return nsBindParam;
    }

    public static HashMap<String, String> createPreCallParams(Context context,NsBindData bindData,String axbBindTel) {
        if(bindData == null || bindData.bindData == null){
            return null;
        }
        HashMap<String, String> nsBindParam = new HashMap<>();
        nsBindParam.put(PARAM_KEY_TOKEN, bindData.token);
        nsBindParam.put("tel", bindData.tel);
        String encryptTel = bindData.tel;
        //优先用修改后的号码，否则用原号码进行绑定
        String modifyTel = BindDataHelper.getInstance().getModifyTel(context, bindData.tel);
        if(!TextUtils.isEmpty(modifyTel)){
            nsBindParam.put("bindTel", modifyTel);
        }else{
            nsBindParam.put("bindTel", encryptTel);
        }
        if(!TextUtils.isEmpty(axbBindTel)) {
            nsBindParam.put("tempTel", axbBindTel);
        }
        nsBindParam.put("bindData", bindData.bindData.encodeData);
        nsBindParam.put(PARAM_KEY_SIG, renderSignatureStr(nsBindParam, SINGATURE));
        return nsBindParam;
    }

    /**
     * Ints are converted with String.valueOf, e.g. bizId 260 becomes "260". A null string such as
     * a missing cusId is stored as null but signed as the text null.
     */
    public static HashMap<String, String> createNsBindDataParams(String orderId, int bizId, int cityId, String drvTel
            , String drvDriverId, String cusTel, String cusId) {
        HashMap<String, String> bindParams = new HashMap<>();
        bindParams.put("oid"     , orderId); // 订单号
        bindParams.put("sid", String.valueOf(bizId));  // biz Id
        bindParams.put("cityId", String.valueOf(cityId));  // city Id
        bindParams.put("drvTel", drvTel); // 司机手机号
        bindParams.put("drvId", drvDriverId);  // 司机driver Id
        bindParams.put("cusTel", cusTel);   // 乘客手机号
        bindParams.put("cusId", cusId);   // 乘客id
        bindParams.put(PARAM_KEY_SIG, NsNetServiceUtil.renderSignatureStr(bindParams, SINGATURE));
        return bindParams;
    }

    /**
     * Base URL for bind, unbind, query, pre-call and sub-bind requests.
     */
    private static String getBindUrl() {
        return isUseTest ? NS_MIDDLE_TEST_URL : NS_URL_FOR_MIDDLE ;
    }

    /**
     * Base URL for both config endpoints, NsConfigService.getNsConfig and
     * NsBusinessService.getConfig.
     */
    private static String getConfigUrl() {
        return isUseTest ? NS_NEW_CONFIG_TEST_URL : NS_NEW_CONFIG_URL ;
    }
}
