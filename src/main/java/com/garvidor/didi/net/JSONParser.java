/*
 * Turns server replies and pushed messages, given as JSON text, into the app's model objects. Most
 * response parsers follow one path: build a JSONObject, ask isTokenExpired and return null when it
 * reports true, then read errno and fill either a model for code 0 or a BaseResponse carrying
 * errno and errmsg. A JSONException usually becomes error code 2000 with the server_err_2000
 * string from the application context, though several parsers return null or a partly filled
 * object instead. The order-grab parsers also write shared state: the collection interval in
 * CollectInfoManager, a LocateManager refresh, and the static
 * StriveOrderController.striveTimeoutMs.
 */
package com.garvidor.didi.net;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.collect.CollectInfoManager;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.StriveOrderController;
import com.garvidor.didi.gui.main.im.User;
import com.garvidor.didi.helper.AccountKickHelper;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.AppCheckMsg;
import com.garvidor.didi.model.AppRestartMsg;
import com.garvidor.didi.model.BankCheckInfo;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.ChangeMode;
import com.garvidor.didi.model.ConfigResult;
import com.garvidor.didi.model.CreateSessionResponse;
import com.garvidor.didi.model.DayInfoResponse;
import com.garvidor.didi.model.DriverArrivedResponse;
import com.garvidor.didi.model.DriverBasicInfo;
import com.garvidor.didi.model.GetUsrListResponse;
import com.garvidor.didi.model.GrabFailed;
import com.garvidor.didi.model.LogMsg;
import com.garvidor.didi.model.LoginResponse;
import com.garvidor.didi.model.MonitorMsg;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderCancelled;
import com.garvidor.didi.model.OrderSessionResponse;
import com.garvidor.didi.model.OrderSettingResponse;
import com.garvidor.didi.model.OrderStrived;
import com.garvidor.didi.model.PassengerPushRelationInfo;
import com.garvidor.didi.model.ResponseInformation;
import com.garvidor.didi.model.SplashPicEntity;
import com.garvidor.didi.model.SplashSettingResponse;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.RouteInfo;
import com.garvidor.didi.model.TerminateOrderInfo;
import com.garvidor.didi.model.TerminateTipsResponseModel;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;
import com.garvidor.didi.model.TraceLogMsg;
import com.garvidor.didi.model.Transaction;
import com.garvidor.didi.model.UpdateResponse;
import com.garvidor.didi.protobuf.LocalUseProtobuf;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no changing fields of its own; the mutable state it
 * touches lives in the singletons and the static timeout field it writes to.
 */
public class JSONParser {
    private static final int ORDER_STRIVED = 1001;
    private static final int ORDER_CANCELLED = 1002;
    private static final int ORDER_VERIFY = 1003;
    private static final int ORDER_CHEAT = 1004;

