/*
 * Builds the driver app's server requests as static methods. Each public method except getBaseUrl
 * creates a fresh Param, sets its url to getBaseUrl() plus an endpoint path (or to a
 * caller-supplied url in the two simple-GET helpers), picks a request type and fills its maps,
 * then hands it to RequestHelper.send with the caller's ResultCallback unless an early guard
 * returns first. GET builders put their values in param.params, while most POST builders use
 * param.headers, and images go in param.files. The class holds no state of its own: driver phone,
 * token, location, listening settings and registration data are read from ImConfig, LocateManager,
 * OrderSettings and RegisterPrefs when each builder runs. Logging and reporting builders pass a
 * null callback, so their outcome never reaches a caller.
 */
package com.garvidor.didi.net;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.RegisterPrefs;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.register.CertificateItem;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.HostConfigUtils;
import com.garvidor.didi.util.RsaUtils;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless set of request builders. No instance is created and nothing is cached between calls,
 * so two calls with the same arguments build two independent Param objects and two sends.
 */
public class ApiRequests
{

    // 请求接口根地址
    public static String getBaseUrl()
    {
        // The root is rebuilt on every call from HostConfigUtils, so a host change takes effect on
        // the next request without restarting anything. Only "api/v2/" is appended and no
        // separator is added, so a host value without a trailing slash would have the segment
        // joined straight onto it. Every endpoint path below is added after this root and ends in
        // '?'.
        StringBuilder sb = new StringBuilder();
        sb.append(HostConfigUtils.getInstance().getApiHost()).append("api/v2/");
        return sb.toString();
    }

    /**
     * 登录
     * 
     * @param phoneNum
     * @param password
     */
    public static void login(Context context, ResultCallback callback, String phoneNum, String password, String vcode,
            String yiLogin, String yiCode, String fc_session)
    {
        // Sends the login as a GET, so the phone number and password travel in the query
        // parameters given to RequestHelper. The password is placed in param.params exactly as the
        // caller passed it, with no RsaUtils call here, unlike changePwd and updatePwd.
        String url = getBaseUrl() + "d_login?";
        Param param = new Param();
        param.url = url;
        param.ip = password;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("usr", phoneNum);
        param.params.put("pwd", password);
        // The SMS verification code is optional and is left out entirely when null or empty, so a
        // plain password login sends no vcode key.
        if (!TextUtils.isEmpty(vcode))
        {
            param.params.put("vcode", vcode);
        }
        // 安卓系统类型
        param.params.put("ostype", "2");
        if (!TextUtils.isEmpty(yiLogin))
        {
            param.params.put("yilogin", yiLogin);
        }
        // 登录使用官方app还是正式app
        param.params.put("apptype", "2");
        // 是否同意服务协议和声明
        param.params.put("agree", "1");
        // 系统版本
        param.params.put("sysversion", DeviceInfoUtil.getOsVersion());
        // Unlike vcode, yilogin and fc_session, this field is guarded only against null: an empty
        // string is still sent as an empty yicode value.
        if (yiCode != null)
        {
            param.params.put("yicode", yiCode);
        }
        if (!TextUtils.isEmpty(fc_session))
        {
            param.params.put("fc_session", fc_session);
        }

        // Fixed values ostype, apptype and agree are sent on every login regardless of the
        // arguments; only the four optional fields vary between calls.
        RequestHelper.send(callback, param);
    }

    /**
     * 请求简单的get数据
     * 
     * @param ip
     * @param url
     */
    public static void requestSimpleGetData(ResultCallback callback, String ip, String url)
    {
        Param param = new Param();
        param.url = url;
        // Unlike the endpoint builders, the url is used exactly as passed and getBaseUrl is not
        // applied, and no params are added, so any query string must already be part of url. The
        // caller's ip value is passed through unchanged in param.ip.
        param.requestType = Param.RequestType.REQUEST_TYPE_SIMPLE_GET_DATA;
        param.ip = ip;

        RequestHelper.send(callback, param);
    }

    /**
     * Translates the listening options stored in a Bundle into the flat string map sent by
     * setListenModel. A missing Bundle key reads as 0 or 0.0, so an unset option is sent as "0"
     * or, for the fields handled specially below, as "-1". Keys in the Bundle and in the request
     * differ, for example model becomes listen_model and only_start_pre becomes listen_near_home.
     */
    private static void fillListenParams(HashMap<String, String> params, Bundle option)
    {
        // With either argument null the map is left untouched, so the caller still sends its own
        // phone and is_auto values but no listening fields.
        if (null == params || null == option)
        {
            return;
        }

        // 是否设置目的地
        double dstLng = 0.0;
        double dstLat = 0.0;
        // 接不顺路单(顺路接单)
        int bMate = 1;
        // The busy value selects which destination pair is used: 0 or 1 read destination_lng/lat,
        // 2 reads the on_board_ pair, and any other value keeps 0.0, which the longitude check
        // further down turns into "-1".
        int busy = option.getInt("busy");
        if (busy == 0 || busy == 1)
        {
            dstLng = option.getDouble("destination_lng");
            dstLat = option.getDouble("destination_lat");
        }
        else if (busy == 2)
        {
            // 忙时再顺路
            dstLng = option.getDouble("on_board_destination_lng");
            dstLat = option.getDouble("on_board_destination_lat");
        }

        // 预约起始时间
        if (option.getLong("reservation_start_time") > 0)
        {
            // 转为秒传给服务器
            params.put("reservation_start_time", (option.getLong("reservation_start_time") / 1000) + "");
        }
        else if (option.getLong("reservation_start_time") == 0)
        {
            // Reached only when reservation_start_time is exactly 0, which includes a missing key.
            // A positive value was sent above in seconds by integer division, e.g. 90500 ms gives
            // "90", and a negative value adds no key at all.
            params.put("reservation_start_time", "-1");
        }
        
        // 预约结束时间
        if (option.getLong("reservation_end_time") > 0)
        {
            // 转为秒传给服务器
            params.put("reservation_end_time", (option.getLong("reservation_end_time") / 1000) + "");
        }
        else if (option.getLong("reservation_end_time") == 0)
        {
            // Same three-way rule as the start time: positive becomes whole seconds, zero or
            // missing becomes "-1", and negative leaves reservation_end_time out of the request.
            params.put("reservation_end_time", "-1");
        }

        // 约车模式
        params.put("listen_model", option.getInt("model") + "");
        // 听单方式
        params.put("listen_method", option.getInt("listen_method") + "");
        
        // Zero, negative or missing limits are all collapsed to "-1"; a positive limit such as 5
        // is sent as "5".
        if (option.getInt("real_time_limit") <= 0)
        {
            params.put("real_time_limit", "-1");
        }
        else
        {
            params.put("real_time_limit", option.getInt("real_time_limit") + "");
        }
        
        // Only the longitude decides whether a destination counts as set: any dstLng between -0.1
        // and 0.1 sends both coordinates as "-1" whatever the latitude holds. For example busy 1
        // with destination_lng 116.4 and destination_lat 39.9 sends "39.9" and "116.4", while busy
        // 3 keeps both at 0.0 and sends "-1".
        if (Math.abs(dstLng - 0.0) < 0.1)
        {
            // 非顺路模式，目的地传-1
            params.put("destination_lat", "-1");
            params.put("destination_lng", "-1");
        }
        else
        {
            // 无论那种顺路模式都传目的地
            params.put("destination_lat", dstLat + "");
            params.put("destination_lng", dstLng + "");
        }

        // 是否接不顺路单
        params.put("busy", busy + "");

        // bMate starts at 1 and is never changed in this method, so b_mate is sent as "1" on every
        // call.
        params.put("b_mate", bMate + "");

        // 只听起点顺路单
        params.put("listen_near_home", option.getInt("only_start_pre") + "");
        // 到家模式
        params.put("go_home", option.getInt("go_home") + "");

        // 分单类型
        params.put("assign_type", option.getInt("assign_type") + "");
        // The fastcar request key is filled from the Bundle key fastcar_sw; like the other getInt
        // reads it is "0" when that key is absent.
        params.put("fastcar", option.getInt("fastcar_sw") + "");
        // 自动听单 或抢单 0为关闭 1为开启
        params.put("auto_grab_flag", option.getInt("auto_grab_flag") + "");
    }


