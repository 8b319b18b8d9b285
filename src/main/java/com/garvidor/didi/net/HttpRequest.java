/*
 * Builds each HTTP request the driver client sends to its API, IM and common hosts, and starts
 * each one on a background thread. Each static method fills a new Param with a URL, a RequestType,
 * and query fields, post fields, raw bytes or a file path. It then hands the Param to a new
 * HttpThread together with the caller's ResponseListener, or with null for fire-and-forget
 * reports, and starts the thread, so every method returns before any reply arrives. Values are
 * read from the Preferences, OrderPreference, ServerConfig, LocateManager and AppState singletons
 * at call time. doPolling is the only method that also writes shared state.
 */
package com.garvidor.didi.net;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.config.OrderPreference;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.lib.SecurityLib;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.net.Param.RequestType;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.FileUtil2;
import com.garvidor.didi.util.Md5Util;
import com.garvidor.didi.util.RsaUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.util.UrlHelper;
import com.garvidor.didi.util.ScreenUtils;

import java.util.ArrayList;

/**
 * Has no instance state and only static members. Each call builds its own Param, so two calls
 * share nothing except the singletons they read.
 */
public class HttpRequest {

	/**
	 * Base for most endpoints: the API host from UrlHelper plus "api/v2/". Callers append a path
	 * ending in "?", such as "d_login?", and the query fields go in mParamMap rather than in the
	 * URL.
	 */
	public static String getUrl() {
		return UrlHelper.getInstance().getApiHost() + "api/v2/";
	}
	
	/**
	 * Base for the session, user-list and common-sentence calls near the end of the class. It is
	 * read from UrlHelper's common host on each call, so a host change applies to the next
	 * request.
	 */
	public static String getIMUrl() {
		return UrlHelper.getInstance().getCommonHost() + "im/";
	}
	
	/**
	 * Shares the common host with getIMUrl but uses the "app/" path. In this class only
	 * doUploadActionLog builds on it.
	 */
	public static String getCommonUrl() {
		return UrlHelper.getInstance().getCommonHost() + "app/";
	}