    /**
     * Reports whether the reply carries errno 101. On true it also logs the account out through
     * AccountKickHelper and writes an app log, so callers only need to stop parsing and return
     * null. Calling it twice on the same reply would run the logout twice. A missing errno reads
     * as 0, so only an explicit 101 counts.
     */
    public static boolean isTokenExpired(JSONObject o) {
        boolean isExpired = false;
        if (o.optInt("errno") == 101) { // 用户token过期
            AccountKickHelper.logout();

            DriverLog.writeAppLog("infsreq:KickOff-JSONParser isTokenExpired");
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * Copies one order object field by field into a new Order without looking at errno, so it
     * serves both push messages and successful grab replies. Absent keys become empty strings or 0
     * through optString and optInt instead of throwing; the start-time parse is the only step that
     * can fail, and that failure is caught locally.
     */
    public static Order parseOrder(JSONObject o) {
        Order order = new Order();
        order.mOrderId = o.optString("oid");
        order.mTipKey = o.optString("key");
        order.mStatus = o.optInt("status");
        order.mOrderType = o.optInt("type");
        order.mInput = o.optInt("input");
        try {
            // setuptime is read as a string and then parsed; when the key is missing optString
            // yields an empty string, parseLong throws NumberFormatException, and mStartTime keeps
            // whatever value a new Order starts with.
            order.mStartTime = Long.parseLong(o.optString("setuptime"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        order.mTip = o.optInt("tip");
        order.mBonus = o.optInt("bonus");
        order.mExp2 = o.optString("exp2");
        order.mDist = o.optString("distance");
        order.mFromName = o.optString("from");
        order.mToName = o.optString("to");
        order.mExtraInfo = o.optString("extra_info");
        // When disableTime is absent the grab-forbid time from ServerConfig is used instead; a
        // negative value from either source is clamped, so -3 becomes 0 while 8 stays 8.
        int disableTime = o.optInt("disableTime", ServerConfig.getInstance().getGrabForbidTime());
        if (disableTime < 0) {
            disableTime = 0;
        }
        order.mGrabForbidTime = disableTime;
        // The quick-look limits fall back to 6 and 3 when the message omits them, whereas t_wait
        // just below falls back to 0.
        order.mQuickGrabForbidTime = o.optInt("disableTime4look", 6);
        order.mQuickMaxGrabTime = o.optInt("tWaitMax4look", 3);
        order.mMaxGrabTime = o.optInt("t_wait");
        order.mPlayText = o.optString("playtxt2");
        // The pickup coordinates are kept twice: here as the raw strings, and further down as
        // doubles converted by AppUtils.safeParseDouble from the same two keys.
        order.mLng = o.optString("from_lng");
        order.mLat = o.optString("from_lat");
        order.mScore = o.optInt("exp");
        order.mAudioUrl = o.optString("audio_url");
        order.mPhone = o.optString("phone");
        order.mMsg = o.optString("msg");
        order.mCommentLevel = o.optInt("comment_level");
        order.mCommentSubLevel = o.optString("comment_sub_level");
        order.mCommentTxt = o.optString("comment_txt");
        order.mCancelType = o.optInt("cancel_type");
        order.mCancelTxt = o.optString("cancel_txt_title");
        order.mFromLng = AppUtils.safeParseDouble(o.optString("from_lng"));
        order.mFromLat = AppUtils.safeParseDouble(o.optString("from_lat"));
        order.mToLng = AppUtils.safeParseDouble(o.optString("to_lng"));
        order.mToLat = AppUtils.safeParseDouble(o.optString("to_lat"));
        order.mComplaintType = o.optInt("complaint_type");
        order.mComplaintTxt = o.optString("complaint_txt");
        order.mPushRelation = o.optInt("push_relation");
        return order;
    }

    /**
     * 是否是有订单
     */
    public static boolean isOrderComing(String json) {
        // Empty or null input returns false without parsing; otherwise the whole text is parsed
        // only to compare its api key, ignoring case, with one fixed name. Malformed JSON is
        // logged with the raw text and also gives false, so false means either another message
        // type or unreadable input.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("order_coming")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isOrderComing json:" + json);
            }
        }
        return false;
    }

    /**
     * 是否是被抢
     */
    public static boolean isOrderStrived(String json) {
        // Matches api order_strived; the answer is only a boolean, so the payload still has to be
        // read through parsePushMsg.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("order_strived")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isOrderStrived json:" + json);
            }
        }
        return false;
    }

    /**
     * 是否是取消
     */
    public static boolean isOrderCancelled(String json) {
        // Matches api order_cancelled; since the comparison ignores case, ORDER_CANCELLED also
        // returns true.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("order_cancelled")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isOrderCancelled json:" + json);
            }
        }
        return false;
    }

    /**
     * 是否是公告
     */
    public static boolean isAnnounceMsg(String json) {
        // Matches api msg_broadcast, which parsePushMsg later turns into a TopAnnounce,
        // TextAnnounce or BroadcastAnnounce depending on pos_type and show_type.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("msg_broadcast")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isAnnounceMsg json:" + json);
            }
        }
        return false;
    }

    /**
     * 是否是日志消息
     */
    public static boolean isLogMsg(String json) {
        // Matches api upload_log; the log_enable and upload flags are read only later, in
        // parsePushMsg.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("upload_log")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isLogMsg json:" + json);
            }
        }
        return false;
    }

    /**
     * 是否是轨迹日志消息
     */
    public static boolean isTraceLogMsg(String json) {
        // Matches api trace_log; the tracelog_enable flag is read only in parsePushMsg.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("trace_log")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isTraceLogMsg json:" + json);
            }
        }
        return false;
    }

    /**
     * 是否是应用监控通知
     */
    public static boolean isMonitorMsg(String json) {
        // Matches api monitor_info; the parsed object is thrown away after the check.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("monitor_info")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isTraceLogMsg json:" + json);
            }
        }
        return false;
    }

    /**
     * 是否是应用状态检测
     */
    public static boolean isAppCheckMsg(String json) {
        // Matches api app_check, whose parsed model carries no fields at all.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("app_check")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DriverLog.writeAppLog("isAppCheckMsg json:" + json);
            }
        }
        return false;
    }

    /**
     * 判断是否为账号登出消息
     */
    public static boolean isLogoutAccountMsg(String msg) {
        // Unlike the predicates above, a parse failure here only prints the stack trace and writes
        // nothing to the app log; the result is still false.
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject obj = new JSONObject(msg);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("logout_account")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断是否为强制重启应用
     */
    public static boolean isAppRestartMsg(String msg) {
        // The answer is held in a local flag instead of an early return, but the outcome matches
        // the other predicates: true only for api app_restart, false for empty, malformed or other
        // input.
        boolean isAppRestart = false;
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject obj = new JSONObject(msg);
                String key = obj.optString("api");
                if (!TextUtils.isEmpty(key) && key.equalsIgnoreCase("app_restart")) {
                    isAppRestart = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return isAppRestart;
    }

    /**
     * 解析推送的消息体
     */
    public static BaseModel parsePushMsg(String json) {
        // Dispatches on the api key, ignoring case, to build one push model; an empty or unknown
        // key leaves the result null. Unlike the predicates there is no emptiness check before the
        // text is parsed.
        BaseModel msg = null;
        try {
            JSONObject obj = new JSONObject(json);
            String key = obj.optString("api");
            if (!TextUtils.isEmpty(key)) {
                if (key.equalsIgnoreCase("order_coming")) {
                    Order order = JSONParser.parseOrder(obj);
                    // The log line records the order id, the input field and the length of the raw
                    // text, not the text itself.
                    DriverLog.writeAppLog("come order id:" + order.mOrderId + " ordertype:" + order.mInput + " size:" + json.length());
                    msg = order;
                } else if (key.equalsIgnoreCase("order_cancelled")) {
                    OrderCancelled cancelled = new OrderCancelled();
                    cancelled.setOrderId(obj.optString("oid"));
                    cancelled.setMsg(obj.optString("msg"));
                    msg = cancelled;
                } else if (key.equalsIgnoreCase("order_strived")) {
                    OrderStrived strived = new OrderStrived();
                    strived.setOrderId(obj.optString("oid"));
                    strived.setMsg(obj.optString("msg"));
                    strived.setDriverInfo(obj.optString("d_info"));
                    msg = strived;
                } else if (key.equalsIgnoreCase("upload_log")) {
                    LogMsg log = new LogMsg();
                    // log_enable and upload are flags where only the value 1 means true; 0, 2 or
                    // an absent key all give false.
                    int startRecord = obj.optInt("log_enable");
                    if (startRecord == 1) {
                        log.setStartRecord(true);
                    } else {
                        log.setStartRecord(false);
                    }

                    int upload = obj.optInt("upload");
                    if (upload == 1) {
                        log.setUpload(true);
                    } else {
                        log.setUpload(false);
                    }
                    msg = log;
                } else if (key.equalsIgnoreCase("trace_log")) {
                    // 轨迹日志信息
                    TraceLogMsg log = new TraceLogMsg();
                    // tracelog_enable follows the same rule: only 1 enables, anything else, absent
                    // included, disables.
                    int tracelogEnable = obj.optInt("tracelog_enable");
                    if (tracelogEnable == 1) {
                        log.setTracelogEnabled(true);
                    } else {
                        log.setTracelogEnabled(false);
                    }
                    msg = log;
                } else if (key.equalsIgnoreCase("monitor_info")) {
                    // 应用监控信息
                    MonitorMsg monitor = new MonitorMsg();
                    // The info string is stored as it arrives through setPackage; its contents are
                    // not parsed here.
                    monitor.setPackage(obj.optString("info"));
                    msg = monitor;
                } else if (key.equalsIgnoreCase("app_check")) {
                    // 应用账号状态检测
                    AppCheckMsg check = new AppCheckMsg();
                    // The message carries no fields into AppCheckMsg; only the type of the
                    // returned object tells the receiver what arrived.
                    msg = check;
                } else if (key.equalsIgnoreCase("app_restart")) {
                    // 应用重启
                    AppRestartMsg restart = new AppRestartMsg();
                    restart.setTipMsg(obj.optString("tip_msg"));
                    // logout is read with optBoolean, so an absent or non-boolean value gives
                    // false.
                    restart.setLogout(obj.optBoolean("logout"));
                    msg = restart;
                } else if (key.equalsIgnoreCase("msg_broadcast")) {
                    // 公告信息
                    int postion = obj.optInt("pos_type");
                    // pos_type 1 selects a TopAnnounce holding only push time, expire time and
                    // text; every other value, an absent key included, goes to the branch that
                    // also reads title and portal fields.
                    if (postion == 1) {
                        TopAnnounce announce = new TopAnnounce(null);
                        long pushTime = obj.optLong("push_time");
                        announce.setPushTime(pushTime);
                        long expireTime = obj.optLong("expire_time");
                        announce.setExpireTime(expireTime);
                        String content = obj.optString("text");
                        announce.setContent(content);
                        msg = announce;
                    } else {
                        int type = obj.optInt("show_type");
                        long pushTime = obj.optLong("push_time");
                        // expire_time is read with getLong, so in this branch a missing or
                        // non-numeric value throws, the catch below logs the text and the method
                        // returns null; the pos_type 1 branch reads the same key with optLong and
                        // gets 0 instead.
                        long expireTime = obj.getLong("expire_time");
                        String title = obj.optString("title");
                        int portalType = obj.optInt("portal_type");
                        String portalUrl = obj.optString("portal_url");
                        // Only portal_type values 0 through 9 are accepted; any other value, 12
                        // for example, makes the whole message null although the announcement
                        // fields were already read. An absent portal_type reads as 0 and passes.
                        if (portalType == 0 || portalType == 1
                                || portalType == 2 ||
                                portalType == 3 || portalType == 4
                                || portalType == 5 ||
                                portalType == 6 || portalType == 7 ||
                                portalType == 8 || portalType == 9) {

                        } else {
                            return null;
                        }

                        // 文字公告
                        if (type == 0) {
                            TextAnnounce txtAnnounce = new TextAnnounce(null);
                            txtAnnounce.setPushTime(pushTime);
                            txtAnnounce.setExpireTime(expireTime);
                            txtAnnounce.setTitle(title);
                            txtAnnounce.setPortalType(portalType);
                            txtAnnounce.setPortalUrl(portalUrl);
                            String content = obj.optString("text");
                            txtAnnounce.setContent(content);
                            txtAnnounce.setTts(false);
                            msg = txtAnnounce;
                        } else if (type == 1) { // 语音公告
                            TextAnnounce txtAnnounce = new TextAnnounce(null);
                            txtAnnounce.setPushTime(pushTime);
                            txtAnnounce.setExpireTime(expireTime);
                            txtAnnounce.setTitle(title);
                            txtAnnounce.setPortalType(portalType);
                            txtAnnounce.setPortalUrl(portalUrl);
                            String content = obj.optString("text");
                            txtAnnounce.setContent(content);
                            txtAnnounce.setTts(true);
                            msg = txtAnnounce;
                        } else if (type == 2) { // 应答公告
                            BroadcastAnnounce broadcast = new BroadcastAnnounce(null);
                            broadcast.setPushTime(pushTime);
                            broadcast.setExpireTime(expireTime);
                            broadcast.setTitle(title);
                            broadcast.setPortalType(portalType);
                            broadcast.setPortalUrl(portalUrl);
                            String voiceUrl = obj.optString("voice_url");
                            broadcast.setVoiceUrl(voiceUrl);
                            msg = broadcast;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parsePushMsg json:" + json);
            // The two calls in the try that can throw, the constructor and getLong, both run
            // before msg is assigned, so a parse failure always returns null.
            return msg;
        }
        return msg;
    }

    /**
     * 解析司机登陆返回结果
     */
    public static BaseResponse parseLoginResult(String json) {
        // Only the size of the login response is written to the log.
        DriverLog.logInfo("loginmessage", "size:" + (json == null ? 0 : json.length()));
        // errno selects the model: 0 fills a LoginResponse with token, user id and the optional
        // bio, freeride and districtInfo objects; 1002 returns a LoginResponse with errmsg and
        // vcode; 1008 one with errmsg only; any other code a plain BaseResponse. No token check is
        // done here.
        BaseResponse response;
        try {
            JSONObject obj = new JSONObject(json);
            int errno = obj.optInt("errno");
            if (errno == 0) {
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.mToken = obj.optString("token");
                // uid falls back to -1 rather than 0 when absent, so a missing id differs from a
                // real zero.
                loginResponse.mUsrId = obj.optLong("uid", -1);
                JSONObject bio = obj.optJSONObject("bio");
                // Each nested object is optional; when one is missing, its fields stay at the
                // LoginResponse defaults.
                if (bio != null) {
                    loginResponse.mName = bio.optString("name");
                    loginResponse.mCompany = bio.optString("company");
                    loginResponse.mCarNo = bio.optString("license");
                    loginResponse.mServNo = bio.optString("serial");
                }

                JSONObject freeRide = obj.optJSONObject("freeride");
                if (freeRide != null) {
                    loginResponse.mFreeRideAddr = freeRide.optString("address");
                    // optDouble without a fallback returns NaN for an absent or non-numeric value,
                    // so a missing coordinate shows up as NaN, not 0.
                    loginResponse.mFreeRideLng = freeRide.optDouble("lng");
                    loginResponse.mFreeRideLat = freeRide.optDouble("lat");
                    loginResponse.mFreeRideStartOffStartTime = freeRide.optString("on");
                    loginResponse.mFreeRideEndOffTime = freeRide.optString("off");
                    loginResponse.mFreeRideSwitch = freeRide.optInt("freeRideIsClose");
                }

                JSONObject districtInfo = obj.optJSONObject("districtInfo");
                if (districtInfo != null) {
                    loginResponse.mCityName = districtInfo.optString("cityName");
                    loginResponse.mAreaCode = districtInfo.optString("no");
                }
                response = loginResponse;
            } else if (errno == 1002) {
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.mErrCode = errno;
                loginResponse.mErrMsg = obj.optString("errmsg");
                loginResponse.mVcode = obj.optString("vcode");
                response = loginResponse;
            } else if (errno == 1008) {
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.mErrCode = errno;
                loginResponse.mErrMsg = obj.optString("errmsg");
                response = loginResponse;
            } else {
                response = new BaseResponse();
                response.mErrCode = errno;
                response.mErrMsg = obj.optString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseLoginResult json:" + json);
            response = new BaseResponse();
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return response;
    }

    /**
     * 解析Config,确定是否需要重新获取系统配置数据
     */
    public static BaseResponse parseConfig(String json) {
        // The whole config text is passed to DriverLog.logInfo before parsing.
        DriverLog.logInfo("configjson", json);
        BaseResponse response;
        try {
            JSONObject obj = new JSONObject(json);
            int errno = obj.optInt("errno");
            if (errno == 0) {
                ConfigResult result;
                String version = obj.optString("version");
                String localVersion = ServerConfig.getInstance().getVersion();
                // When the server version equals the locally stored one, only version, utc,
                // open_report and force_close_mock_gps are read and every other ConfigResult field
                // keeps its default, so those fields must not be taken as fresh values. A changed
                // version triggers the full read below.
                if (localVersion.equals(version)) { // 版本一致，无需覆盖
                    ConfigResult sfgResult = new ConfigResult();
                    response = sfgResult;
                    sfgResult.version = obj.optString("version");
                    sfgResult.serviceTime = obj.optLong("utc");
                    sfgResult.open_report = obj.optInt("open_report");
                    sfgResult.force_close_mock_gps = obj.optBoolean("force_close_mock_gps");
                } else { // 版本发生变化
                    result = new ConfigResult();

                    result.version = obj.optString("version");
                    result.serviceTime = obj.optLong("utc");
                    result.open_report = obj.optInt("open_report");
                    result.force_close_mock_gps = obj.optBoolean("force_close_mock_gps");
                    // allow_media_btn_strive defaults to true, unlike the other booleans read
                    // here, which default to false.
                    result.allow_media_btn_strive = obj.optBoolean("allow_media_btn_strive", true); //硬件抢单
                    result.push_ip = obj.optString("push_ip");
                    // The new_ keys fill the separate pb_push_ip and pb_push_port fields, read
                    // alongside push_ip and push_port.
                    result.pb_push_ip = obj.optString("new_push_ip");
                    result.push_port = obj.optInt("push_port");
                    result.pb_push_port = obj.optInt("new_push_port");
                    result.polling_interval = obj.optInt("polling_interval");
                    result.logEnable = obj.optInt("log_enable");
                    result.plusPkg = obj.optString("plus");
                    result.plusTip = obj.optString("plus_tip");
                    result.tracelogEnable = obj.optInt("tracelog_enable");
                    result.scan_url = obj.optString("scan_url");
                    result.scan_is_open = obj.optBoolean("scan_is_open");
                    result.scan_coupon_txt = obj.optString("scan_coupon_txt");
                    result.scan_guide_url = obj.optString("scan_guide_url");
                    // Collection and heartbeat settings have explicit fallbacks when absent: 5,
                    // 600 and 50 for r_normal, r_max_off and r_distance_off, then 30, 3 and 5 for
                    // the three heartbeat keys, and 1 for online_mode.
                    result.collect_normal_interval = obj.optInt("r_normal", 5);
                    result.collect_max_off = obj.optInt("r_max_off", 600);
                    result.collect_distance_off = obj.optInt("r_distance_off", 50);
                    result.heartBeatSec = obj.optInt("iHeartBeatSec", 30);
                    result.heartBeatRetryCount = obj.optInt("iHeartBeatRetryCount", 3);
                    result.heartBeatRetrySec = obj.optInt("iHeartBeatRetrySec", 5);
                    result.online_mode = obj.optInt("online_mode", 1);
                    JSONObject o = obj.optJSONObject("finish_msg");
                    if (o != null) {
                        String ids = o.optString("id");
                        if (!TextUtils.isEmpty(ids)) {
                            // finish_msg.id is a colon-separated list that needs at least three
                            // parts; only the first three are parsed, so "4:7:9:12" gives 4, 7 and
                            // 9. A non-numeric part stops at that point: "4:x:9" sets only the
                            // first slot and leaves the others at their defaults.
                            String[] idArr = ids.split(":");
                            if (idArr.length >= 3) {
                                try {
                                    result.finish_msg[0] = Integer.parseInt(idArr[0]);
                                    result.finish_msg[1] = Integer.parseInt(idArr[1]);
                                    result.finish_msg[2] = Integer.parseInt(idArr[2]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    JSONObject complaintObject = obj.optJSONObject("complaint_msg");
                    if (complaintObject != null) {
                        String complaintMsgIds = complaintObject.optString("id");
                        // complaint_msg.id must split into exactly four parts to fill the four
                        // slots; "1:2:3" or "1:2:3:4:5" fills none. An absent id reads as an empty
                        // string, which splits into one part and is skipped.
                        String[] idArr = complaintMsgIds.split(":");
                        if (idArr.length == 4) {
                            try {
                                result.complaint_msg[0] = Integer.parseInt(idArr[0]);
                                result.complaint_msg[1] = Integer.parseInt(idArr[1]);
                                result.complaint_msg[2] = Integer.parseInt(idArr[2]);
                                result.complaint_msg[3] = Integer.parseInt(idArr[3]);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                        // The raw id string is stored whenever it is non-empty, even if the
                        // numeric parse above rejected it, so complaint_msg_ids and complaint_msg
                        // can disagree.
                        if (!TextUtils.isEmpty(complaintMsgIds)) {
                            result.complaint_msg_ids = complaintMsgIds;
                        }

                        String complaintMsgTitles = complaintObject.optString("title");
                        if (!TextUtils.isEmpty(complaintMsgTitles)) {
                            result.complaint_msg_titles = complaintMsgTitles;
                        }
                    }

                    // The delay key is stored as grab_forbid; further down speed_max falls back to
                    // 20, min_speed_time to 30 and loc_times to 2 when absent.
                    result.grab_forbid = obj.optInt("delay");
                    result.aversize = obj.optInt("aversize");
                    result.d2d_msg = obj.optString("d2d_msg");
                    result.d2p_msg = obj.optString("d2p_msg");
                    result.speed_max = (float) obj.optDouble("speed_max", 20);//作为上限
                    result.min_speed_time = obj.optInt("min_speed_time", 30);
                    result.min_loc_times = obj.optInt("loc_times", 2);

                    // real_time_limit is kept as a string, not converted to a number.
                    result.dist_limit = obj.optString("real_time_limit");  //实时单的距离限制
                    result.show_sync_dest = obj.optBoolean("real_time_destination");  //是否显示目的地搜索
                    result.show_async_time = obj.optBoolean("reservation");  //是否显示预约时间
                    result.open_on_board = obj.optInt("open_on_board");
                    response = result;
                }
            } else {
                // A nonzero errno carries only code and message; the local config version is not
                // consulted.
                response = new BaseResponse();
                response.mErrCode = errno;
                response.mErrMsg = obj.optString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("getConfigResult json:" + json);
            response = new BaseResponse();
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }

        return response;
    }

    /**
     * 解析订单抢单服务器返回的接口
     */
    public static BaseModel parseStrivedOrderResult(String json) {
        // errno 0 is parsed as a full order from the reply's top level through parseOrder; 1001
        // becomes OrderStrived with the prompt as driver info; 1002, 1003 and 1004 become
        // OrderCancelled; every other code becomes GrabFailed. The outcome is told apart by the
        // returned type.
        DriverLog.logInfo("parseStriveorder", json);
        BaseModel model;
        try {
            JSONObject obj = new JSONObject(json);
            int errno = obj.optInt("errno");
            if (errno == 0) {
                model = JSONParser.parseOrder(obj);

                // r_withinorder is multiplied by 1000 before it reaches CollectInfoManager, with a
                // fallback of 3, so 3 becomes 3000 and 5 becomes 5000;
                // LocateManager.refreshFrequency is then called after the new interval has been
                // stored.
                int mWithinOrder = obj.optInt("r_withinorder", 3);
                CollectInfoManager.getInstance().setStrivedOrderInterval(mWithinOrder * 1000);
                LocateManager.getInstance().refreshFrequency();
            } else if (errno == 1001) {
                OrderStrived strived = new OrderStrived();
                strived.setOrderId(obj.optString("oid"));
                strived.setMsg(obj.optString("errmsg"));
                strived.setDriverInfo(obj.optString("prompt"));
                model = strived;
            } else if (errno == 1002 || errno == 1003
                    || errno == 1004) {
                OrderCancelled cancelled = new OrderCancelled();
                cancelled.setOrderId(obj.optString("oid"));
                cancelled.setMsg(obj.optString("errmsg"));
                model = cancelled;
            } else {
                GrabFailed failed = new GrabFailed();
                failed.setOrderId(obj.optString("oid"));
                failed.setMsg(obj.optString("errmsg"));
                model = failed;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseStrivedOrderResult json:" + json);
            GrabFailed failed = new GrabFailed();
            failed.setMsg(BaseApplication.getAppContext().getString(R.string.server_err_2000));
            model = failed;
        }
        return model;
    }

    /**
     * 解析简单结果，可选择是否校验token
     */
    public static BaseResponse parseSimpleResult(String json, boolean validateToken) {
        // With validateToken false the expiry check is skipped entirely, so errno 101 comes back
        // as an ordinary error code and no logout happens. When the check runs and fires, null is
        // returned after isTokenExpired has already logged out; the extra log line here appears
        // only when the stored log setting equals 1.
        BaseResponse response = new BaseResponse();
        try {
            JSONObject obj = new JSONObject(json);
            if (validateToken && isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                return null;
            }

            // errno and errmsg are copied without branching, so success and failure share one
            // BaseResponse and the caller decides by mErrCode.
            int errno = obj.optInt("errno");
            String errmsg = obj.optString("errmsg");
            response.mErrCode = errno;
            response.mErrMsg = errmsg;
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return response;
    }

    /**
     * 解析简单结果，校验token
     */
    public static BaseResponse parseSimpleResult(String json) {
        // Behaves as the two-argument overload with validateToken true: null on token expiry,
        // errno and errmsg otherwise, 2000 on malformed text.
        BaseResponse response = new BaseResponse();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            String errmsg = obj.optString("errmsg");
            response.mErrCode = errno;
            response.mErrMsg = errmsg;
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return response;
    }

    /**
     * 解析模式切换结果
     */
    public static ChangeMode parseChangeModelResult(String json) {
        // mMode is read from the key model only for errno 0; error replies leave it at its default
        // and carry errmsg instead.
        ChangeMode result = new ChangeMode();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseChangeModelResult isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            if (errno == 0) {
                result.mErrCode = errno;
                result.mMode = obj.optInt("model");
            } else {
                result.mErrCode = errno;
                result.mErrMsg = obj.optString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseChangeModelResult json:" + json);
            result.mErrCode = 2000;
            result.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return result;
    }

    /**
     * 解析当天统计信息
     */
    public static BaseResponse parseDayInfo(String json) {
        // Success fills the order count, the online-time text and the buff string; the online time
        // stays the server's formatted string rather than a number.
        DriverLog.logInfo("dayInfo", json);
        BaseResponse response;
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDayInfo isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            if (errno == 0) {
                DayInfoResponse daySaticsInfo = new DayInfoResponse();
                daySaticsInfo.mDayOrderCount = obj.optInt("day_count_order");
                daySaticsInfo.mDayOnlineTime = obj.optString("day_online_time_txt");
                daySaticsInfo.mDriverBuff = obj.optString("buff_str");
                response = daySaticsInfo;
            } else {
                response = new BaseResponse();
                response.mErrCode = obj.optInt("errno");
                response.mErrMsg = obj.optString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseDayInfo json:" + json);
            response = new BaseResponse();
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return response;
    }

    /**
     * 解析司机基本信息
     */
    public static BaseResponse parseDriverBasicInfo(String json) {
        // Unlike the other token-checking parsers, this one returns null both on token expiry and
        // on unreadable text, because response starts null and the catch does not replace it.
        BaseResponse response = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverBasicInfo isTokenExpired");
                }
            } else {
                int errno = obj.optInt("errno");
                if (errno == 0) {
                    DriverBasicInfo driverBasic = new DriverBasicInfo();
                    driverBasic.mDriverName = obj.optString("d_name");
                    driverBasic.mDriverGrade = obj.optInt("d_level");
                    driverBasic.mDriverPoints = obj.optInt("d_exp");
                    driverBasic.mDriverGradePro = obj.optInt("d_curr_score");
                    driverBasic.mDriverGradeMax = obj.optInt("d_next_score");
                    driverBasic.mDriverOrder = obj.optString("d_striveorder_count");
                    driverBasic.mDriverEvaluateRatio = obj.optString("d_good_comment_rate");
                    driverBasic.mDriverRank = obj.optInt("d_rank");
                    driverBasic.mDriverPhotoUrl = obj.optString("head_url");
                    driverBasic.mDriverBalance = obj.optInt("balance");
                    response = driverBasic;
                } else {
                    response = new BaseResponse();
                    response.mErrCode = obj.optInt("errno");
                    response.mErrMsg = obj.optString("errmsg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseDriverBasicInfo json:" + json);
        }
        return response;
    }

    /**
     * 解析司机当天订单
     */
    public static ArrayList<BaseModel> parseDriverOrder(String json) {
        // The element types carry the outcome: Order entries on success, a single BaseResponse on
        // error, null on token expiry. On malformed text or a missing d_order_info array the list
        // comes back holding whatever orders were added before the exception, possibly none, with
        // no error entry.
        ArrayList<BaseModel> arr = new ArrayList<BaseModel>();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            if (errno == 0) {
                JSONArray a = obj.getJSONArray("d_order_info");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    Order order = JSONParser.parseOrder(o);
                    arr.add(order);
                }
            } else {
                BaseResponse response = new BaseResponse();
                response.mErrCode = obj.optInt("errno");
                response.mErrMsg = obj.optString("errmsg");
                arr.add(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseDriverOrder json:" + json);
        }
        return arr;
    }

    /**
     * 解析版本信息,确定版本升级
     */
    public static BaseResponse parseUpdateResponse(String json) {
        // No token check runs here, so errno 101 is returned as an ordinary error code.
        BaseResponse response;
        try {
            JSONObject obj = new JSONObject(json);
            int errno = obj.optInt("errno");
            if (errno == 0) {
                UpdateResponse version = new UpdateResponse();
                version.mErrCode = 0;
                version.version = obj.optString("version");
                // is_force counts as forced for any positive value, so 1 or 2 force the update
                // while 0, a negative or an absent key do not.
                version.isForce = obj.optInt("is_force") > 0;
                version.updateUrl = obj.optString("update_url");
                version.updateMessage = obj.optString("update_msg");
                version.updateTitle = obj.optString("update_title");
                version.updateConfirm = obj.optString("update_btn");
                version.updateIgnore = obj.optString("ignore_btn");
                response = version;
            } else {
                response = new BaseResponse();
                response.mErrCode = errno;
                response.mErrMsg = obj.optString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("getUpdateResponse json:" + json);
            response = new BaseResponse();
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }

        return response;
    }

    /**
     * 轻量级响应解析，只返回错误码和错误信息
     */
    public static BaseResponse parseCommonResponse(String json) {
        // Returns null for empty or null input without parsing, and catches every Exception, not
        // just JSONException, turning it into code 2000. The token is never checked.
        BaseResponse response;
        if (TextUtils.isEmpty(json)) {
            response = null;
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                int errno = obj.optInt("errno");
                response = new BaseResponse();
                response.mErrCode = errno;
                response.mErrMsg = obj.optString("errmsg");
            } catch (Exception e) {
                e.printStackTrace();
                response = new BaseResponse();
                response.mErrCode = 2000;
                response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
            }
        }

        return response;
    }

    /**
     * isincome 1 keeps the amount positive; any other value, an absent key included, negates it,
     * so amount 500 with isincome 0 is stored as -500. The stored income type is the raw integer.
     */
    public static Transaction parseTransaction(JSONObject o) {
        Transaction transaction = new Transaction();
        transaction.setTransactionID(o.optLong("transid"));
        transaction.setTransactionDescription(o.optString("desc"));
        int incomeType = o.optInt("isincome");
        int transactionAmount = o.optInt("amount");
        if (!(incomeType == 1)) {
            transactionAmount = -transactionAmount;
        }
        transaction.setIncomeType(incomeType);
        transaction.setAmount(transactionAmount);
        transaction.setTime(o.optString("time"));
        transaction.setPartnerID(o.optString("partner_id"));
        return transaction;
    }

    /**
     * 解析司机交易记录
     */
    public static List<BaseModel> parseDriverTransactions(String json) {
        // Mirrors parseDriverOrder over the translist array, building each element with
        // parseTransaction; the same null, error-entry and partial-list outcomes apply.
        ArrayList<BaseModel> arr = new ArrayList<BaseModel>();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            if (errno == 0) {
                JSONArray a = obj.getJSONArray("translist");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    Transaction transaction = JSONParser.parseTransaction(o);
                    arr.add(transaction);
                }
            } else {
                BaseResponse response = new BaseResponse();
                response.mErrCode = obj.optInt("errno");
                response.mErrMsg = obj.optString("errmsg");
                arr.add(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parseDriverTransactions json:" + json);
        }
        return arr;
    }

    /**
     * 解析银行卡信息
     */
    public static BankCheckInfo parseBankCardResponse(String json) {
        // Fills the bank check result without a token check; support and bank_name are read
        // whatever errno says, and any exception becomes code 2000.
        BankCheckInfo bankCheckInfo;

        try {
            JSONObject obj = new JSONObject(json);
            int errno = obj.optInt("errno");
            bankCheckInfo = new BankCheckInfo();
            bankCheckInfo.mErrCode = errno;
            bankCheckInfo.mErrMsg = obj.optString("errmsg");
            bankCheckInfo.setSupport(obj.optInt("support"));
            bankCheckInfo.setBankName(obj.optString("bank_name"));
        } catch (Exception e) {
            e.printStackTrace();
            bankCheckInfo = new BankCheckInfo();
            bankCheckInfo.mErrCode = 2000;
            bankCheckInfo.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return bankCheckInfo;
    }

    /**
     * optString never returns null, which matters because protobuf builder setters reject null
     * strings. Absent lng or lat become NaN through optDouble, and fetch_type is copied unchanged
     * from the caller.
     */
    public static LocalUseProtobuf.POI parsePOI(JSONObject o, int fetch_type) {
        LocalUseProtobuf.POI.Builder poi = LocalUseProtobuf.POI.newBuilder();
        poi.setCity(o.optString("city"));
        poi.setName(o.optString("displayname"));
        poi.setAddress(o.optString("address"));
        poi.setLng(o.optDouble("lng"));
        poi.setLat(o.optDouble("lat"));
        poi.setPoiType(o.optInt("cotype"));
        poi.setFetchType(fetch_type);
        return poi.build();
    }

    /**
     * 解析地址搜索提示
     */
    public static ResponseInformation parsePOIs(String json, int fetch_type) {
        // Success stores the POIs from result in baseMsgs with code 0; an error reply copies errno
        // and errmsg. On a JSONException no 2000 code is set: if only the result array was
        // missing, mErrCode is already 0 and baseMsgs stays unset.
        ResponseInformation responseInformation = new ResponseInformation();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            if (errno == 0) {
                responseInformation.mErrCode = errno;
                List<LocalUseProtobuf.POI> arr = new ArrayList<LocalUseProtobuf.POI>();
                JSONArray a = obj.getJSONArray("result");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    LocalUseProtobuf.POI poi = JSONParser.parsePOI(o, fetch_type);
                    arr.add(poi);
                }
                responseInformation.baseMsgs = arr;
            } else {
                responseInformation.mErrCode = obj.optInt("errno");
                responseInformation.mErrMsg = obj.optString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parsePOIs json:" + json);
        }
        return responseInformation;
    }

    /**
     * 解析推荐地址
     */
    public static ResponseInformation parseRecommendPOIs(String json, int fetch_type) {
        // Same flow as parsePOIs, reading the addrlist array instead of result.
        ResponseInformation responseInformation = new ResponseInformation();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            if (errno == 0) {
                responseInformation.mErrCode = errno;
                List<LocalUseProtobuf.POI> arr = new ArrayList<LocalUseProtobuf.POI>();
                JSONArray a = obj.getJSONArray("addrlist");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    LocalUseProtobuf.POI poi = JSONParser.parsePOI(o, fetch_type);
                    arr.add(poi);
                }
                responseInformation.baseMsgs = arr;
            } else {
                responseInformation.mErrCode = obj.optInt("errno");
                responseInformation.mErrMsg = obj.optString("errmsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("parsePOIs json:" + json);
        }
        return responseInformation;
    }

    /**
     * 解析司机乘客关联结果
     */
    public static PassengerPushRelationInfo parsePassengerPushRelationResponse(String json) {
        // No token check; type and oid are read regardless of errno, and any exception becomes
        // code 2000.
        PassengerPushRelationInfo passengerPushRelationInfo;
        try {
            JSONObject obj = new JSONObject(json);
            int errno = obj.optInt("errno");
            passengerPushRelationInfo = new PassengerPushRelationInfo();
            passengerPushRelationInfo.mErrCode = errno;
            passengerPushRelationInfo.mErrMsg = obj.optString("errmsg");
            passengerPushRelationInfo.setType(obj.optInt("type"));
            passengerPushRelationInfo.setOrderID(obj.optString("oid"));
        } catch (Exception e) {
            e.printStackTrace();
            passengerPushRelationInfo = new PassengerPushRelationInfo();
            passengerPushRelationInfo.mErrCode = 2000;
            passengerPushRelationInfo.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return passengerPushRelationInfo;
    }

    /**
     * 解析终止订单结果
     */
    public static TerminateOrderInfo parseTerminateOrder(String json) {
        // relation_del is read whatever errno says, so it is present on error replies too, as 0
        // when absent.
        TerminateOrderInfo response = new TerminateOrderInfo();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            String errmsg = obj.optString("errmsg");
            response.mErrCode = errno;
            response.mErrMsg = errmsg;
            response.setRelationDelStatus(obj.optInt("relation_del"));
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return response;
    }

    /**
     * 解析司机设置订单结果
     */
    public static OrderSettingResponse parseOrderSettingResponse(String json) {
        // params_err is read only for a nonzero errno and split on commas, so "price,time" becomes
        // two field names; an empty or absent value leaves the error fields unset.
        OrderSettingResponse response = new OrderSettingResponse();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            String errmsg = obj.optString("errmsg");
            response.mErrCode = errno;
            response.mErrMsg = errmsg;
            if (errno != 0) {
                String temp = obj.optString("params_err");
                if (!StringUtil.isEmpty(temp)) {
                    String[] errFields = temp.split(",");
                    if (errFields != null) {
                        response.setErrorFields(errFields);
                    } else {
                        response.setErrorFields(new String[]{temp});
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            response.mErrCode = 2000;
            response.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return response;
    }

    /**
     * 解析抢单上行结果
     */
    public static StriveOrderResult parseStriveTender(String json) {
        // Maps the grab reply onto a StriveOrderResult: errno 0 is SUCCESS, 1006 WAIT, 1001
        // STRIVED_ORDER, 1002 and 1004 ORDER_CANCEL, and every other code, 1003 and 1005 included,
        // OTHER. Code, message, title, text, oid and reason are copied before branching, and
        // striveResult is set to true for every reply that parses, whatever the errno.
        StriveOrderResult striveTenderResponse = new StriveOrderResult();

        DriverLog.logInfo("striveorderrrs", "tender-----" + json);

        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-StriveTender isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            String errmsg = obj.optString("errmsg");
            obj.optString("strivemodel");
            String title = obj.optString("title", "");
            striveTenderResponse.mErrCode = errno;
            striveTenderResponse.mErrMsg = errmsg;
            striveTenderResponse.setTitle(title);
            striveTenderResponse.setText(obj.optString("text", ""));
            striveTenderResponse.setOrderID(obj.optString("oid"));
            striveTenderResponse.setStriveResult(true);
            striveTenderResponse.setReason(obj.optString("rst_tts"));

            if (errno == 0) {
                striveTenderResponse.setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
                striveTenderResponse.setPhone(obj.optString("phone"));
                striveTenderResponse.setPushRelation(obj.optInt("push_relation"));

                // info is itself a JSON object encoded as a string and is parsed a second time;
                // malformed content throws into the catch below, which switches the result to
                // OTHER with the grab_fail title even though SUCCESS was already set. Because this
                // happens before the interval update, that update is then skipped.
                String info = obj.optString("info");
                if (!StringUtil.isEmpty(info)) {
                    JSONObject infoJsonObject = new JSONObject(info);
                    RouteInfo tendererInfo = new RouteInfo();
                    tendererInfo.setLat(infoJsonObject.optInt("multi"));
                    tendererInfo.setLng(infoJsonObject.optInt("leng"));
                    tendererInfo.setAlt(infoJsonObject.optInt("buff"));
                    tendererInfo.setFromName(infoJsonObject.optString("name"));
                    tendererInfo.setToName(infoJsonObject.optString("license"));
                    striveTenderResponse.setMyTendererInfo(tendererInfo);
                }

                // The same multiply-by-1000 interval update as in parseStrivedOrderResult, run
                // only for SUCCESS and followed by the LocateManager refresh.
                int mWithinOrder = obj.optInt("r_withinorder", 3);
                CollectInfoManager.getInstance().setStrivedOrderInterval(mWithinOrder * 1000);
                LocateManager.getInstance().refreshFrequency();
            } else if (errno == 1006) {
                striveTenderResponse.setResultCode(StriveOrderResult.StriveOrderResultCode.WAIT);

                // timeout falls back to 6 and is multiplied by 1000; a result of 0 or below is
                // replaced by 6000, so timeout 0 gives 6000 and timeout 4 gives 4000. It is
                // written to a static field, so the new value is what every reader of
                // StriveOrderController.striveTimeoutMs sees.
                int waitPushStriveOrder = obj.optInt("timeout", 6) * 1000;
                if (waitPushStriveOrder <= 0) {
                    waitPushStriveOrder = 6 * 1000;
                }
                StriveOrderController.striveTimeoutMs = waitPushStriveOrder;
            } else if (errno == 1001) {
                // Title priority is the title key, then errmsg, then a local string: title empty
                // and errmsg "taken" gives "taken", both empty gives main_order_order_canceled.
                // The same rule repeats in the cancel branch and, with different local strings, in
                // the last branch.
                if (TextUtils.isEmpty(errmsg) && TextUtils.isEmpty(title)) {
                    Context c = BaseApplication.getAppContext();
                    title = c.getString(R.string.main_order_order_canceled);
                } else {
                    if (TextUtils.isEmpty(title)) {
                        title = errmsg;
                    }
                }
                striveTenderResponse.setTitle(title);
                striveTenderResponse.setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);

                String info = obj.optString("info");
                if (!StringUtil.isEmpty(info)) {
                    JSONObject infoJsonObject = new JSONObject(info);
                    RouteInfo tendererInfo = new RouteInfo();
                    tendererInfo.setLat(infoJsonObject.optInt("multi"));
                    tendererInfo.setLng(infoJsonObject.optInt("leng"));
                    tendererInfo.setAlt(infoJsonObject.optInt("buff"));
                    tendererInfo.setFromName(infoJsonObject.optString("name"));
                    tendererInfo.setToName(infoJsonObject.optString("license"));
                    striveTenderResponse.setMyTendererInfo(tendererInfo);
                }

                // winner_info uses the same string-encoded format as info and fills the compare
                // tenderer; a malformed value also ends in the catch with OTHER.
                String winnerInfo = obj.optString("winner_info");
                if (!StringUtil.isEmpty(winnerInfo)) {
                    JSONObject winnerInfoJsonObject = new JSONObject(winnerInfo);
                    RouteInfo tendererCompareInfo = new RouteInfo();
                    tendererCompareInfo.setLat(winnerInfoJsonObject.optInt("multi"));
                    tendererCompareInfo.setLng(winnerInfoJsonObject.optInt("leng"));
                    tendererCompareInfo.setAlt(winnerInfoJsonObject.optInt("buff"));
                    tendererCompareInfo.setFromName(winnerInfoJsonObject.optString("name"));
                    tendererCompareInfo.setToName(winnerInfoJsonObject.optString("license"));
                    striveTenderResponse.setCompareTendererInfo(tendererCompareInfo);
                }

            } else if (errno == 1002 || errno == 1004) {
                if (TextUtils.isEmpty(errmsg) && TextUtils.isEmpty(title)) {
                    Context c = BaseApplication.getAppContext();
                    title = c.getString(R.string.main_order_order_canceled);
                } else {
                    if (TextUtils.isEmpty(title)) {
                        title = errmsg;
                    }
                }
                striveTenderResponse.setTitle(title);
                striveTenderResponse.setResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);

            } else {
                if (TextUtils.isEmpty(errmsg) && TextUtils.isEmpty(title)) {
                    Context c = BaseApplication.getAppContext();
                    // With no server text, 1003 uses account_examining, 1005 account_forbid and
                    // any other code grab_fail.
                    if (errno == 1003) {
                        title = c.getString(R.string.account_examining);
                    } else if (errno == 1005) {
                        title = c.getString(R.string.account_forbid);
                    } else {
                        title = c.getString(R.string.grab_fail);
                    }
                } else {
                    if (TextUtils.isEmpty(title)) {
                        title = errmsg;
                    }
                }
                striveTenderResponse.setTitle(title);
                striveTenderResponse.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.logException(e);

            Context c = BaseApplication.getAppContext();
            String title = c.getString(R.string.grab_fail);
            striveTenderResponse.setTitle(title);
            striveTenderResponse.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
        }

        return striveTenderResponse;
    }

    /**
     * 解析查询抢单状态
     */
    public static StriveOrderResult parseGetStriveStatus(String json) {
        // Follows parseStriveTender's errno mapping, title fallbacks, info parsing and side
        // effects, testing 1001 before 1006 but reaching the same result for each code.
        StriveOrderResult tenderResult = new StriveOrderResult();

        DriverLog.logInfo("striveorderrrs", "status-----" + json);

        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-parseDriverOrder isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            String errmsg = obj.optString("errmsg");
            String title = obj.optString("title", "");
            tenderResult.mErrCode = errno;
            tenderResult.mErrMsg = errmsg;
            tenderResult.setTitle(title);
            tenderResult.setText(obj.optString("text", ""));
            tenderResult.setOrderID(obj.optString("oid"));
            tenderResult.setStriveResult(true);
            tenderResult.setReason(obj.optString("rst_tts"));
            // sessionid is copied for every errno, not only on success, and is 0 when absent.
            tenderResult.setSessionId(obj.optLong("sessionid", 0L));

            if (errno == 0) {
                tenderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.SUCCESS);
                tenderResult.setPhone(obj.optString("phone"));
                tenderResult.setPushRelation(obj.optInt("push_relation"));
                String info = obj.optString("info");
                if (!StringUtil.isEmpty(info)) {
                    JSONObject infoJsonObject = new JSONObject(info);
                    RouteInfo tendererInfo = new RouteInfo();
                    tendererInfo.setLat(infoJsonObject.optInt("multi"));
                    tendererInfo.setLng(infoJsonObject.optInt("leng"));
                    tendererInfo.setAlt(infoJsonObject.optInt("buff"));
                    tendererInfo.setFromName(infoJsonObject.optString("name"));
                    tendererInfo.setToName(infoJsonObject.optString("license"));
                    tenderResult.setMyTendererInfo(tendererInfo);
                }
                int mWithinOrder = obj.optInt("r_withinorder", 3);
                CollectInfoManager.getInstance().setStrivedOrderInterval(mWithinOrder * 1000);
                LocateManager.getInstance().refreshFrequency();
            } else if (errno == 1001) { // 抢单比拼情况
                if (TextUtils.isEmpty(errmsg) && TextUtils.isEmpty(title)) {
                    Context c = BaseApplication.getAppContext();
                    title = c.getString(R.string.main_order_order_canceled);
                } else {
                    if (TextUtils.isEmpty(title)) {
                        title = errmsg;
                    }
                }
                tenderResult.setTitle(title);
                tenderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER);

                String info = obj.optString("info");
                if (!StringUtil.isEmpty(info)) {
                    JSONObject infoJsonObject = new JSONObject(info);
                    RouteInfo tendererInfo = new RouteInfo();
                    tendererInfo.setLat(infoJsonObject.optInt("multi"));
                    tendererInfo.setLng(infoJsonObject.optInt("leng"));
                    tendererInfo.setAlt(infoJsonObject.optInt("buff"));
                    tendererInfo.setFromName(infoJsonObject.optString("name"));
                    tendererInfo.setToName(infoJsonObject.optString("license"));
                    tenderResult.setMyTendererInfo(tendererInfo);
                }

                String winnerInfo = obj.optString("winner_info");
                if (!StringUtil.isEmpty(winnerInfo)) {
                    JSONObject winnerInfoJsonObject = new JSONObject(winnerInfo);
                    RouteInfo tendererCompareInfo = new RouteInfo();
                    tendererCompareInfo.setLat(winnerInfoJsonObject.optInt("multi"));
                    tendererCompareInfo.setLng(winnerInfoJsonObject.optInt("leng"));
                    tendererCompareInfo.setAlt(winnerInfoJsonObject.optInt("buff"));
                    tendererCompareInfo.setFromName(winnerInfoJsonObject.optString("name"));
                    tendererCompareInfo.setToName(winnerInfoJsonObject.optString("license"));
                    tenderResult.setCompareTendererInfo(tendererCompareInfo);
                }

            } else if (errno == 1006) { // 还没抢单比拼结果
                tenderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.WAIT);

                int waitPushStriveOrder = obj.optInt("timeout", 6) * 1000;
                if (waitPushStriveOrder <= 0) {
                    waitPushStriveOrder = 6 * 1000;
                }
                StriveOrderController.striveTimeoutMs = waitPushStriveOrder;
            } else if (errno == 1002 || errno == 1004) {
                if (TextUtils.isEmpty(errmsg) && TextUtils.isEmpty(title)) {
                    Context c = BaseApplication.getAppContext();
                    title = c.getString(R.string.main_order_order_canceled);
                } else {
                    if (TextUtils.isEmpty(title)) {
                        title = errmsg;
                    }
                }
                tenderResult.setTitle(title);
                tenderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL);

            } else {
                if (TextUtils.isEmpty(errmsg) && TextUtils.isEmpty(title)) {
                    Context c = BaseApplication.getAppContext();
                    if (errno == 1003) {
                        title = c.getString(R.string.account_examining);
                    } else if (errno == 1005) {
                        title = c.getString(R.string.account_forbid);
                    } else {
                        title = c.getString(R.string.grab_fail);
                    }
                } else {
                    if (TextUtils.isEmpty(title)) {
                        title = errmsg;
                    }
                }
                tenderResult.setTitle(title);
                tenderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.logException(e);

            Context c = BaseApplication.getAppContext();
            String title = c.getString(R.string.grab_fail);
            tenderResult.setTitle(title);
            tenderResult.setResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
        }

        return tenderResult;
    }

    /**
     * 解析司机到达
     */
    public static DriverArrivedResponse parseDriverArrived(String json) {
        // Like parseTerminateOrder, it copies relation_del regardless of errno, here into the
        // arrived response.
        DriverArrivedResponse driverArrivedResponse = new DriverArrivedResponse();
        try {
            JSONObject obj = new JSONObject(json);
            if (isTokenExpired(obj)) {
                if (Preferences.getInstance().getLogEnable() == 1) {
                    DriverLog.writeAppLog("infsreq:KickOff-ParseSimpleResult isTokenExpired");
                }
                return null;
            }

            int errno = obj.optInt("errno");
            String errmsg = obj.optString("errmsg");
            driverArrivedResponse.mErrCode = errno;
            driverArrivedResponse.mErrMsg = errmsg;
            driverArrivedResponse.setDelRelationStatus(obj.optInt("relation_del"));
        } catch (JSONException e) {
            e.printStackTrace();
            DriverLog.writeAppLog("ParseSimpleResult json:" + json);
            driverArrivedResponse.mErrCode = 2000;
            driverArrivedResponse.mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        return driverArrivedResponse;
    }

    /**
     * 解析广告页面配置信息
     */
    public static SplashSettingResponse parseSplashSettingResponse(String json) {
        // Malformed text returns null and there is no token check. A nonzero errno returns code
        // and message without reading pics.
        SplashSettingResponse splashResponse = new SplashSettingResponse();
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return null;
        }

        int errno = obj.optInt("errno");
        String errmsg = obj.optString("errmsg");
        splashResponse.mErrCode = errno;
        splashResponse.mErrMsg = errmsg;

        if (splashResponse.mErrCode != 0) {
            return splashResponse;
        }

        // Each picture needs url and md5 through getString; if any entry lacks one, the exception
        // abandons the whole list and the response goes back with errno 0 and no picture list set.
        // start_time and end_time are multiplied by 1000, so 60 becomes 60000, and an absent value
        // stays 0.
        JSONArray a = null;
        try {
            a = obj.getJSONArray("pics");
            List<SplashPicEntity> ret = new ArrayList<SplashPicEntity>();
            for (int i = 0; i < a.length(); i++) {
                JSONObject jsonObject = a.getJSONObject(i);
                SplashPicEntity entity = new SplashPicEntity();
                entity.setUrl(jsonObject.getString("url"));
                entity.setMd5(jsonObject.getString("md5"));
                entity.setStartTime(jsonObject.optLong("start_time") * 1000);
                entity.setEndTime(jsonObject.optLong("end_time") * 1000);
                ret.add(entity);
            }
            splashResponse.setmPicList(ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return splashResponse;
    }

    /**
     * 解析终止订单提示
     */
    public static TerminateTipsResponseModel parseTerminateTipsResponse(String json) {
        // Malformed text returns null; otherwise rule_link and the nested tip objects are read
        // whatever errno says, with no token check.
        TerminateTipsResponseModel terminateTipsResponse = new TerminateTipsResponseModel();
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return null;
        }

        int errno = obj.optInt("errno");
        String errmsg = obj.optString("errmsg");
        terminateTipsResponse.mErrCode = errno;
        terminateTipsResponse.mErrMsg = errmsg;

        terminateTipsResponse.setRuleLink(obj.optString("rule_link"));

        JSONObject noContactObj = obj.optJSONObject("not_contact");
        if (noContactObj != null) {
            String notContactAlert = noContactObj.optString("alert");
            String notContactConfirm = noContactObj.optString("confirm");
            // BaseData2Model, BaseData3Model and TerminateOrder are inner classes, so each
            // instance is created through the response object that will hold it.
            TerminateTipsResponseModel.BaseData2Model notContactBaseData2Model = terminateTipsResponse.new BaseData2Model();
            notContactBaseData2Model.setAlert(notContactAlert);
            notContactBaseData2Model.setConfirm(notContactConfirm);
            terminateTipsResponse.setNotContact(notContactBaseData2Model);
        }

        JSONObject brokeAppointmentObj = obj.optJSONObject("broke_appointment");
        if (brokeAppointmentObj != null) {
            TerminateTipsResponseModel.BaseData2Model brokeAppointmentBaseData2Model = terminateTipsResponse.new BaseData2Model();
            String brokeAppointmentAlert = brokeAppointmentObj.optString("alert");
            String brokeAppointmentConfirm = brokeAppointmentObj.optString("confirm");
            brokeAppointmentBaseData2Model.setAlert(brokeAppointmentAlert);
            brokeAppointmentBaseData2Model.setConfirm(brokeAppointmentConfirm);
            terminateTipsResponse.setBrokeAppointment(brokeAppointmentBaseData2Model);
        }

        JSONObject terminateOrderObj = obj.optJSONObject("terminate_order");
        if (terminateOrderObj != null) {
            // The TerminateOrder wrapper is attached whenever terminate_order exists, even if none
            // of agreement, complaint or special is present.
            TerminateTipsResponseModel.TerminateOrder terminateOrder = terminateTipsResponse.new TerminateOrder();

            JSONObject agreementObj = terminateOrderObj.optJSONObject("agreement");
            if (agreementObj != null) {
                TerminateTipsResponseModel.BaseData3Model agreementModel = terminateTipsResponse.new BaseData3Model();
                String alert = agreementObj.optString("alert");
                String confirm = agreementObj.optString("confirm");
                String cancel = agreementObj.optString("cancel");
                agreementModel.setAlert(alert);
                agreementModel.setConfirm(confirm);
                agreementModel.setmCancel(cancel);
                terminateOrder.setAgreement(agreementModel);
            }

            // agreementObj is reused for the complaint and special sub-objects; each block reads
            // alert, confirm and cancel into its own model and sets it only when that sub-object
            // exists.
            agreementObj = terminateOrderObj.optJSONObject("complaint");
            if (agreementObj != null) {
                TerminateTipsResponseModel.BaseData3Model complaintModel = terminateTipsResponse.new BaseData3Model();
                String alert = agreementObj.optString("alert");
                String confirm = agreementObj.optString("confirm");
                String cancel = agreementObj.optString("cancel");
                complaintModel.setAlert(alert);
                complaintModel.setConfirm(confirm);
                complaintModel.setmCancel(cancel);
                terminateOrder.setComplaint(complaintModel);
            }

            agreementObj = terminateOrderObj.optJSONObject("special");
            if (agreementObj != null) {
                TerminateTipsResponseModel.BaseData3Model specialModel = terminateTipsResponse.new BaseData3Model();
                String alert = agreementObj.optString("alert");
                String confirm = agreementObj.optString("confirm");
                String cancel = agreementObj.optString("cancel");
                specialModel.setAlert(alert);
                specialModel.setConfirm(confirm);
                specialModel.setmCancel(cancel);
                terminateOrder.setSpecial(specialModel);
            }

            terminateTipsResponse.setTerminateOrder(terminateOrder);
        }

        return terminateTipsResponse;
    }

    /**
     * Returns null for malformed text or an expired token, and a response with code, message and
     * uid (defaulting to -1) otherwise; session entries are read only for errno 0.
     */
    public static OrderSessionResponse parseGetOrderSession(String json) {
        JSONObject object = null;
        OrderSessionResponse response = null;

        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object == null) {
            return response;
        }

        if (isTokenExpired(object)) {
            DriverLog.writeAppLog("infsreq:KickOff-parseGetOrderSession isTokenExpired");
            return response;
        }

        int errno = object.optInt("errno");
        String errmsg = object.optString("errmsg");
        response = new OrderSessionResponse();
        response.mErrCode = errno;
        response.mErrMsg = errmsg;
        response.mUsrId = object.optLong("uid", -1);

        if (errno != 0) {
            return response;
        }

        JSONArray arr = object.optJSONArray("sessioninfos");
        // sessioninfos is optional; when absent, the map is left as the response created it.
        if (arr != null) {
            try {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    String oid = o.optString("oid");
                    long sid = o.optLong("sessionid");
                    // An entry is kept only with a non-empty oid and a positive sessionid; a
                    // non-object element throws, ending the loop but keeping the entries already
                    // added.
                    if (!TextUtils.isEmpty(oid) && sid > 0) {
                        response.mMap.put(oid, sid);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * Null on malformed text or token expiry. The ids are read only for errno 0 and only when
     * sessioninfo exists; then an absent uid or sessionid falls back to -1, while a missing
     * sessioninfo leaves the CreateSessionResponse defaults.
     */
    public static CreateSessionResponse parseCreateSessionResponse(String json) {
        JSONObject object = null;
        CreateSessionResponse ret = null;

        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object == null) {
            return ret;
        }

        if (isTokenExpired(object)) {
            DriverLog.writeAppLog("infsreq:KickOff-parseCreateSessionResponse isTokenExpired");
            return ret;
        }

        int errno = object.optInt("errno");
        String errmsg = object.optString("errmsg");
        ret = new CreateSessionResponse();
        ret.mErrCode = errno;
        ret.mErrMsg = errmsg;

        if (errno != 0) {
            return ret;
        }

        JSONObject o = object.optJSONObject("sessioninfo");
        if (o != null) {
            ret.mUsrId = o.optLong("uid", -1);
            ret.mSessionId = o.optLong("sessionid", -1);
        }

        return ret;
    }

    /**
     * Null on malformed text or token expiry; otherwise code and message are set, and users are
     * read only when errno is 0 and the top-level sessionid is positive.
     */
    public static GetUsrListResponse parseGetUsrListResponse(String json) {
        JSONObject object = null;
        GetUsrListResponse ret = null;

        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object == null) {
            return ret;
        }

        if (isTokenExpired(object)) {
            DriverLog.writeAppLog("infsreq:KickOff-parseCreateSessionResponse isTokenExpired");
            return ret;
        }

        int errno = object.optInt("errno");
        String errmsg = object.optString("errmsg");
        ret = new GetUsrListResponse();
        ret.mErrCode = errno;
        ret.mErrMsg = errmsg;

        long sid = object.optLong("sessionid");
        if (errno != 0 || sid <= 0) {
            return ret;
        }

        JSONArray a = object.optJSONArray("userinfos");
        // A missing userinfos array returns the response with no users added.
        if (a == null) {
            return ret;
        }

        for (int i = 0; i < a.length(); i++) {
            // optJSONObject returns null for a non-object element, so such entries are skipped
            // instead of ending the loop the way getJSONObject does in the other list parsers.
            JSONObject o = a.optJSONObject(i);
            if (o == null) {
                continue;
            }

            User usr = new User();
            // Every user gets the reply's single top-level sessionid, not a value of its own.
            usr.mSessionId = sid;
            usr.mUsrId = o.optLong("uid");
            usr.mNickName = o.optString("nickname");
            usr.mAvatar = o.optString("headurl");
            ret.mUsers.add(usr);
        }

        return ret;
    }
}
