/*
 * Builds GET urls by hand. appendParam adds one raw pair, and buildUrl joins a map as an encoded
 * query onto a base url. The buildUrlWith... methods first fill the map with common device, login
 * and location params. Both joins follow one rule: a url with no ? gets one, a url ending in ? or
 * & is extended directly, and otherwise & is inserted.
 */
package com.garvidor.didi.net;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.manager.DeviceIdManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.util.CryptoUtils;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

public class UrlUtils {
    /**
     * 在url上追加param
     */
    public static String appendParam(String url, String key, String value) {
        // The value is appended without URL encoding. For example, /api with a=1 gives /api?a=1,
        // and /api?x=2 gives /api?x=2&a=1. Both /api? and /api?x=2& take a=1 with no extra
        // separator.
        if (!url.contains("?")) {
            return url + "?" + key + "=" + value;
        } else {
            if (url.endsWith("?")) {
                return url + key + "=" + value;
            } else {
                if (url.endsWith("&")) {
                    return url + key + "=" + value;
                }

                return url + "&" + key + "=" + value;
            }
        }
    }

    public static String buildUrl(String url, HashMap<String, String> params) {
        int size = params.size();
        StringBuilder buffer = new StringBuilder();
        Set<String> keySet = params.keySet();
        int i = 0;
        for (String key : keySet) {
            String value = params.get(key);
            // Null and empty values are skipped, but i still counts them, so & follows every
            // written pair except the one at the last iteration position. If that last key has an
            // empty value, the query ends in &.
            if (!TextUtils.isEmpty(value)) {
                if (i < (size - 1)) {
                    // The one-argument URLEncoder.encode uses the platform default charset.
                    buffer.append(key).append("=").append(URLEncoder.encode(value)).append("&");
                } else if (i == (size - 1)) {
                    buffer.append(key).append("=").append(URLEncoder.encode(value));
                }
            }
            i++;
        }
        String paramsString = buffer.toString();

        // With an empty map paramsString is empty, so /api becomes /api?. HashMap order is
        // unspecified, so the order of pairs can vary between calls.
        String result = "";
        if (!url.contains("?")) {
            result = url + "?" + paramsString;
        } else {
            if (url.endsWith("?")) {
                result = url + paramsString;
            } else if (url.endsWith("&")) {
                result = url + paramsString;
            } else {
                result = url + "&" + paramsString;
            }
        }
        return result;
    }

    public static String buildUrlWithCommonParams(String url) {
        HashMap<String, String> commonParams = new HashMap<String, String>();
        // addCommonParams fills the map in place and returns nothing.
        addCommonParams(commonParams);
        return buildUrl(url, commonParams);
    }

    /**
     * 加参加公共参数
     *
     * @param url
     * @param params
     * @return
     */
    public static String buildUrlWithParams(String url, HashMap<String, String> params) {
        // A null map is replaced. Otherwise the common params are written into the caller's own
        // map and overwrite any key they share.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        addCommonParams(params);
        return buildUrl(url, params);
    }

    /**
     * The map must not be null. phone and appversion are put even when null or empty, and buildUrl
     * later drops such values from the query.
     */
    public static void addCommonParams(HashMap<String, String> params) {

        Context context = BaseApplication.getAppContext();

        String token = ImConfig.getInstance().getUserToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // The city id goes out twice, as cityid here and as traffic_router_tag below.
        String cityId = DriverInfoPrefs.getInstance(context).getDriverCityId();
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityid", cityId);
        }
        String phone = ImConfig.getInstance().getDriverPhone();
        params.put("phone", phone);
        params.put("maptype", "soso");

        // 设备时间
        long curTimeStamp = TimeUtils2.nowMillis();
        params.put("devicetime", curTimeStamp + "");

        String[] networkInfo = DeviceInfoUtil.getNetworkExtraAndSubtype();
        if (!TextUtils.isEmpty(networkInfo[1])) {
            params.put("networkType", networkInfo[1]);
        }

        String did = DeviceInfoUtil.getDeviceId(context);
        if (!TextUtils.isEmpty(did)) {
            params.put("imei", did);
        }

        String uuid = DeviceInfoUtil.buildDeviceFingerprint(context);
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }

        String appVersionName = DeviceInfoUtil.getAppVersionName();
        params.put("appversion", appVersionName);

        params.put("datatype", "2");

        String model = DeviceInfoUtil.getDeviceModel();
        if (!TextUtils.isEmpty(model)) {
            params.put("model", model);
        }

        int versionCode = DeviceInfoUtil.getAppVersionCode();
        int os = DeviceInfoUtil.getSdkVersion();
        params.put("version_code", versionCode+"");
        params.put("os", os+"");

        // Unlike RequestHelper, the coordinates go out as lng and lat.
        double mLongitude = LocateManager.getInstance().getLongitude(false);
        double mLatitude = LocateManager.getInstance().getLatitude();
        if (!StringUtil.isZeroCoordinate(mLongitude, mLatitude)) {
            params.put("lng", mLongitude + "");
            params.put("lat", mLatitude + "");
        }

        String uid = ImConfig.getInstance().getDriverId();
        String key = ImConfig.getInstance().getDriverPhone();
        String decryptUid = null;
        if (!TextUtils.isEmpty(uid)) {
            try {
                // This is the same decryption as in RequestHelper: a failure is printed and usrid
                // is left out.
                decryptUid = CryptoUtils.decrypt(uid, CryptoUtils.deriveKey(key));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (!TextUtils.isEmpty(decryptUid)) {
                params.put("usrid", decryptUid);
            }
        }

        String traffic_router_tag = DriverInfoPrefs.getInstance(context).getDriverCityId();
        if (!TextUtils.isEmpty(traffic_router_tag)) {
            params.put("traffic_router_tag", traffic_router_tag);
        }

        String a3Mark = DeviceIdManager.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(a3Mark)){
            params.put("a3_mark", a3Mark);
        }

    }
}