	/**
	 * Puts account and password into mParamMap of a REQUEST_TYPE_GET Param. vcode and yilogin are
	 * added only when non-empty, but yicode is added whenever it is not null, so an empty yicode
	 * is still sent. ostype and apptype are always "2". The Context argument is not read here.
	 */
	public static void doLogin(Context c, ResponseListener listener, String account,
			String psw, String vcode,String yilogin,
			String yicode) {
		String url = getUrl() + "d_login?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("usr", account);
		p.mParamMap.put("pwd", psw);
		if (!TextUtils.isEmpty(vcode)) {
			p.mParamMap.put("vcode", vcode);
		}
		p.mParamMap.put("ostype", "2");
		if (!TextUtils.isEmpty(yilogin)) {
			p.mParamMap.put("yilogin",yilogin);
		}
		p.mParamMap.put("apptype", "2");
		p.mParamMap.put("sysversion", AppUtils.getSystemSDKName());
		if (yicode != null) {
			p.mParamMap.put("yicode", yicode);
		}
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	/**
	* @Description: 获取语音数据
	*/
	public static void doGetVoice(ResponseListener listener, String oid, String url) {
		// Adds no query fields and does not touch the caller's URL. mId holds the order id instead
		// of the URL, unlike doGetDriverPhoto and doGetDidiBroadcast.
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_SIMPLE_GET_DATA;
		p.mId = oid;
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	/**
	 * 获取广播信息
	 */
	public static void doGetDidiBroadcast(Context c, ResponseListener listener,String url) {
		Param p = new Param();
		// Joins the relative path to the API base for the request. mId keeps only the relative
		// path, so two hosts serving the same path get the same mId.
		p.mUrl = getUrl()+url;
		p.mType = RequestType.REQUEST_TYPE_SIMPLE_GET_DATA;
		p.mId = url;
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	@Description: 抢单请求
	*/
	public static void doStriveOrder(ResponseListener listener,
			String oid, String key) {
		// Sends the grab request for one order. oid goes both into mId and into the query, and key
		// is passed on unchanged.
		String url = getUrl() + "d_striveorder?";
		Param p = new Param();
		p.mUrl = url;
		p.mId = oid;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("oid", oid);
		p.mParamMap.put("key", key);

		// order_pattern is "listen" when OrderPreference reports listen pattern and "look" in
		// every other case, so the field is always present.
		if (OrderPreference.getInstance().isListenPattern()) {
			p.mParamMap.put("order_pattern", "listen");
		} else {
			p.mParamMap.put("order_pattern", "look");
		}
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * 发送d_changemodel请求切换听单模式，结果通过listener回调
	 * @param listener 回调接口
	 * @param bundle d_changemodel请求参数，可以为null
	 * @param model 可选：model[0]为模式类型，model[1]为重试次数
	 */
	public static void doGetChangeCarStatusListenMode(ResponseListener listener,
			Bundle bundle,int... model) {
		// Targets d_changemodel, the same endpoint as doSetOrderMode. A null bundle sends only
		// token and phone, plus whatever the varargs add.
		String url = getUrl() + "d_changemodel?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("phone", Preferences.getInstance().getDriverPhone());
		if (bundle != null) {
			double longitude = 0;
			double latitude = 0;
			// Bundle.getInt returns 0 for a missing key, so a bundle without "on_board" takes the
			// onBoard == 0 branch and sends the full reservation and model fields.
			int onBoard = bundle.getInt("on_board");
			// on_board is sent only when ServerConfig.getOpenOnBoard() is 1. Its value still
			// chooses the branch below even when it is not sent.
			if(ServerConfig.getInstance().getOpenOnBoard()==1){
				p.mParamMap.put("on_board", ""+onBoard);
			}
			
			if (onBoard == 0) {
				longitude = bundle.getDouble("destination_lng");
				latitude = bundle.getDouble("destination_lat");
				// Reservation times come in milliseconds and go out in whole seconds: 90500
				// becomes "90". A missing key reads as 0 and becomes "-1". A negative value
				// matches neither test, so the field is left out.
				if (bundle.getLong("reservation_start_time") > 0) {
					p.mParamMap.put("reservation_start_time", ""+(bundle.getLong("reservation_start_time") / 1000));
				} else if (bundle.getLong("reservation_start_time") == 0) {
					p.mParamMap.put("reservation_start_time", "-1");
				}

				if (bundle.getLong("reservation_end_time") > 0) {
					p.mParamMap.put("reservation_end_time", ""+(bundle.getLong("reservation_end_time") / 1000));
				} else if (bundle.getLong("reservation_end_time") == 0) {
					p.mParamMap.put("reservation_end_time", "-1");
				}
				// model_type here comes from the bundle's "model" int. A model vararg below is put
				// later under the same key.
				p.mParamMap.put("model_type", ""+bundle.getInt("model"));
				p.mParamMap.put("listen_method", bundle.getString("listen_method"));
				// A zero, negative or missing real_time_limit is sent as "-1"; a positive value is
				// sent as is, e.g. 5 becomes "5".
				if (bundle.getInt("real_time_limit") <= 0) {
					p.mParamMap.put("real_time_limit", "-1");
				} else {
					p.mParamMap.put("real_time_limit", ""+bundle.getInt("real_time_limit"));
				}
			} else if (onBoard == 1) {
				longitude = bundle.getDouble("on_board_destination_lng");
				latitude = bundle.getDouble("on_board_destination_lat");
			}
			// A longitude within 0.1 of zero counts as no destination, and both coordinates go out
			// as "-1". Latitude is not tested. Example: longitude 0.05 gives "-1"; longitude 116.3
			// sends 116.3 with its latitude.
			if (Math.abs(longitude - 0.0) < 0.1) {
				p.mParamMap.put("destination_lat", "-1");
				p.mParamMap.put("destination_lng", "-1");
			} else {
				p.mParamMap.put("destination_lat", "" + latitude);
				p.mParamMap.put("destination_lng", "" + longitude);
			}
		}
		// model[0] is put after the bundle's model_type under the same key. It also becomes mId,
		// e.g. a call with (listener, null, 2) gives model_type "2" and mId "2".
		if (model.length > 0) {
			p.mParamMap.put("model_type", ""+model[0]);
			p.mId = ""+model[0];
		}
		// Retry count defaults to 3 and is replaced by model[1] when given. A call with (listener,
		// bundle, 2, 5) retries 5.
		p.mRetryCount = 3;
		if (model.length > 1) {
			p.mRetryCount = model[1];
		}
		// Sets mNeedSequency, and a custom label that differs from doSetOrderMode's "setOrderMode"
		// even though both hit d_changemodel.
		p.mNeedSequency = true;
		p.mCustomLabel = "d_changemodel_for_changeCarStatus";
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * d_changemodel请求发送给服务器。返回值通过listener回调。
	 * @param listener 回调接口
	 * @param bundle d_changemodel请求参数，可以为null
	 */
	public static void doSetOrderMode(ResponseListener listener,Bundle bundle) {
		// Maps the bundle exactly as doGetChangeCarStatusListenMode does, including on_board
		// gating, second conversion, "-1" defaults and the longitude test. Differences: it has no
		// varargs, so model_type comes only from the bundle; the retry count is fixed at 3; and
		// carry_psg_state can be added.
		String url = getUrl() + "d_changemodel?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("phone", Preferences.getInstance().getDriverPhone());
		if (bundle != null) {
			int onBoard = bundle.getInt("on_board");
			double longitude = 0;
			double latitude = 0;
			if(ServerConfig.getInstance().getOpenOnBoard()==1){
				p.mParamMap.put("on_board", ""+onBoard);
			}
			
			if (onBoard == 0) {
				longitude = bundle.getDouble("destination_lng");
				latitude = bundle.getDouble("destination_lat");
				if (bundle.getLong("reservation_start_time") > 0) {
					p.mParamMap.put("reservation_start_time", ""+(bundle.getLong("reservation_start_time") / 1000));
				} else if (bundle.getLong("reservation_start_time") == 0) {
					p.mParamMap.put("reservation_start_time", "-1");
				}
				if (bundle.getLong("reservation_end_time") > 0) {
					p.mParamMap.put("reservation_end_time", ""+(bundle.getLong("reservation_end_time") / 1000));
				} else if (bundle.getLong("reservation_end_time") == 0) {
					p.mParamMap.put("reservation_end_time", "-1");
				}
				p.mParamMap.put("model_type", ""+bundle.getInt("model"));
				p.mParamMap.put("listen_method", bundle.getString("listen_method"));
				if (bundle.getInt("real_time_limit") <= 0) {
					p.mParamMap.put("real_time_limit", "-1");
				} else {
					p.mParamMap.put("real_time_limit", ""+bundle.getInt("real_time_limit"));
				}
			} else if (onBoard == 1) {
				longitude = bundle.getDouble("on_board_destination_lng");
				latitude = bundle.getDouble("on_board_destination_lat");
			}
			if (Math.abs(longitude - 0.0) < 0.1) {
				p.mParamMap.put("destination_lat", "-1");
				p.mParamMap.put("destination_lng", "-1");
			} else {
				p.mParamMap.put("destination_lat", "" + latitude);
				p.mParamMap.put("destination_lng", "" + longitude);
			}
			
			// carry_psg_state defaults to 0 when absent and is sent only when positive, so 0 and
			// negative values are left out.
			int carry_psg_state = bundle.getInt("carry_psg_state", 0);
			if(carry_psg_state > 0){
				p.mParamMap.put("carry_psg_state", ""+carry_psg_state);
			}
		}
		p.mRetryCount = 3;
		p.mNeedSequency = true;
		p.mCustomLabel = "setOrderMode";
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * d_polling请求发送。并且立即返回。结果通过listener的onResponse收到
	 * @param listener 回调接口
	 * @param oid 可选的订单id，仅在传入一个时上报
	 */
	public static void doPolling(ResponseListener listener, String lng, String lat, String accuracy, String dir,
			String speed, String time, String accelerometerX, String accelerometerY, String accelerometerZ,
			String orientationYaw, String orientationPitch, String orientationRoll, String... oid) {
		// Reports one location and sensor sample per call. All sensor readings are passed through
		// as the caller's strings.
		String url = getUrl() + "d_polling?";
		Param p = new Param();
		p.mUrl = url;
		// mId joins longitude and latitude with '#', e.g. "116.3#39.9".
		p.mId = lng + "#" + lat;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("lng", lng);
		p.mParamMap.put("lat", lat);
		p.mParamMap.put("accuracy", accuracy);
		p.mParamMap.put("dir", dir);
		p.mParamMap.put("speed", speed);
		p.mParamMap.put("time", time);
		p.mParamMap.put("ax", accelerometerX);
		p.mParamMap.put("ay", accelerometerY);
		p.mParamMap.put("az", accelerometerZ);
		p.mParamMap.put("oYaw", orientationYaw);
		p.mParamMap.put("oPitch", orientationPitch);
		p.mParamMap.put("oRoll", orientationRoll);

		// One-shot value: a state of 0 or more is sent as pkg and then reset to -1. It rides on
		// just one poll until other code sets it again.
		if (AppState.mAppCheckState >= 0) {
			p.mParamMap.put("pkg", "" + AppState.mAppCheckState);
			AppState.mAppCheckState = -1;
		}

		// oid is added only when exactly one is passed. Zero or several order ids leave the field
		// out.
		if (oid.length == 1) {
			p.mParamMap.put("oid", "" + oid[0]);
		}
		// seq is read from Preferences on each call and is not advanced here.
		p.mParamMap.put("seq", "" + Preferences.getInstance().getSeq());
		// Writes a local log line with the coordinates only when Preferences log enable is 1.
		if (Preferences.getInstance().getLogEnable() == 1) DriverLog.writeAppLog(
				"infsreq:d_polling|lng:" + lng + ",lat:" + lat);
		HttpThread t = new HttpThread(listener, p);

		t.start();
	}

	public static void doGetConfig(ResponseListener  listener) {
		// Sends the config version currently held by ServerConfig, with fixed apptype and ostype
		// "2" and complaint_version "1", plus token and phone.
		String url = getUrl() + "d_getconfig?";
		Param p= new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("version", ServerConfig.getInstance().getVersion());
		p.mParamMap.put("apptype", "2");
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("phone", Preferences.getInstance().getDriverPhone());
		p.mParamMap.put("ostype", "2");
		p.mParamMap.put("complaint_version", "1");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * 终止订单
	 */
	public static void doFinishOrder(ResponseListener listener,String oid, int type, String content) {
		// Converts the int reason type to its decimal string. The free-text content is passed on
		// unchanged.
		String url = getUrl() + "d_terminateorder?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("oid", oid);
		p.mParamMap.put("type", type+"");
		p.mParamMap.put("content", content);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 上报车辆状态
	*/
	public static void doReportStatus(ResponseListener listener, int status) {
		// status is used both as mId and as a query field. plus carries the string form of
		// AppUtils.isRooted(), e.g. "true".
		String url = getUrl() + "d_reportcarstatus?";
		Param p = new Param();
		p.mUrl = url;
		p.mId = status + "";
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("status", status + "");
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("plus", ""+AppUtils.isRooted());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 获取验证码
	*/
	public static void doGetCode(String phone, ResponseListener listener) {
		// Asks for an SMS code for the given phone without a token, so it can be used before
		// login.
		String url = getUrl() + "d_getsmscode?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("phone", phone);
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 获取验证码进行切换登录手机
	*/
	public static void doGetChangeDeviceCode(String phone,
			ResponseListener listener) {
		// Same endpoint and phone field as doGetCode; the extra api=yilogin tells the two requests
		// apart.
		String url = getUrl() + "d_getsmscode?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("phone", phone);
		p.mParamMap.put("api", "yilogin");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 输入验证码更换或者忘记密码
	*/
	public static void doChangePwd(String phone, String code, String pwd,
			ResponseListener listener) {
		// The new password goes into the map as passed. doChangePassword, by contrast, hashes
		// before sending.
		String url = getUrl() + "d_changepwd?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("phone", phone);
		p.mParamMap.put("sms_code", code);
		p.mParamMap.put("new_pwd", pwd);
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 获取当日信息
	*/
	public static void doGetDayInfo(ResponseListener listener) {
		// Needs only the stored token; the day to report is not passed as a field.
		String url = getUrl() + "d_getdayinfo?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description:  请求服务器注册资料页
	 */
	public static void doGetDriverInfo(int page, ResponseListener listener) {
		// page is sent as its decimal string; for example 2 becomes "2".
		String url = getUrl() + "d_getdriverinfo?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("page", page + "");
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 请求注册资料页上的图片
	*/
	public static void doGetDriverPhoto(String url, ResponseListener listener) {
		// Fetches an absolute image URL as raw data, with the URL itself used as mId.
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_SIMPLE_GET_DATA;
		p.mId = url;
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description:  投诉订单
	 */
	public static void doComplaintOrder(String oid, int type, String content,
			ResponseListener listener) {
		// Complaint type and text are sent under the complaint_type and complaint_txt keys, next
		// to token and oid.
		String url = getUrl() + "d_complaint?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("oid", oid);
		p.mParamMap.put("complaint_type", type + "");
		p.mParamMap.put("complaint_txt", content);

		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description:  post注册资料页
	 */
	public static void doPostDriverInfo(String phone, String name,
			String carNo, String servNo, String company, byte[] imgByte,
			ResponseListener listener) {
		// Text fields go into mPostMap and the image bytes into mPostData under "__x_img". The
		// token is not included.
		String url = getUrl() + "d_register/submit_head?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_POST;
		p.mPostMap.put("phone", phone);
		p.mPostMap.put("name", name);
		p.mPostMap.put("license", carNo);
		p.mPostMap.put("driver_card_no", servNo);
		p.mPostMap.put("company", company);
		p.mPostData.put("__x_img", imgByte);

		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description:  post 服务证页
	 */
	public static void doPostServiceCard(String phone, byte[] imgByte,
			ResponseListener listener) {
		// Uses the same "__x_img" key as doPostDriverInfo, with only phone as a text field.
		String url = getUrl() + "d_register/submit_final?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_POST;
		p.mPostMap.put("phone", phone);
		p.mPostData.put("__x_img", imgByte);
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * 上行方法post 测试
	 */
	public static void testDoPostDriverInfo(ResponseListener listener) {
		// Posts fixed sample registration fields, and reads "1.png" from the SD card path as the
		// image bytes.
		String url = getUrl() + "d_register/submit_head?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_POST;
		p.mPostMap.put("phone", "13000000001");
		p.mPostMap.put("name", "张三");
		p.mPostMap.put("license", "京A001");
		p.mPostMap.put("driver_card_no", "京B001");
		p.mPostMap.put("company", "示例科技");
		byte[] data = FileUtil2.readFileToByte(AppUtils.getSDCardPath() + "1.png");
		p.mPostData.put("__x_img", data);

		HttpThread t = new HttpThread(listener, p);
		t.start();

	}

	/**
	* @Description: 检测更新
	*/
	public static void doUpdate(ResponseListener listener, String md5) {
		// Sends the installed package md5 with phone, system name and available memory.
		// current_net is added only when AppUtils returns a non-empty network type.
		String url = getUrl() + "d_appupdate?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("phone", Preferences.getInstance().getDriverPhone());
		p.mParamMap.put("apptype", "2");
		p.mParamMap.put("sysversion", AppUtils.getSystemSDKName());
		p.mParamMap.put("md5", md5);
		p.mParamMap.put("app_memory", ""+AppUtils.getAvailMemory());
		String currentNet = AppUtils.getCurrentNetType();
		if (!TextUtils.isEmpty(currentNet)) {
			p.mParamMap.put("current_net", currentNet);
		}
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 网络推荐
	*/
	public static void doRecommend(ResponseListener listener, int type,
			String netname) {
		// type is sent as its decimal string, together with token.
		String url = getUrl() + "d_recommend?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("phone", netname);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("type", type+"");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 修改密码
	*/
	public static void doChangePassword(ResponseListener listener, String oldPwd,
			String newPwd) {
		// Both passwords are hashed with Md5Util.md5 before being put, so neither plain password
		// is placed in the map.
		String url = getUrl() + "d_updatepwd?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("old_pwd", Md5Util.md5(oldPwd));
		p.mParamMap.put("new_pwd", Md5Util.md5(newPwd));
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 帮助与反馈
	*/
	public static void doFeedbadk(ResponseListener listener, String advice) {
		// Both token and feedback text go into the post map of a POST request, not the query map.
		String url = getUrl() + "d_feedback?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_POST;
		p.mPostMap.put("token", Preferences.getInstance().getToken());
		p.mPostMap.put("feedback", advice);
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 上传日志
	 * @param filename 文件路径
	*/
	public static void doUploadLog(ResponseListener listener, String filename) {
		// mFile holds the file path for a POST_FILE request, and phone is put in the query map.
		String url = getUrl() + "d_upload_log?";
		Param p = new Param();
		p.mUrl = url;
		p.mFile = filename;
		p.mType = RequestType.REQUEST_TYPE_POST_FILE;
		p.mParamMap.put("phone", Preferences.getInstance().getDriverPhone());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 上传导航日志
	*/
	public static void doUploadNaviLog(ResponseListener listener, String filename) {
		// Same endpoint and fields as doUploadLog, plus type=map to mark navigation logs.
		String url = getUrl() + "d_upload_log?";
		Param p = new Param();
		p.mUrl = url;
		p.mFile = filename;
		p.mType = RequestType.REQUEST_TYPE_POST_FILE;
		p.mParamMap.put("phone", Preferences.getInstance().getDriverPhone());
		p.mParamMap.put("type", "map");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 上传司机行为日志
	*/
	public static void doUploadActionLog(ResponseListener listener,
			String filename) {
		// Uploads to the common host's tracelog path, tagged with a fixed app key and OS name plus
		// the SDK version number.
		String url = getCommonUrl() + "tracelog?";
		Param p = new Param();
		p.mUrl = url;
		p.mFile = filename;
		p.mType = RequestType.REQUEST_TYPE_POST_FILE;
		p.mParamMap.put("appKey", "taxiDriverAndroid");
		p.mParamMap.put("osName", "Android");
		p.mParamMap.put("osVersion", AppUtils.getSystemVersion() + "");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 作弊检查
	*/
	public static void doAppCheck(String file) {
		// A null or empty file string returns without sending. The result goes to no listener.
		if (TextUtils.isEmpty(file)) return;
		String url = getUrl() + "d_app_check?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_POST;
		p.mPostMap.put("phone", Preferences.getInstance().getDriverPhone());
		p.mPostMap.put("app_check", file);
		HttpThread t = new HttpThread(null, p);
		t.start();
	}

	/**
	 * 上报路径规划异常
	 */
	public static void doUploadRouteFailed(String FromLng, String FromLat, String ToLng, String ToLat) {
		// The route endpoints and phone are built into the URL query string itself, while the post
		// map carries only phone again.
		String driverPhone = Preferences.getInstance().getDriverPhone();
		String info = "phone=" + driverPhone + "&fromlng=" + FromLng + "&fromlat=" + FromLat +
				"&tolng=" + ToLng + "&tolat=" + ToLat;
		String url = getUrl() + "d_app_check?" + info;
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_POST;
		p.mPostMap.put("phone", driverPhone);
		HttpThread t = new HttpThread(null, p);
		t.start();
	}

	/**
	@Description: 作弊举报
	*/
	public static void doCheaterReport(String phone, ArrayList<String> pkgs) {
		// No report is sent for an empty phone.
		if (TextUtils.isEmpty(phone)) return;
		String url = getUrl() + "d_app_check?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_POST;
		p.mPostMap.put("cheater_phone", phone);
		// Joins package names with '|': ["a","b","c"] gives "a|b|c". A null or empty list leaves
		// cheat_pkg out.
		String cheatPkg = "";
		if (pkgs != null && !pkgs.isEmpty()) {
			for (int i = 0; i < pkgs.size(); i++) {
				if (i > 0) {
					cheatPkg += ("|" + pkgs.get(i));
				} else {
					cheatPkg = pkgs.get(i);
				}
			}
		}
		if (!TextUtils.isEmpty(cheatPkg))
			p.mPostMap.put("cheat_pkg", cheatPkg);
		HttpThread t = new HttpThread(null, p);
		t.start();
	}

	/**
	* @Description: 获取账单记录
	*/
	public static void doGetDriverTranscations(ResponseListener listener,
			long startID, int reqNO) {
		// Pages through transactions: startid is where the page starts and reqno how many rows to
		// request.
		String url = getUrl() + "d_gettransactions?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("startid", ""+startID);
		p.mParamMap.put("reqno", ""+reqNO);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 *@Description: 检查提现银行卡合法性. d_checkbankcard
	 */
	public static void getCheckBankCard(ResponseListener listener,
			String bankcardNO, String userName, int leavemoney, String smsCode) {
		String url = getUrl() + "d_checkbankcard?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;

		// Card number, name, amount and SMS code are joined into one string and encrypted with
		// RsaUtils.encryptRsa. Only the card_info ciphertext and the token are placed in the
		// query.
		String info = "card_no=" + bankcardNO + "&driver_name=" + userName
				+ "&amount=" + leavemoney + "&password=" + smsCode;
		String cardInfo = RsaUtils.encryptRsa(info);
		p.mParamMap.put("card_info", cardInfo);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 提现申请
	 */
	public static void doApplyWithdraw(ResponseListener listener,
			String bankcardNO, String userName, int leavemoney, String smsCode,
			int serial) {

		String url = getUrl() + "d_applywithdraw?";
		// Same encrypted layout as getCheckBankCard, with serial appended inside the encrypted
		// string.
		String info = "card_no=" + bankcardNO + "&driver_name=" + userName
				+ "&amount=" + leavemoney + "&password=" + smsCode + "&serial="
				+ serial;
		String cardInfo = RsaUtils.encryptRsa(info);
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("card_info", cardInfo);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread at = new HttpThread(listener, p);
		at.start();
	}
	/**
	 * @Description: 地图搜索
	 */
	public static void doPlaceSuggestion(ResponseListener listener,
			String content, String city, boolean insertLocation) {
		String url = getUrl() + "d_placesuggestion?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("city", city);
		p.mParamMap.put("query", content);
		p.mParamMap.put("maptype", "soso");
		p.mParamMap.put("phone", Preferences.getInstance().getDriverPhone());
		// Current position is added only when StringUtil.isInvalidCoordinate rejects neither
		// value. Otherwise the search goes out with city and query alone.
		double lng = LocateManager.getInstance().getLongitude(true);
		double lat = LocateManager.getInstance().getLatitude();
		if (!StringUtil.isInvalidCoordinate(lng, lat)) {
			p.mParamMap.put("lng", ""+lng);
			p.mParamMap.put("lat", ""+lat);
		}

		p.mParamMap.put("addrtype", "1");
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * @Description: 地址推荐
	 */
	public static void doPlaceRecommend(ResponseListener listener, int qtype,
			boolean isFreeRide) {
		String url = getUrl() + "d_addrrecommend?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("qtype", ""+qtype);
		p.mParamMap.put("maptype", "soso");
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		// shunfengchedriver=1 is added only for the free-ride case; otherwise the field is absent,
		// not "0".
		if (isFreeRide) {
			p.mParamMap.put("shunfengchedriver", "1");
		}
		double lng = LocateManager.getInstance().getLongitude(true);
		double lat = LocateManager.getInstance().getLatitude();
		if (!StringUtil.isInvalidCoordinate(lng, lat)) {
			p.mParamMap.put("lng", ""+lng);
			p.mParamMap.put("lat", ""+lat);
		}

		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	* @Description: 问题单
	*/
	public static void getReportOrder(ResponseListener listener, String contact,
			String content) {
		String url = getUrl() + "d_report?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("phone", contact);
		p.mParamMap.put("oid", content);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	public static void setFreeRide(ResponseListener listener, String address,
			String startOffTime, String endOffTime, String longitude,
			String latitude, int freeRideSwitch, int adsIsRecommend) {
		// lng and lat are sent only when the address is non-empty. ton, toff and both int flags
		// are always sent as given.
		String url = getUrl() + "d_setprefer?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("address", address);
		p.mParamMap.put("ton", startOffTime);
		p.mParamMap.put("toff", endOffTime);
		if (!TextUtils.isEmpty(address)) {
			p.mParamMap.put("lng", longitude);
			p.mParamMap.put("lat", latitude);
		}
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("isClose", freeRideSwitch+"");
		p.mParamMap.put("adsIsRecommend", adsIsRecommend+"");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	public static void reportRecvFreeRidePush() {
		// Fire-and-forget receipt of a free-ride push, with token only and no listener.
		String url = getUrl() + "d_setprefer/receivedPush?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(null, p);
		t.start();
	}
	
	public static void getPushRelation(ResponseListener listener, int type, String orderID) {
		String url = getUrl() + "d_push_relation?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("type", "" + type);
		p.mParamMap.put("oid", orderID);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		// Alongside the query, mMarkBundle carries the type and order id in a Bundle attached to
		// the Param.
		p.mMarkBundle = new Bundle();
		p.mMarkBundle.putInt("pushRelationType", type);
		p.mMarkBundle.putString("orderID", orderID);
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	
	/**
	* @Description: 上传网络异常时收集到的日志
	*/
	public static void doUploadNetExceptionLog(ResponseListener listener, String filename) {
		// Uses a fixed host instead of UrlHelper, so this upload does not follow a host change.
		String url = "http://203.0.113.1/api/v2/uploadtracelog?";
		Param p = new Param();
		p.mUrl = url;
		p.mFile = filename;
		p.mType = RequestType.REQUEST_TYPE_POST_FILE;
		p.mParamMap.put("appKey", "taxiDriverAndroid");
		p.mParamMap.put("osName", "android");
		p.mParamMap.put("osVersion", AppUtils.getSystemSDKName());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * 司机抢单
	 */
	public static void doStrivetender(ResponseListener listener, String oid,
			String key, int tip) {
		// Tender grab. Besides oid, key and tip, it reports which order filters are active as 0/1
		// flags derived from OrderPreference.
		String url = getUrl() + "d_strivetender?";
		Param p = new Param();
		p.mUrl = url;
		p.mId = oid;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("oid", oid);
		p.mParamMap.put("key", key);
		p.mParamMap.put("tip", tip + "");
		p.mParamMap.put("datatype", "2");

		OrderPreference orderPreference = OrderPreference.getInstance();
		
		int dist = orderPreference.getOrderDist();
		double lat = orderPreference.getSyncDestLat();
		double lng = orderPreference.getSyncDestLng();
		long from = orderPreference.getAsyncFromTime();
		long to = orderPreference.getAsyncToTime();
		
		int onBoard = orderPreference.getOnBoard();

		// Any positive distance limit gives real_time_limit "1"; zero or negative gives "0".
		if (dist <= 0) {
			p.mParamMap.put("real_time_limit", "0");
		} else {
			p.mParamMap.put("real_time_limit", ""+1);
		}
		// real_destination is "1" only when both synced destination coordinates are positive.
		if (lng > 0 && lat > 0) {
			p.mParamMap.put("real_destination", "1");
		} else {
			p.mParamMap.put("real_destination", "0");
		}
		// reservation_time is "0" only when both from and to are 0 or less. from 0 with to 3600
		// gives "1".
		if (from <= 0 && to <= 0) {
			p.mParamMap.put("reservation_time", "0");
		} else {
			p.mParamMap.put("reservation_time", "1");
		}
		// on_board is "1" for any positive OrderPreference value, else "0".
		if (onBoard > 0) {
			p.mParamMap.put("on_board", "1");
		} else {
			p.mParamMap.put("on_board", "0");
		}

		if (OrderPreference.getInstance().isListenPattern()) {
			p.mParamMap.put("order_pattern", "listen");
		} else {
			p.mParamMap.put("order_pattern", "look");
		}
		
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * Polls grab status with one retry, sequencing on and a retry time cap of maxtime. oId is the
	 * mId.
	 */
	public static void doGetStriveStatus(ResponseListener listener, String oId, long maxtime) {
		String url = getUrl() + "d_getstrivestatus?";
		Param p = new Param();
		p.mUrl = url;
		p.mId = oId;
		p.mRetryCount = 1;
		p.mNeedSequency = true;
		p.mMaxRetryTime = maxtime;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("oid", oId);
		p.mParamMap.put("datatype", "2");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	/**
	* @Description: 通知服务器司机到达
	 * @param oid 订单id
	 * @param lng 经度
	 * @param lat 纬度
	*/
	public static void doDriverArrived(ResponseListener listener, String oid,
			String lng, String lat) {
		// Coordinates are passed through as the caller's strings, not read from LocateManager.
		String url = getUrl() + "d_arrived?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("oid", oid);
		p.mParamMap.put("lng", lng);
		p.mParamMap.put("lat", lat);
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * 
	 * @Description: 拨打电话后记录用户拨打电话
	 */
	public static void doReportCallState(String phone, String oid) {
		// Logs a driver-to-passenger call with both phone numbers. Latitude and longitude come
		// from LocateManager at call time, with getLongitude(false) where the search calls pass
		// true.
		String url = getUrl() + "onlinelog?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("type", "callfromdriver");
		p.mParamMap.put("phonesrc", Preferences.getInstance().getDriverPhone());
		p.mParamMap.put("phonetarget", phone);
		p.mParamMap.put("maptype", "soso");
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("oid", oid);
		p.mParamMap.put("lat", "" + LocateManager.getInstance().getLatitude());
		p.mParamMap.put("lng",
				"" + LocateManager.getInstance().getLongitude(false));

		HttpThread t = new HttpThread(null, p);
		t.start();
	}

	/**
	* @Description:上传mock gps状态。是否开启了mock gps
	 * @param isMockOn 是否开启。true 开启 false关闭
	*/
	public static void doReportMockGps(boolean isMockOn) {
		String url = getUrl() + "onlinelog?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("type", "mockgpsswitch");
		// The driver id is derived from the token; when it is empty, no request is made at all.
		String did = AppUtils.getDriverIdByToken(Preferences.getInstance().getToken());
		if (!TextUtils.isEmpty(did)) {
			if (isMockOn) {
				p.mParamMap.put("status", "on");
			} else {
				p.mParamMap.put("status", "off");
			}
			p.mParamMap.put("did", did);
			HttpThread t = new HttpThread(null, p);
			t.start();
		}
	}

	/**
	* @Description: 上报消息点击统计
	*/
	public static void doMsgClickStatistics(BaseAnnounce ac) {
		// Sends only when a driver id can be derived from the token. Click time is
		// TimeUtils2.nowMillis() at call time, beside the announcement's stored receive time.
		String did = AppUtils.getDriverIdByToken(Preferences.getInstance().getToken());
		if (!TextUtils.isEmpty(did)) {
			String url = getUrl() + "onlinelog?";
			Param p = new Param();
			p.mUrl = url;
			p.mType = RequestType.REQUEST_TYPE_GET;
			p.mParamMap.put("did", did);
			p.mParamMap.put("type", "msgclick");
			p.mParamMap.put("receivetime", ""+ac.getReceiveTime());
			p.mParamMap.put("clicktime", ""+TimeUtils2.nowMillis());
			p.mParamMap.put("msgtitle", ac.getTitle());
			HttpThread t = new HttpThread(null, p);
			t.start();
		}
	}

	/**
	 * 2G网络下加速统计信息上报
	 * 
	 * @param accelerateCosumeTime
	 * @param nonAccelerateCosumeTime
	 */
	public static void do2GAccelerateStatistics(long accelerateCosumeTime,
			long nonAccelerateCosumeTime) {
		// Fire-and-forget with 5 retries. It differs from do3GAccelerateStatistics only in
		// networktype "2g".
		String url = getUrl() + "onlinelog?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("type", "acceleratestatistics");
		p.mParamMap.put("networktype", "2g");
		p.mParamMap.put("accelerate_time", ""+accelerateCosumeTime);
		p.mParamMap.put("non_accelerate_time", ""+nonAccelerateCosumeTime);
		p.mRetryCount = 5;
		HttpThread t = new HttpThread(null, p);
		t.start();
	}

	/**
	 * 3G网络下加速统计信息上报
	 * 
	 * @param accelerateCosumeTime
	 * @param nonAccelerateCosumeTime
	 */
	public static void do3GAccelerateStatistics(long accelerateCosumeTime,
			long nonAccelerateCosumeTime) {
		// Same fields and 5 retries as do2GAccelerateStatistics, with networktype "3g".
		String url = getUrl() + "onlinelog?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("type", "acceleratestatistics");
		p.mParamMap.put("networktype", "3g");
		p.mParamMap.put("accelerate_time", ""+accelerateCosumeTime);
		p.mParamMap.put("non_accelerate_time", ""+nonAccelerateCosumeTime);
		p.mRetryCount = 5;
		HttpThread t = new HttpThread(null, p);
		t.start();
	}

	public static void doTerminateTips(ResponseListener listener) {
		// Needs only the token; the tips text comes back to the listener.
		String url = getUrl() + "d_terminateordertips?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	 * 获取启动页图片
	 */
	public static void doGetSplashPic(String url,
			ResponseListener listener, String id) {
		// The caller supplies the full image URL and a separate id for mId.
		Param p = new Param();
		p.mId = id;
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_SIMPLE_GET_DATA;
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	/**
	@Description: 启动页请求url地址
	*/
	public static void doSplashSetting(ResponseListener listener, int count) {
		String url = getUrl() + "d_start?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		// size is height then width joined by '_', e.g. "1920_1080", and is sent only when both
		// are positive. The count argument is not read.
		int h0 = ScreenUtils.getScreenWidth();
		int h1 = ScreenUtils.getScreenHeight();
		if (h0 > 0 && h1 > 0) {
			p.mParamMap.put("size", ScreenUtils.getScreenHeight() + "_"
					+ ScreenUtils.getScreenWidth());
		}
		p.mParamMap.put("apptype", "2");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}

	public static void doGetOrdersSid(ResponseListener listener, String oid,
			int retryCount) {
		// orderinfos is the id with "_1" appended, e.g. "88" gives "88_1". retryCount replaces
		// Param's default only when positive.
		String url = getIMUrl() + "getsessionids?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("datatype", "2");
		p.mParamMap.put("orderinfos", oid + "_" + "1");
		if (retryCount > 0) {
			p.mRetryCount = retryCount;
		}

		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	/**
	 * 获取多个订单的SID
	 * @param listener
	 * @param arr 订单集合
	 */
	public static void doGetOrdersSid(ResponseListener listener, ArrayList<Order> arr) {
		// Each order adds "id_1," and the final comma is removed: ids 11 and 12 give "11_1,12_1".
		// A null or empty list leaves orderinfos out.
		String url = getIMUrl() + "getsessionids?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("datatype", "2");
		if(arr!=null&&!arr.isEmpty()){
			StringBuffer sb = new StringBuffer();
			for (Order o : arr) {
				sb.append(o.mOrderId + "_" + "1,");
			}
			sb.deleteCharAt(sb.length()-1);
			p.mParamMap.put("orderinfos", sb.toString());
		}
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	/**
	 * 创建session
	 * 
	 * @param listener
	 * @param oid
	 */
	public static void doCreateSession(ResponseListener listener, String oid) {
		String url = getIMUrl() + "createsession?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("protype", "1");
		p.mParamMap.put("datatype", "2");
		p.mParamMap.put("oid", oid);
		// Retries up to 1000 times, while doStopRetryCreateSession sends the same fields with a
		// single try.
		p.mRetryCount = 1000;
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	/**
	 * 创建session
	 * 
	 * @param listener
	 * @param oid
	 */
	public static void doStopRetryCreateSession(ResponseListener listener, String oid) {
		String url = getIMUrl() + "createsession?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("protype", "1");
		p.mParamMap.put("datatype", "2");
		p.mParamMap.put("oid", oid);
		// A single try, so the caller learns about a failure at once rather than after long
		// retrying.
		p.mRetryCount = 1;
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	/**
	 * 根据sid获取当前的乘客和司机列表
	 */
	public static void doGetUsrListBySid(ResponseListener listener, long sid) {
		// The long session id is sent as its decimal string with the token.
		String url = getIMUrl() + "getusers?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("sessionid", sid + "");
		p.mParamMap.put("datatype", "2");
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
	
	/**
	 * 获取常用语配置
	 * @param listener
	 * @param version
	 */
	public static void doGetIMCommonList(ResponseListener listener, String version) {
		// version is sent only when non-empty, so a first fetch with no version leaves the field
		// out.
		String url = getIMUrl() + "getcommonsentences?";
		Param p = new Param();
		p.mUrl = url;
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("protype", "1");
		p.mParamMap.put("datatype", "2");
		if (!TextUtils.isEmpty(version)) {
			p.mParamMap.put("version", version);
		}
		HttpThread t = new HttpThread(listener, p);
		t.start();
	}
}