    /**
     * 接口化，设置在线状态
     */
    public static void setOnlineStatus(ResultCallback callback, boolean isOnline)
    {
        // Sends only the online flag; the driver identity is not added here, so any identification
        // must come from RequestHelper or the session.
        String url = getBaseUrl() + "d_setonlinestatus?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        // Maps the boolean to the strings "1" and "0"; there is no third state.
        if (isOnline)
        {
            param.params.put("is_online", "1");
        }
        else
        {
            param.params.put("is_online", "0");
        }
        RequestHelper.send(callback, param);
    }

    // 司机听单模式
    public static void setListenModel(ResultCallback callback, String orderID, Bundle option, int is_auto)
    {
        // Sends the driver's listening mode. The phone comes from ImConfig at call time and
        // is_auto is passed as a number string, then the Bundle options are flattened by
        // fillListenParams.
        String url = getBaseUrl() + "d_setlistenmodel?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", ImConfig.getInstance().getDriverPhone());
        param.params.put("is_auto", is_auto + "");
        // A null option skips all listening fields, leaving only phone and is_auto in the request.
        if (null != option)
        {
            fillListenParams(param.params, option);
            //客流参数大于0才拉
            int carryPsgState = option.getInt("carry_psg_state", 0);
            // carry_psg_state defaults to 0 when absent, and only values above 0 are sent, so 0
            // and negative values leave the key out.
            if (carryPsgState > 0) {
                param.params.put("carry_psg_state", carryPsgState + "");
            }
        }
        // The order id is carried in param.ip only; it is not added to the query parameters.
        param.ip = orderID;
        // 默认重试三次
        param.retryCount = 3;
        // Along with the retry count, this builder sets useCache and a method name;
        // getStriveStatus is the only other builder here that sets useCache, and this is the only
        // one that sets method.
        param.useCache = true;
        param.method = "setOrderMode";
        RequestHelper.send(callback, param);
    }

    /**
     * 获取config
     */
    public static void getConfig(ResultCallback callback)
    {
        // Requests the remote configuration. The stored config version is read from ServerConfig,
        // so once a version is saved the server receives it on the next call.
        String url = getBaseUrl() + "d_getconfig?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        String version = ServerConfig.getInstance().getVersion();
        // With no stored version, for instance before any config has been saved, the version key
        // is omitted rather than sent empty.
        if (!TextUtils.isEmpty(version))
        {
            param.params.put("version", version);
        }
        // 安装app类型
        param.params.put("apptype", "2");
        // 司机手机号
        param.params.put("phone", ImConfig.getInstance().getDriverPhone());
        // 操作系统类型
        param.params.put("ostype", "2");
        // 投诉配置版本
        param.params.put("complaint_version", "1");

        RequestHelper.send(callback, param);
    }

    /**
     * 发送忘记密码验证码
     */
    public static void sendChangePwdSmsCode(String phone, ResultCallback callback)
    {
        // Shares the d_getsmscode endpoint with sendYiLoginSmsCode and sendNewRegisterSmsCode; the
        // three differ only in the api value, which here is "changepwd".
        String url = getBaseUrl() + "d_getsmscode?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", phone);
        // 请求接口标识
        param.params.put("api", "changepwd");

        RequestHelper.send(callback, param);
    }

    /**
     * 发送快捷登录验证码
     * 
     * @param phone
     * @param callback
     */
    public static void sendYiLoginSmsCode(String phone, ResultCallback callback)
    {
        // Same request as the password-change code except that api is "yilogin", the value
        // matching the quick-login flow in login.
        String url = getBaseUrl() + "d_getsmscode?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", phone);
        param.params.put("api", "yilogin");

        RequestHelper.send(callback, param);
    }

    /**
     * 修改密码
     */
    public static void changePwd(String phone, String smsCode, String newPwd, ResultCallback callback)
    {
        // Resets the password with an SMS code. The phone and code are sent as given, while only
        // the new password is passed through RsaUtils.encryptRsa before being placed in the map.
        String url = getBaseUrl() + "d_changepwd?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", phone);
        // smsCode
        param.params.put("sms_code", smsCode);
        // newPwd
        param.params.put("new_pwd", RsaUtils.encryptRsa(newPwd));

        RequestHelper.send(callback, param);
    }

    /**
     * 获取启动图和广告图
     * 
     * @param callback
     */
    public static void getDayInfo(ResultCallback callback)
    {
        // Fetches the splash and ad images. The screen size lets the server pick images for the
        // device.
        String url = getBaseUrl() + "d_getdayinfo?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        // 屏幕尺寸
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The size key is sent only when both dimensions are positive, in height_width order, e.g.
        // a 1080 by 1920 portrait screen gives "1920_1080". The values written are read again from
        // ScreenUtils rather than taken from the local variables.
        if (screenWidth > 0 && screenHeight > 0)
        {
            param.params.put("size", ScreenUtils.getScreenHeight() + "_" + ScreenUtils.getScreenWidth());
        }
        // 安卓系统类型
        param.params.put("ostype", "2");

        RequestHelper.send(callback, param);
    }

    /**
     * 获取订单列表
     */
    public static void getOrderList(int page, ResultCallback callback)
    {
        // The page number is sent both as the page parameter and in param.ip, so the value is
        // carried next to the request as well as in the query.
        String url = getBaseUrl() + "d_orderlist?";
        Param param = new Param();
        param.ip = page + "";
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("page", page + "");

        RequestHelper.send(callback, param);
    }

    /**
     * 获取已支付订单列表
     * @param callback
     */
    public static void getPaidOrderList(ResultCallback callback, int page)
    {
        // Same endpoint and page handling as getOrderList, with the extra pay_status of "1" as the
        // only difference.
        String url = getBaseUrl() + "d_orderlist?";
        Param param = new Param();
        param.ip = page + "";
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("page", page + "");
        param.params.put("pay_status", "1");
        RequestHelper.send(callback, param);
    }

    /**
     * 获取订单详情
     */
    public static void getOrderDetail(ResultCallback callback, String orderId, String priceInfo, int order_status,
            int isFastcar)
    {
        // Fetches one order's details with a retry count of 3 set on the Param.
        String url = getBaseUrl() + "d_getorderdetail?";
        Param param = new Param();
        param.url = url;
        param.retryCount = 3;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("oid", orderId);
        param.params.put("is_fastcar", isFastcar + "");
        // The price info argument is sent under the trip_id key, and only when it is non-empty; an
        // empty or null value omits the key.
        if (!TextUtils.isEmpty(priceInfo))
        {
            param.params.put("trip_id", priceInfo);
        }
        // 给服务器传订单状态，
        param.params.put("order_status", order_status + "");

        RequestHelper.send(callback, param);
    }

    /**
     * 在应用内执行url，返回数据
     */
    public static void requestUrlSimpleGet(String url, ResultCallback callback)
    {
        // Same request as requestSimpleGetData, but the url itself is also stored in param.ip
        // instead of a separate value.
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_SIMPLE_GET_DATA;
        param.ip = url;

        RequestHelper.send(callback, param);
    }

    /**
     * 订单投诉
     * @param oid
     * @param complaint_type
     * @param complaint_txt
     * @param callback
     */
    public static void sendComplaint(String oid, int complaint_type, String complaint_txt, ResultCallback callback)
    {
        // Sends the complaint as a GET, so the free text goes in the query parameters unmodified;
        // complaint_type is sent as its number string.
        String url = getBaseUrl() + "d_complaint?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("oid", oid);
        param.params.put("complaint_type", complaint_type + "");
        param.params.put("complaint_txt", complaint_txt);
        
        RequestHelper.send(callback, param);
    }
    

    /**
     * 公用接口 - 确认新的注册短信验证码业务的短信有效性，多业务统一使用接口
     */
    public static void confirmNewRegisterSmsCode(String phone, String smscode, ResultCallback callback)
    {
        // First of the POST builders under d_register. Its values are placed in param.headers
        // instead of param.params, as in the other POST builders below except uploadLog and
        // getAppList.
        String url = getBaseUrl() + "d_register/new_confirm_smscode?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("phone", phone);
        param.headers.put("smscode", smscode);

        RequestHelper.send(callback, param);
    }

    /**
     * 公用接口 - 改绑手机获取短信验证码
     */
    public static void changePhoneGetSmsCode(ResultCallback callback, String token, String phone,
            String old_smscode)
    {
        // The caller's token is sent under the header key "api", not "token", together with the
        // new phone and the code sent to the old number.
        String url = getBaseUrl() + "d_register/new_change_phone_getsmscode?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("api", token);
        param.headers.put("phone", phone);
        param.headers.put("old_smscode", old_smscode);
        
        RequestHelper.send(callback, param);
    }

    /**
     * 公用接口 - 确认新的改绑手机短信验证码的短信有效性，新旧两个电话都需要验证，多业务统一使用接口
     */
    public static void confirmChangePhone(ResultCallback callback, String token, String phone, String smscode,
            String old_smscode)
    {
        // Confirms the phone change by sending both codes at once: smscode for the new phone and
        // old_smscode for the old one, plus the token under the key "api".
        String url = getBaseUrl() + "d_register/new_change_phone_confirm?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("api", token);
        param.headers.put("phone", phone);
        param.headers.put("smscode", smscode);
        param.headers.put("old_smscode", old_smscode);

        RequestHelper.send(callback, param);
    }

    /**
     * 公用接口 - 检测应用更新接口
     */
    public static void checkAppUpdate(ResultCallback callback, String md5)
    {
        // The md5 argument is sent as given; the other fields describe the device at call time,
        // with app_memory being the memory class in megabytes as a number string.
        String url = getBaseUrl() + "d_appupdate?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", ImConfig.getInstance().getDriverPhone());
        param.params.put("apptype", "2");
        param.params.put("sysversion", DeviceInfoUtil.getOsVersion());
        param.params.put("md5", md5);
        String mem = DeviceInfoUtil.getMemoryClassMb() + "";
        param.params.put("app_memory", mem);
        String netType = DeviceInfoUtil.getNetworkTypeName();
        // A null or empty network type name leaves current_net out of the request rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(netType))
        {
            param.params.put("current_net", netType);
        }

        RequestHelper.send(callback, param);
    }

    /**
     * 公用接口 - 更新密码
     */
    public static void updatePwd(ResultCallback callback, String old_pwd, String new_pwd)
    {
        // Each password is encrypted on its own by RsaUtils.encryptRsa, so the server receives two
        // separate ciphertexts; no phone or token is added here.
        String url = getBaseUrl() + "d_updatepwd?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("old_pwd", RsaUtils.encryptRsa(old_pwd));
        param.params.put("new_pwd", RsaUtils.encryptRsa(new_pwd));

        RequestHelper.send(callback, param);
    }

    /**
     * 反馈
     */
    public static void sendFeedback(ResultCallback callback, String content)
    {
        // The user token and feedback text are both placed in param.headers of a POST; the text is
        // sent as given.
        String url = getBaseUrl() + "d_feedback?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("token", ImConfig.getInstance().getUserToken());
        param.headers.put("feedback", content);

        RequestHelper.send(callback, param);
    }

    /**
     * 公用接口 - 上传日志文件api
     */
    public static void uploadLog(ResultCallback callback, String filePath)
    {
        // The file to upload is passed by path in param.tag together with the POST_FILE type,
        // while the driver phone goes in param.params rather than in headers.
        String url = getBaseUrl() + "d_upload_log?";
        Param param = new Param();
        param.url = url;
        param.tag = filePath;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST_FILE;
        param.params.put("phone", ImConfig.getInstance().getDriverPhone());

        RequestHelper.send(callback, param);
    }

    /**
     * 上报app监控信息
     */
    public static void reportAppCheck(String appCheckInfo)
    {
        // Null or empty monitoring info returns before any Param is built, so nothing is sent and
        // no callback exists to be told.
        if (TextUtils.isEmpty(appCheckInfo))
        {
            return;
        }
        String url = getBaseUrl() + "d_app_check?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("phone", ImConfig.getInstance().getDriverPhone());
        param.headers.put("app_check", appCheckInfo);

        // Sent with a null callback, so the server's reply or a failure is not reported back to
        // the caller.
        RequestHelper.send(null, param);
    }

    /**
     * 上报助手app运行状态
     * 
     * @param appName
     * @param oid
     * @param phone
     * @param token
     */
    public static void reportAssistAppCheck(String appName, String oid, String phone, String token)
    {
        // Posts to the same d_app_check endpoint as reportAppCheck but under assist_ header keys;
        // unlike reportAppCheck there is no empty check, so all four keys are added even when
        // their values are empty or null.
        String url = getBaseUrl() + "d_app_check?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("assist_app", appName);
        param.headers.put("assist_oid", oid);
        param.headers.put("assist_phone", phone);
        param.headers.put("assist_token", token);

        RequestHelper.send(null, param);
    }

    /**
     * 获取帐户收入列表
     */
    public static void getTransactions(ResultCallback callback, long time, int nItemsCount, int type)
    {
        // Pages through income records: the time argument is sent as startid and nItemsCount as
        // reqno. The type is stored only in param.ip and is not part of the query.
        String url = getBaseUrl() + "d_gettransactions?";
        Param param = new Param();
        param.url = url;
        param.ip = type + "";
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("startid", time + "");
        param.params.put("reqno", nItemsCount + "");

        RequestHelper.send(callback, param);
    }
    
    /**
     * 获取快车流水
     * @param callback
     * @param time
     * @param nItemsCount
     * @param type
     */
    public static void getKuaicheTransactions(ResultCallback callback, long time, int nItemsCount, int type)
    {
        // Same paging shape as getTransactions against the d_kuaiche_trans endpoint, using
        // String.valueOf instead of string concatenation, which gives the same text.
        String url = getBaseUrl() + "d_kuaiche_trans?";
        Param param = new Param();
        param.url = url;
        param.ip = String.valueOf(type);
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("startid", String.valueOf(time));
        param.params.put("reqno", String.valueOf(nItemsCount));

        RequestHelper.send(callback, param);
    }

    /**
     * 验证储蓄卡有效
     * 
     * @param callback
     * @param bankCardNo
     * @param userName
     * @param moneyAmount
     * @param pwd
     */
    public static void checkBankCard(ResultCallback callback, String bankCardNo, String userName, float moneyAmount,
            String pwd)
    {
        String url = getBaseUrl() + "d_checkbankcard?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        // All card fields are first joined into one query-style string and then RSA-encrypted as a
        // single card_info value, so the server must decrypt it before reading any field. The
        // float amount is appended with Java's float formatting, e.g. 100f becomes "100.0" and
        // 12.5f becomes "12.5".
        final StringBuilder cardInfo = new StringBuilder();
        cardInfo.append("card_no=").append(bankCardNo).append("&driver_name=").append(userName).append("&amount=")
                .append(moneyAmount).append("&password=").append(pwd);
        param.params.put("card_info", RsaUtils.encryptRsa(cardInfo.toString()));

        RequestHelper.send(callback, param);
    }

    /**
     * 申请提现
     * 
     * @param callback
     * @param bankCardNo
     * @param userName
     * @param moneyAmount
     * @param pwd
     * @param bankId
     */
    public static void applyWithdraw(ResultCallback callback, String bankCardNo, String userName, int moneyAmount,
            String pwd, int bankId)
    {
        String url = getBaseUrl() + "d_applywithdraw?";
        // Same card_info string as checkBankCard plus a serial field taken from bankId; the amount
        // here is an int, so 100 is written as "100" with no decimal part.
        final StringBuilder cardInfo = new StringBuilder();
        cardInfo.append("card_no=").append(bankCardNo).append("&driver_name=").append(userName).append("&amount=")
                .append(moneyAmount).append("&password=").append(pwd).append("&serial=").append(bankId);
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("card_info", RsaUtils.encryptRsa(cardInfo.toString()));
        RequestHelper.send(callback, param);
    }

    /**
     * 申请快车提现服务
     * @param callback
     */
    public static void requestKuaicheWithdrawPermit(ResultCallback callback)
    {
        // Asks whether a fast-car withdrawal is permitted, sending only the user token in a POST.
        String url = getBaseUrl() + "d_kuaiche_withdraw_permit?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("token", ImConfig.getInstance().getUserToken());

        RequestHelper.send(callback, param);
    }
    
    /**
     * 申请快车提现
     * @param callback
     * @param bankCardNo
     * @param userName
     * @param moneyAmount
     * @param password
     * @param bankId
     */
    public static void submitKuaicheWithdraw(ResultCallback callback, String bankCardNo, String userName, 
            float moneyAmount, String password, int bankId)
    {
        String url = getBaseUrl() + "d_kuaiche_withdraw?";
        // Builds the same card string as applyWithdraw but with a float amount, so 50 is written
        // as "50.0". The ciphertext goes in param.headers under cardInfo of a POST, instead of
        // card_info in query parameters.
        StringBuilder cardInfo = new StringBuilder(1024);
        cardInfo.append("card_no=").append(bankCardNo).append("&driver_name=").append(userName)
            .append("&amount=").append(moneyAmount).append("&password=").append(password)
            .append("&serial=").append(bankId);
        String cardEncrpt = RsaUtils.encryptRsa(cardInfo.toString());
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("cardInfo", cardEncrpt);
        param.headers.put("token", ImConfig.getInstance().getUserToken());
        
        RequestHelper.send(callback, param);
    }

    /**
     * 获取地点提示信息接口
     * 
     * @param callback
     * @param queryTx
     * @param city
     * @param isForbidden
     */
    public static void getPlaceSuggestion(ResultCallback callback, String queryTx, String city, boolean isForbidden)
    {
        // Fetches place suggestions for the query text in the given city. The driver's current
        // position is added when LocateManager reports a location that
        // StringUtil.isInvalidLocation accepts; otherwise lng and lat are left out and only city,
        // query, phone and addrtype are sent.
        String url = getBaseUrl() + "d_placesuggestion?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("city", city);
        param.params.put("query", queryTx);
        param.params.put("phone", ImConfig.getInstance().getDriverPhone());
        double lng = LocateManager.getInstance().getLongitude(true);
        double lat = LocateManager.getInstance().getLatitude();
        if (!StringUtil.isInvalidLocation(lng, lat))
        {
            param.params.put("lng", lng + "");
            param.params.put("lat", lat + "");
        }
        param.params.put("addrtype", "1");

        RequestHelper.send(callback, param);
    }

    /**
     * 获取地点推荐基本信息接口
     */
    public static void getAddrRecommend(ResultCallback callback, int isOnline, boolean isForbidden)
    {
        // The int isOnline is sent as qtype as given, and shunfengchedriver is added only when
        // isForbidden is true.
        String url = getBaseUrl() + "d_addrrecommend?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("qtype", isOnline + "");
        if (isForbidden)
        {
            param.params.put("shunfengchedriver", "1");
        }
        double lng = LocateManager.getInstance().getLongitude(true);
        double lat = LocateManager.getInstance().getLatitude();
        // Position is taken at the moment of the call; a location rejected by
        // StringUtil.isInvalidLocation omits both coordinates rather than sending zeros.
        if (!StringUtil.isInvalidLocation(lng, lat))
        {
            param.params.put("lng", lng + "");
            param.params.put("lat", lat + "");
        }

        RequestHelper.send(callback, param);
    }

    /**
     * 使按钮执行上报的接口
     */
    public static void reportOrder(ResultCallback callback, String did, String oid, int isFastcar)
    {
        // The did argument is sent under the key phone, not did.
        String url = getBaseUrl() + "d_report?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", did);
        param.params.put("oid", oid);
        param.params.put("is_fastcar", isFastcar + "");

        RequestHelper.send(callback, param);
    }

    /**
     * 设置偏好地址和时间段
     * 
     * @param address
     *            偏好地址
     * @param lng
     *            地址经度
     * @param lat
     *            地址维度
     * @param onlyStartPre
     *            只听起点接单
     * @param timeonStart
     *            开启顺路单时间段
     * @param timeonEnd
     * @param timeoffStart
     *            关闭顺路单时间段
     * @param timeoffEnd
     */
    public static void setPreferAddress(ResultCallback callback, String address, String lng, String lat,
            int onlyStartPre, String timeonStart, String timeonEnd, String timeoffStart, String timeoffEnd)
    {
        // The address key is always added, even when empty or null, but the coordinates go with it
        // only for a non-empty address. onlyStartPre is sent as adsIsRecommend, and the four time
        // strings are passed through unchanged.
        String url = getBaseUrl() + "d_setprefer/address?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("address", address);
        if (!TextUtils.isEmpty(address))
        {
            param.params.put("lng", lng);
            param.params.put("lat", lat);
        }
        param.params.put("adsIsRecommend", onlyStartPre + "");
        param.params.put("ton_start", timeonStart);
        param.params.put("ton_end", timeonEnd);
        param.params.put("toff_start", timeoffStart);
        param.params.put("toff_end", timeoffEnd);

        RequestHelper.send(callback, param);
    }

    /**
     * 为推送成功的查看回流率上报接口
     * 
     * @param callback
     * @param type
     * @param orderId
     */
    public static void pushRelation(ResultCallback callback, int type, String orderId, boolean isPush, int isFastcar)
    {
        // push_type is present only when isPush is true; type, oid and is_fastcar are sent on
        // every call.
        String url = getBaseUrl() + "d_push_relation?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        if (isPush) // 如果有推送，传入push_type字段
        {
            param.params.put("push_type", "1");
        }
        param.params.put("type", "" + type);
        param.params.put("oid", orderId);
        param.params.put("is_fastcar", isFastcar + "");
        // A new Bundle carries the type under pushRelationType and the order id under orderID next
        // to the query values, so they travel with the Param itself.
        param.bundle = new Bundle();
        param.bundle.putInt("pushRelationType", type);
        param.bundle.putString("orderID", orderId);

        RequestHelper.send(callback, param);
    }

    /**
     * 抢单
     * 
     * @param callback
     * @param broadcastId
     * @param srcOid
     * @param oid
     * @param seqOid1
     * @param seqOid2
     * @param authKey
     * @param validateTip
     * @param tip1
     * @param assignType
     * @param isFastcar
     * @param pushToken
     * @param showDiffPrice
     */
    public static void striveTender(ResultCallback callback, String broadcastId, String srcOid, String oid,
            String seqOid1, String seqOid2, String authKey, float validateTip, float tip1, int assignType,
            int isFastcar, String pushToken, int showDiffPrice)
    {
        // Sends an order grab. srcOid is stored in param.ip and sent as oid, while the oid
        // argument is sent as oid2, so the argument names do not match the request keys.
        String url = getBaseUrl() + "d_strivetender?";
        Param param = new Param();
        param.url = url;
        param.ip = srcOid;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("broadcastid", broadcastId);
        param.params.put("is_fastcar", isFastcar + "");
        // The push token and each of the four order ids are optional and are omitted when empty;
        // key and tip are sent on every call.
        if (!TextUtils.isEmpty(pushToken))
        {
            param.params.put("push_token", pushToken);
        }
        param.params.put("history_num", showDiffPrice + "");
        if (!TextUtils.isEmpty(srcOid))
        {
            param.params.put("oid", srcOid);
        }
        if (!TextUtils.isEmpty(oid))
        {
            param.params.put("oid2", oid);
        }
        if (!TextUtils.isEmpty(seqOid1))
        {
            param.params.put("seqoid1", seqOid1);
        }
        if (!TextUtils.isEmpty(seqOid2))
        {
            param.params.put("seqoid2", seqOid2);
        }
        param.params.put("key", authKey);
        param.params.put("tip", validateTip + "");
        // tip2 is added only for a positive tip1, so a zero or negative second tip leaves the key
        // out.
        if (tip1 > 0)
        {
            param.params.put("tip2", tip1 + "");
        }
        param.params.put("assign_type", "" + assignType);

        // 听单设置
        OrderSettings os = OrderSettings.getInstance();
        // The listening settings are read from OrderSettings at the moment of the grab and sent
        // only as "0"/"1" flags, not as the values themselves, unlike setListenModel.
        int distanceMax = os.getOrderDist();
        double destination_lat = os.getSyncDestLat();
        double destination_lng = os.getSyncDestLng();
        long reservation_start_time = os.getAsyncFromTime();
        long reservation_end_time = os.getAsyncToTime();
        // A maximum distance of 0 or less gives real_time_limit "0"; any positive distance, e.g.
        // 3, gives "1".
        if (distanceMax <= 0)
        {
            param.params.put("real_time_limit", "0");
        }
        else
        {
            param.params.put("real_time_limit", "1");
        }
        // The destination counts as set only when both coordinates are above 0, so a negative
        // longitude or latitude sends real_destination "0".
        if (destination_lng > 0 && destination_lat > 0)
        {
            param.params.put("real_destination", "1");
        }
        else
        {
            param.params.put("real_destination", "0");
        }
        // reservation_time is "0" only when both times are 0 or less; a positive start or a
        // positive end alone is enough for "1".
        if (reservation_start_time <= 0 && reservation_end_time <= 0)
        {
            param.params.put("reservation_time", "0");
        }
        else
        {
            param.params.put("reservation_time", "1");
        }
        // listen mode sends order_pattern "listen" and any other mode sends "look"; there is no
        // third value.
        if (OrderSettings.getInstance().isListenPattern())
        {
            param.params.put("order_pattern", "listen");
        }
        else
        {
            param.params.put("order_pattern", "look");
        }

        RequestHelper.send(callback, param);
    }

    /**
     * 获取抢单状态
     * @param callback
     * @param broadcastId
     * @param oid
     * @param oid2
     * @param maxAge
     * @param isFastcar
     */
    public static void getStriveStatus(ResultCallback callback, String broadcastId, String oid, String oid2,
            long maxAge, int isFastcar)
    {
        // Polls the result of a grab. It sets a single retry, enables useCache and passes the
        // caller's maxAge into the Param; oid is stored in param.ip and sent in the query.
        String url = getBaseUrl() + "d_getstrivestatus?";
        Param param = new Param();
        param.url = url;
        param.ip = oid;
        param.retryCount = 1;
        param.useCache = true;
        param.maxAge = maxAge;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        // broadcastid and oid2 are optional and omitted when empty, while oid and is_fastcar are
        // sent on every call.
        if (!TextUtils.isEmpty(broadcastId))
        {
            param.params.put("broadcastid", broadcastId);
        }
        param.params.put("oid", oid);
        param.params.put("is_fastcar", isFastcar + "");
        if (!TextUtils.isEmpty(oid2))
        {
            param.params.put("oid2", oid2);
        }

        RequestHelper.send(callback, param);
    }

    /**
     * 接口化 - 到达乘客家
     */
    public static void reportArrived(ResultCallback callback, String invoiceId, String oid, String startLng,
            String startLat, int isFastcar)
    {
        // Reports arrival at the pickup point. The coordinates are the caller's strings, not the
        // current location from LocateManager.
        String url = getBaseUrl() + "d_arrived?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        // The invoice id is checked only for null, so an empty string is still sent as trip_id.
        if (invoiceId != null)
        {
            param.params.put("trip_id", invoiceId);
        }
        param.params.put("oid", oid);
        param.params.put("lng", startLng);
        param.params.put("lat", startLat);
        param.params.put("is_fastcar", isFastcar + "");

        RequestHelper.send(callback, param);
    }

    /**
     * 接口化 - 临近乘客家
     */
    public static void reportNearby(ResultCallback callback, String invoiceId, String oid, String startLng,
            String startLat, int isFastcar)
    {
        // Same fields and null check as reportArrived; only the endpoint path differs.
        String url = getBaseUrl() + "d_nearby?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        if (invoiceId != null)
        {
            param.params.put("trip_id", invoiceId);
        }
        param.params.put("oid", oid);
        param.params.put("lng", startLng);
        param.params.put("lat", startLat);
        param.params.put("is_fastcar", isFastcar + "");

        RequestHelper.send(callback, param);
    }

    /**
     * 接口化 - 乘客下车
     */
    public static void reportGetOff(ResultCallback callback, String invoiceId, String oid, int states, int isFastcar)
    {
        // Reports the passenger leaving the car. Unlike reportArrived, the position is read from
        // LocateManager at call time, and the states argument is sent as carpool_status.
        String url = getBaseUrl() + "d_getoff?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        if (invoiceId != null)
        {
            param.params.put("trip_id", invoiceId);
        }
        param.params.put("oid", oid);
        param.params.put("lng", LocateManager.getInstance().getLongitude(true) + "");
        param.params.put("lat", LocateManager.getInstance().getLatitude() + "");
        param.params.put("is_fastcar", isFastcar + "");
        param.params.put("carpool_status", states + "");
        param.params.put("is_fastcar", isFastcar + "");

        RequestHelper.send(callback, param);
    }

    /**
     * 接口化-获取现金
     */
    public static void getCash(ResultCallback callback, String invoiceID, String orderID)
    {
        // Both ids are sent as given, including null; there is no optional handling here.
        String url = getBaseUrl() + "d_getcash?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;

        param.params.put("trip_id", invoiceID);
        param.params.put("oid", orderID);

        RequestHelper.send(callback, param);
    }

    /**
     * 接口化 - 线上支付
     */
    public static void letPay(ResultCallback callback, String orderID, float price, float editPrice)
    {
        // Sends the fare with is_update "0". Floats are turned into text by string concatenation,
        // e.g. 12.5f becomes "12.5" and 30f becomes "30.0".
        String url = getBaseUrl() + "d_letpay?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;

        param.params.put("oid", orderID);
        param.params.put("fare", price + "");
        param.params.put("other", editPrice + "");
        param.params.put("is_update", "0");

        RequestHelper.send(callback, param);
    }
    
    /**
     * 线上支付，附带当前位置和时间戳
     * @param callback
     * @param oid
     * @param tolRoutePrice
     * @param payload
     * @param payTime
     * @param details
     */
    public static void letPayWithExtras(ResultCallback callback, String oid,
            float tolRoutePrice, String payload, long payTime, Map<String, String> details)
    {
        // Payment request for fast-car orders, with is_fastcar fixed at "1" and the current
        // position and pay time attached as the drop-off point.
        String url = getBaseUrl() + "d_letpay?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("oid", oid);
        param.params.put("fare", tolRoutePrice + "");
        param.params.put("is_update", "0");
        param.params.put("is_fastcar", "1");
        param.params.put("payload", payload);
        param.params.put("dest_lng", LocateManager.getInstance().getLongitude(false) + "");
        param.params.put("dest_lat", LocateManager.getInstance().getLatitude() + "");
        param.params.put("dest_timestamp", payTime + "");
        // Entries of details are copied in last, so a key that matches a fixed one, such as fare
        // or oid, replaces the value set above. details must be non-null; an empty map adds
        // nothing.
        for (String key : details.keySet())
        {
            param.params.put(key, details.get(key));
        }
        
        RequestHelper.send(callback, param);
    }
    
    /***
     * 发起拨打电话时候传此日志
     */
    public static void logCallFromDriver(String phonetarget, String oid, int isFastcar)
    {
        // Four builders post to onlinelog and differ only in the type value and the extra fields.
        // This one records an outgoing call with source and target phones and the current
        // position.
        String url = getBaseUrl() + "onlinelog?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("type", "callfromdriver");
        param.params.put("phonesrc", ImConfig.getInstance().getDriverPhone());
        param.params.put("phonetarget", phonetarget);
        param.params.put("oid", oid);
        param.params.put("is_fastcar", isFastcar + "");
        param.params.put("lat", LocateManager.getInstance().getLatitude() + "");
        param.params.put("lng", LocateManager.getInstance().getLongitude(false) + "");

        // Null callback: the log is sent without any result returned to the caller.
        RequestHelper.send(null, param);
    }

    /**
     * 点击私信进入IM时候传
     * @param oid
     * @param isFastcar
     */
    public static void logImClick(String oid, int isFastcar)
    {
        // Records opening the messaging screen for an order; the driver id is read from ImConfig
        // when the method runs.
        String url = getBaseUrl() + "onlinelog?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("type", "taxi_driver_im_clk");
        param.params.put("oid", oid);
        param.params.put("is_fastcar", isFastcar + "");
        // 司机id
        param.params.put("did", ImConfig.getInstance().getDriverId());
        param.params.put("lat", LocateManager.getInstance().getLatitude() + "");
        param.params.put("lng", LocateManager.getInstance().getLongitude(false) + "");

        RequestHelper.send(null, param);
    }
    
    /**
     * 公告点击日志
     * @param announceVal
     */
    public static void logMsgClick(BaseAnnounce announceVal)
    {
        // Without a stored driver id nothing is logged, so clicks before login produce no request.
        String did = ImConfig.getInstance().getDriverId();
        if (TextUtils.isEmpty(did))
        {
            return;
        }
        
        String url = getBaseUrl() + "onlinelog?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("did", did);
        param.params.put("type", "msgclick");
        // The receive time comes from the announcement object, while the click time is taken from
        // TimeUtils2 at the moment of logging.
        param.params.put("receivetime", announceVal.getReceiveTime() + "");
        param.params.put("clicktime", TimeUtils2.nowMillis() + "");
        param.params.put("msgtitle", announceVal.getTitle());

        RequestHelper.send(null, param);
    }
    
    /**
     * 获取启动信息
     * @param callback
     */
    public static void getStartInfo(ResultCallback callback)
    {
        // Same screen-size handling as getDayInfo: size in height_width order, sent only when both
        // dimensions are positive.
        String url = getBaseUrl() + "d_start?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        // 屏幕尺寸
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (screenWidth > 0 && screenHeight > 0)
        {
            param.params.put("size", ScreenUtils.getScreenHeight() + "_" + ScreenUtils.getScreenWidth());
        }
        // 安装app类型
        param.params.put("apptype", "2");

        RequestHelper.send(callback, param);
    }
    
    /**
     * 上传应用列表
     * @param callback
     * @param applist
     * @param time
     */
    public static void getAppList(ResultCallback callback, String applist, int time)
    {
        // The driver phone is read into did and sent as phone; with no stored phone the method
        // returns before building anything, so the caller's callback is never called.
        String did = ImConfig.getInstance().getDriverPhone();
        if (TextUtils.isEmpty(did))
        {
            return;
        }
        
        String url = getBaseUrl() + "d_applist?";
        Param param = new Param();
        param.url = url;
        // The time argument is stored only in param.ip. This POST mixes both maps: OS name, phone
        // and version go in param.params while the app list goes in param.headers.
        param.ip = time + "";
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.params.put("osName", "android");
        param.params.put("phone", did);
        
        param.params.put("osVersion", DeviceInfoUtil.getOsVersion());
        param.headers.put("app_list", applist);

        RequestHelper.send(callback, param);
    }
    
    /**
     * 新注册接口化 - 发送注册短信验证码
     */
    public static void sendNewRegisterSmsCode(ResultCallback callback, String phone)
    {
        // Third user of d_getsmscode, with api set to "newregister"; the phone is sent as given.
        String url = getBaseUrl() + "d_getsmscode?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", phone);
        param.params.put("api", "newregister");

        RequestHelper.send(callback, param);
    }
    
    /**
     * 新注册接口化 - 注册基本资料修改接口
     */
    public static void submitProfile(ResultCallback callback, String name, String phone, String province_id,
            String city_id, String district_id, String area, String smscode, String company, String license,
            String cardno, String id_card, String bank_card, byte[] image)
    {
        // Every profile field goes into param.headers as given, empty or not.
        String url = getBaseUrl() + "d_register/new_submit_profile?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("name", name);
        param.headers.put("phone", phone);
        param.headers.put("province_id", province_id);
        param.headers.put("city_id", city_id);
        param.headers.put("district_id", district_id);
        param.headers.put("area", area);
        param.headers.put("smscode", smscode);
        param.headers.put("company", company);
        param.headers.put("license", license);
        param.headers.put("cardno", cardno);
        param.headers.put("id_card", id_card);
        param.headers.put("bank_card", bank_card);
        // The image is attached under files key __x_img only when a byte array is supplied; a null
        // image sends the profile without a file.
        if (image != null)
        {
            param.files.put("__x_img", image);
        }

        RequestHelper.send(callback, param);
    }

    /**
     * 新注册接口化 - 获取注册所需的城市配置
     */
    public static void getCityConfig(ResultCallback callback, String province_id, String city_id,
            String district_id)
    {
        String url = getBaseUrl() + "d_register/new_get_cityconfig?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("province_id", province_id);
        param.params.put("city_id", city_id);
        param.params.put("district_id", district_id);

        RequestHelper.send(callback, param);
    }

    /**
     * 新注册接口化 - 获取所有的城市配置
     */
    public static void getAllCity(ResultCallback callback, String version)
    {
        String url = getBaseUrl() + "d_register/new_get_all_city?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("version", version);

        RequestHelper.send(callback, param);
    }

    /**
     * 新注册接口化 - 上传注册图片
     */
    public static void uploadRegisterImg(ResultCallback callback, String phone, String type, byte[] image,
            String tabTag, boolean isLogin, String smsCode)
    {
        // Uploads one registration photo. tabTag is stored in param.ip, and the photo kind passed
        // as type is sent under the header key "key", while the header "type" holds the login
        // flag.
        String url = getBaseUrl() + "d_register/new_upload_img?";
        Param param = new Param();
        param.url = url;
        param.ip = tabTag;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;

        // The flag becomes "0" for a logged-in upload and "1" otherwise. A logged-in upload
        // identifies itself by token, while an upload before login sends phone and smscode
        // instead, each only when non-empty.
        String reg_type = "";
        // type传0已登录上传图片接口的，传1标识为未登录上传图片接口的
        if (isLogin)
        {
            reg_type = "0";
        }
        else
        {
            reg_type = "1";
        }
        param.headers.put("type", reg_type);
        DriverLog.logInfo("new_upload_img", "type:" + reg_type);
        if (isLogin)
        {
            String token = ImConfig.getInstance().getUserToken();
            if (!TextUtils.isEmpty(token))
            {
                param.headers.put("token", token);
            }
        }
        else
        {
            if (!TextUtils.isEmpty(phone))
            {
                param.headers.put("phone", phone);
            }
            if (!TextUtils.isEmpty(smsCode))
            {
                param.headers.put("smscode", smsCode);
            }
        }
        param.headers.put("key", type);
        // The image goes under __x_img on every call, including when image is null, unlike
        // submitProfile, which skips a null image.
        param.files.put("__x_img", image);

        RequestHelper.send(callback, param);
    }

    /**
     * 新注册接口化 - 设置密码
     */
    public static void setRegisterPwd(ResultCallback callback, String phone, String password,
            String verifyCode)
    {
        // Only the password is encrypted with RsaUtils.encryptRsa; the phone and verification code
        // are placed in headers as given.
        String url = getBaseUrl() + "d_register/new_set_pwd?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("phone", phone);
        // 使用rsa加密
        param.headers.put("pwd", RsaUtils.encryptRsa(password));
        param.headers.put("smscode", verifyCode);

        RequestHelper.send(callback, param);
    }

    /**
     * 新注册接口化 - 获取用户资料
     */
    public static void getProfile(ResultCallback callback, String phone)
    {
        // Reads the registration profile for the phone passed in; no token is added here.
        String url = getBaseUrl() + "d_register/new_get_profile?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", phone);

        RequestHelper.send(callback, param);
    }

    /**
     * 新注册接口化 - 更新用户资料
     */
    public static void updateProfile(ResultCallback callback, String province_id, String city_id,
            String district_id, String company, String license_number, String driver_serial,
            String id_card, String img, Map<String, String> carDetails, String car_owner)
    {
        // Every named field is optional and added only when non-empty, so an update sends only
        // what changed.
        String url = getBaseUrl() + "d_register/new_update_profile?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        if (!TextUtils.isEmpty(province_id))
        {
            param.headers.put("province_id", province_id);
        }
        if (!TextUtils.isEmpty(city_id))
        {
            param.headers.put("city_id", city_id);
        }
        if (!TextUtils.isEmpty(district_id))
        {
            param.headers.put("district_id", district_id);
        }
        if (!TextUtils.isEmpty(company))
        {
            param.headers.put("company", company);
        }
        if (!TextUtils.isEmpty(license_number))
        {
            param.headers.put("license_number", license_number);
        }
        if (!TextUtils.isEmpty(driver_serial))
        {
            param.headers.put("driver_serial", driver_serial);
        }
        if (!TextUtils.isEmpty(id_card))
        {
            param.headers.put("id_card", id_card);
        }
        if (!TextUtils.isEmpty(img))
        {
            param.headers.put("img", img);
        }
        // carDetails must be non-null; its entries go in after img, so a matching key replaces an
        // earlier value, and a non-empty car_owner added afterwards replaces any car_owner entry
        // from the map.
        for (String key : carDetails.keySet())
        {
            param.headers.put(key, carDetails.get(key));
        }
        if (!TextUtils.isEmpty(car_owner))
        {
            param.headers.put("car_owner", car_owner);
        }

        RequestHelper.send(callback, param);
    }

    /**
     * 新注册接口化 - 提交注册
     */
    public static void submitRegister(ResultCallback callback, ArrayList<CertificateItem> certificateList,
            String smscode, String img, Map<String, String> carDetails, String car_owner)
    {
        String url = getBaseUrl() + "d_register/new_submit?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;

        // Most registration fields come from RegisterPrefs rather than from the arguments, so the
        // saved registration data must be complete before this call.
        RegisterPrefs preferences = RegisterPrefs.getInstance();
        param.headers.put("phone", preferences.getPhone());
        param.headers.put("smscode", smscode);
        param.headers.put("license", preferences.getFullCarNumber());
        param.headers.put("province_id", preferences.getProvinceId());
        param.headers.put("city_id", preferences.getCityId());
        param.headers.put("district_id", preferences.getDistrictId());
        param.headers.put("company", preferences.getCompany());// 公司
        param.headers.put("img", img);
        for (String key : carDetails.keySet())
        {
            param.headers.put(key, carDetails.get(key));
        }
        param.headers.put("car_owner", car_owner);

        // Each certificate becomes one header whose key is item.info.mType and whose value is
        // item.info.mUrl. Certificates are added last, so a duplicate type keeps the last URL and
        // a type equal to an earlier key replaces that value. A null or empty list adds none.
        if (null != certificateList && !certificateList.isEmpty())
        {
            for (final CertificateItem item : certificateList)
            {
                param.headers.put(item.info.mType, item.info.mUrl);
            }
        }
        RequestHelper.send(callback, param);
    }
    
    /**
     * 注册页面新增onlineLog
     */
    public static void logRegisterPage()
    {
        // Logs one registration page view with fixed type, page_type and status values and no
        // order or driver fields.
        String url = getBaseUrl() + "onlinelog?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("type", "taxi_driver_reg");
        param.params.put("page_type", "reg");
        param.params.put("status", "1");
        
        RequestHelper.send(null, param);
    }

    /**
     * 历史弹框提示防止废单
     * 
     * @param callback
     * @param orderID
     * @param isFastcar
     */
    public static void getExtraInfo(ResultCallback callback, String orderID, int isFastcar, int needTeach)
    {
        // Order id is stored in param.ip and sent as oid; needTeach is passed through as a number
        // string.
        String url = getBaseUrl() + "d_getextrainfo?";
        Param param = new Param();
        param.url = url;
        param.ip = orderID;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("oid", orderID);
        param.params.put("is_fastcar", isFastcar + "");
        param.params.put("need_teach", needTeach + "");

        RequestHelper.send(callback, param);
    }

    /**
     * 提交评价
     * 
     * @param callback
     * @param orderID
     * @param score
     * @param cause
     * @param csid
     * @param isFastcar
     */
    public static void submitComment(ResultCallback callback, String orderID, int score, String cause,
            String csid, int isFastcar, String tagNames)
    {
        // Review is sent as a POST with isanonym fixed at "1"; score and is_fastcar are sent as
        // number strings.
        String url = getBaseUrl() + "d_comment?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("token", ImConfig.getInstance().getUserToken());
        param.headers.put("oid", orderID);
        param.headers.put("score", score + "");
        param.headers.put("content", cause);
        param.headers.put("isanonym", "1");
        // 评价标签id
        if (!TextUtils.isEmpty(csid))
        {
            param.headers.put("tagid", csid);
        }
        param.headers.put("is_fastcar", isFastcar + "");
        // 带入评价标签名称，只有快车评价需要
        if (isFastcar == 1 && !TextUtils.isEmpty(tagNames))
        {
            param.headers.put("tag_names", tagNames);
        }

        RequestHelper.send(callback, param);
    }

    /**
     * 获取评价详情
     * 
     * @param callback
     * @param oid
     * @param isFastcar
     */
    public static void getCommentDetail(ResultCallback callback, String oid, int isFastcar)
    {
        // Unlike submitComment, the token here travels in param.params of a GET, next to oid and
        // is_fastcar.
        String url = getBaseUrl() + "d_commentdetail?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("token", ImConfig.getInstance().getUserToken());
        param.params.put("oid", oid);
        param.params.put("is_fastcar", isFastcar + "");
        
        RequestHelper.send(callback, param);
    }

    /**
     * 提交拒单原因
     * 
     * @param callback
     * @param cause
     * @param oid
     * @param is_fastcar
     */
    public static void submitDenyReason(ResultCallback callback, String cause, String oid, int is_fastcar)
    {
        // Posts the reason text as given, with is_fastcar converted by String.valueOf.
        String url = getBaseUrl() + "d_deny_order/submitReason?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_POST;
        param.headers.put("oid", oid);
        param.headers.put("reason", cause);
        param.headers.put("is_fastcar", String.valueOf(is_fastcar));

        RequestHelper.send(callback, param);
    }
    
    /**
     * 获取催单详情
     * @param callback
     * @param oid
     * @param is_fastcar
     */
    public static void getUrgeDetail(ResultCallback callback, String oid, int is_fastcar)
    {
        // getUrgeDetail and commitUrge send identical fields and differ only in the path under
        // d_urgemoney.
        String url = getBaseUrl() + "d_urgemoney/get_urge_detail?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("oid", oid);
        param.params.put("is_fastcar", is_fastcar + "");
        
        RequestHelper.send(callback, param);
    }
    
    /**
     * 提交催单
     * @param callback
     * @param oid
     * @param is_fastcar
     */
    public static void commitUrge(ResultCallback callback, String oid, int is_fastcar)
    {
        String url = getBaseUrl() + "d_urgemoney/commit_urge?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("oid", oid);
        param.params.put("is_fastcar", is_fastcar + "");
        
        RequestHelper.send(callback, param);
    }
    
    /**
     * 获取合乘单据
     * @param oids
     * @param extraOid
     */
    public static void getCarpool(String oids, String extraOid)
    {
        // The argument-to-key mapping is crossed relative to the parameter order: extraOid goes to
        // pin_oids and oids to nonePin_oids. A null callback means no result is returned to the
        // caller.
        String url = getBaseUrl() + "d_carpool?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("pin_oids", extraOid);
        param.params.put("nonePin_oids", oids);
        
        RequestHelper.send(null, param);
    }
    
    /**
     * 获取绑定银行卡号
     * @param callback
     */
    public static void getBankcard(ResultCallback callback)
    {
        // No parameters are added; the request relies only on the url.
        String url = getBaseUrl() + "d_bankcard/get_bankcard?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        
        RequestHelper.send(callback, param);
    }
    
    /**
     * 修改银行卡号
     * @param callback
     * @param phoneNum
     * @param name
     * @param bank_card
     */
    public static void updateBankcard(ResultCallback callback, String phoneNum, String name, String bank_card)
    {
        // Phone, name and card number are sent as plain query values, unlike the withdrawal
        // builders that encrypt card data.
        String url = getBaseUrl() + "d_bankcard/update_bankcard?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.params.put("phone", phoneNum);
        param.params.put("name", name);
        param.params.put("bank_card", bank_card);
        
        RequestHelper.send(callback, param);
    }
    
    /**
     * 提单
     * @param callback
     * @param token
     * @param oid
     * @param pullType
     * @param isFastcar
     */
    public static void pullOrder(String token, String oid, int pullType, int isFastcar, ResultCallback callback)
    {
        // Sends a pull for one order. The order id is stored in param.ip and sent as orderId, and
        // pullToken and pullType come from the caller.
        String url = getBaseUrl() + "d_pullorder?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        param.ip = oid;
        param.params.put("pullToken", token);
        param.params.put("orderId", oid);
        param.params.put("pullType", pullType + "");

        // 自动听单 或抢单 0为关闭 1为开启
        int auto_grab_flag = (OrderSettings.getInstance().isAutoGrabEnabled() ? 1 : 0);
        // The flag reflects OrderSettings at the moment of the pull, e.g. auto grab turned on
        // gives "1" and turned off gives "0".
        param.params.put("auto_grab_flag", auto_grab_flag + "");

        param.params.put("is_fastcar", isFastcar + "");
        
        RequestHelper.send(callback, param);
    }
    
    /**
     * 从服务器获取标记
     */
    public static void getDeviceMark(ResultCallback callback, String extra)
    {
        // Collects several device identifiers, each read through DeviceInfoUtil with the
        // application context where one is needed, and sends them in one GET. The extra argument
        // is not added to the request.
        String url = getBaseUrl() + "d_getmark_geta?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;

        // imsi
        param.params.put("imsi",
                DeviceInfoUtil.getSubscriberIdOrFallback(BaseApplication.getAppContext()));

        // sdid
        param.params.put("sdid", DeviceInfoUtil.getEmmcCid());
        // SIM卡iccid
        param.params.put("iccid", DeviceInfoUtil.getSimSerialNumber(BaseApplication.getAppContext()));
        // cpu信息
        param.params.put("cpu_info", DeviceInfoUtil.readCpuInfo());
        // androidId
        param.params.put("android_id",
                DeviceInfoUtil.getAndroidId(BaseApplication.getAppContext()));
        
        RequestHelper.send(callback, param);
    }

    /**
     * 获取系统配置
     * @param callback
     */
    public static void getSettings(ResultCallback callback)
    {
        // A bare GET with no parameters; the response goes to the caller's callback.
        String url = getBaseUrl() + "d_settings?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        
        RequestHelper.send(callback, param);
    }

    /**
     * 获取菜单
     * @param callback
     */
    public static void getMenu(ResultCallback callback)
    {
        // Same size and ostype fields as getDayInfo, sent to the menu endpoint; size is present
        // only when both screen dimensions are positive.
        String url = getBaseUrl() + "d_menu?";
        Param param = new Param();
        param.url = url;
        param.requestType = Param.RequestType.REQUEST_TYPE_GET;
        // 屏幕尺寸
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (screenWidth > 0 && screenHeight > 0)
        {
            param.params.put("size", ScreenUtils.getScreenHeight() + "_" + ScreenUtils.getScreenWidth());
        }
        // 安卓系统类型
        param.params.put("ostype", "2");

        RequestHelper.send(callback, param);
    }
}
