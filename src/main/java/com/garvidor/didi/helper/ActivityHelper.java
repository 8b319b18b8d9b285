/*
 * Routes menu taps and named entries to screens. handleAction opens a given url in WebActivity1;
 * without a url it switches on a numeric button id to native activities or to the open* methods.
 * Six of the open* methods read a ButtonItem from a static cache filled by setConfigs. They use
 * its caption as the web address and, in some, its subtitle as the title, then append common,
 * signed or id parameters before launching WebActivity1. setConfigs must have supplied the key
 * beforehand, or those methods return without opening anything.
 */
package com.garvidor.didi.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.BankCardActivity;
import com.garvidor.didi.gui.DetectListenOrderExceptionActivity;
import com.garvidor.didi.gui.DidiMsgActivity;
import com.garvidor.didi.gui.DriverBalanceActivity;
import com.garvidor.didi.gui.FreeRideActivity;
import com.garvidor.didi.gui.PersonalProfileActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.TrafficActivity;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.more.settings.ModifyPhoneStepOneActivity;
import com.garvidor.didi.gui.more.settings.PersonalCertificateActivity;
import com.garvidor.didi.gui.more.settings.SettingsActivity;
import com.garvidor.didi.model.ButtonItem;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.HashMap;

public class ActivityHelper {

	/**
	 * Replaces the whole cache instead of merging into it. A null map leaves the previous entries
	 * as they are.
	 */
	public static void setConfigs(HashMap<String, ButtonItem> configs) {
		if (configs != null) {
			cachedConfigs.clear();
			cachedConfigs.putAll(configs);
		}
	}

	/**
	 * Static and shared by all callers. The keys read below are "recommend", "honour", "guide",
	 * "task_center", "service_center" and "study".
	 */
	private static HashMap<String, ButtonItem> cachedConfigs = new HashMap<String, ButtonItem>();

	/**
	 * A non-empty url always takes priority over btn. The method returns false only for an unknown
	 * btn, or for btn 8 while the caller is already the message screen. It also returns true when
	 * an open* method exits early because no config entry exists. For example, btn 5 returns false
	 * and btn 10 with no cache returns true.
	 */
	public static boolean handleAction(Activity activity, String url, String title, int urlNeedParams, int btn) {
		boolean handled = true;

		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent();
			intent.setClass(BaseApplication.getAppContext(), WebActivity1.class);
			String targetUrl = url;
			// Common parameters are added only when the value is exactly 1; any other value leaves
			// the url unchanged.
			if (urlNeedParams == 1) {
				targetUrl = UrlUtils.buildUrlWithCommonParams(targetUrl);
			}
			intent.putExtra("web_activity_title", title);
			intent.putExtra("web_activity_url", targetUrl);
			activity.startActivity(intent);
		} else {
			switch (btn) {
			case 1:
				// 查看个人资料
				MainActivity mainActivity = MainActivity.getMainActivity();
				// getMainActivity can return null; then nothing is switched, but a caller that is
				// not the main screen is still finished.
				if (mainActivity != null) {
					mainActivity.switchToDriverInfo();
				}
				// A main-screen caller stays open; any other caller is finished after the switch
				// request.
				if (!(activity instanceof MainActivity)) {
					activity.finish();
				}
				break;
			case 2:
				// 分享返现
				openRecommend(activity);
			    break;
			case 3:
				// 尊享礼遇
				openHonour(activity);
				break;
			case 4:
				// 日常路况
				Intent trafficIntent = new Intent(activity, TrafficActivity.class);
				activity.startActivity(trafficIntent);
				break;
			case 6:
				// 乐读指南
				openGuide(activity);
				break;
			case 7:
				// 系统设置
				Intent notSettingIntent = new Intent(activity, SettingsActivity.class);
				activity.startActivity(notSettingIntent);
				break;
			case 8:
				// 消息中心
				if (activity instanceof DidiMsgActivity) {
					handled = false;
				} else {
					Intent intent = new Intent(activity, DidiMsgActivity.class);
					activity.startActivity(intent);
				}
				break;
			case 9:
				// 有啦余额
				DriverBalanceActivity.start(activity);
				break;
			case 10:
				// 任务中心
				openTaskCenter(activity);
				break;
			case 11:
				// 服务中心
				openServiceCenter(activity);
				break;
			case 12:
				// 助力学习
				openStudy(activity);
				break;
			case 13:
				//账号信息
				Intent informationIntent = new Intent(activity,PersonalProfileActivity.class);
				activity.startActivity(informationIntent);
				break;
			case 14:
				//个人资质
				openCertificate(activity);
				break;
			case 15:
				//手机号
				Intent phoneIntent = new Intent(activity, ModifyPhoneStepOneActivity.class);
				activity.startActivity(phoneIntent);
				break;
			case 16:
				// 银行卡
				openBankCard(activity);
				break;
			case 17:
				// 返乡
				openFreeRide(activity);
				break;
			// Ids with no case, such as 5, leave handled false.
			default:
				handled = false;
				break;
			}
		}

		return handled;
	}

	/**
	 * Needs a "recommend" cache entry even though a fallback address exists. Without the entry
	 * nothing opens; the fallback only covers an entry whose caption is empty.
	 */
	public static void openRecommend(Context context) {
		ButtonItem item = cachedConfigs.get("recommend");
		if (item == null) {
			return;
		}
		String url = item.getCaption();
		String targetUrl = url;
		if (TextUtils.isEmpty(targetUrl)) {
			// default
			targetUrl = "https://recommend.example/?c=20100&b=20103&d=1";
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the UrlUtils common parameters are added, with no signature, unlike openHonour and
		// openGuide.
		UrlUtils.addCommonParams(params);
		String finalUrl = UrlUtils.buildUrl(targetUrl, params);
		
		Intent intent = new Intent(context, WebActivity1.class);
		intent.putExtra("web_activity_title", context.getString(R.string.more_recommend));
		intent.putExtra("web_activity_url", finalUrl);
		intent.putExtra("need_useragent", true);
		context.startActivity(intent);
	}

	public static void openHonour(Context context) {
		ButtonItem item = cachedConfigs.get("honour");
		if (item == null) {
			return;
		}
		String url = item.getCaption();
		String targetUrl = url;
		if (TextUtils.isEmpty(targetUrl)) {
			// default
			targetUrl = ApiRequests.getBaseUrl() + "d_honour";
		}
		// Both sets of common parameters go in before signing. The signature is added last, so it
		// is not part of its own input.
		HashMap<String, String> commonParams = new HashMap<String, String>();
		RequestHelper.addCommonParams(commonParams);
		UrlUtils.addCommonParams(commonParams);
		String sign = NetworkUtils.signParams(commonParams, null);
		commonParams.put("signature", sign);
		String finalUrl = UrlUtils.buildUrl(targetUrl, commonParams);

		Intent intent = new Intent(context, WebActivity1.class);
		intent.putExtra("web_activity_title", context.getString(R.string.title_reward_txt));
		intent.putExtra("web_activity_url", finalUrl);
		context.startActivity(intent);
	}

	public static void openGuide(Context context) {
		ButtonItem item = cachedConfigs.get("guide");
		if (item == null) {
			return;
		}
		String url = item.getCaption();
		String targetUrl = url;
		if (TextUtils.isEmpty(targetUrl)) {
			// default
			targetUrl = ApiRequests.getBaseUrl() + "d_guide";
		}

		Intent guideIntent = new Intent(context, WebActivity1.class);

		HashMap<String, String> params = new HashMap<String, String>();
		RequestHelper.addCommonParams(params);
		UrlUtils.addCommonParams(params);
		// The extra field is added before signing, so the signature also covers it.
		params.put("guankong", "1");
		String signature = NetworkUtils.signParams(params, null);
		params.put("signature", signature);
		String finalUrl = UrlUtils.buildUrl(targetUrl, params);

		guideIntent.putExtra("web_activity_title", context.getString(R.string.title_didi_guide_txt));
		guideIntent.putExtra("web_activity_url", finalUrl);
		context.startActivity(guideIntent);
	}

	public static void openTaskCenter(Context context) {
		ButtonItem item = cachedConfigs.get("task_center");
		if (item == null) {
			return;
		}
		String url = item.getCaption();
		String targetUrl = url;
		// Unlike the methods above, an empty caption means no page: the method returns instead of
		// using a default.
		String title = item.getSubtitle();
		if (TextUtils.isEmpty(targetUrl)) {
			return;
		}

		Intent activeIntent = new Intent(context, WebActivity1.class);
		// The resource title is a fallback and is overwritten below when the entry's subtitle is
		// non-empty.
		activeIntent.putExtra("web_activity_title", context.getString(R.string.title_task_center_txt));
		HashMap<String, String> params = new HashMap<String, String>();
		UrlUtils.addCommonParams(params);
		// The driver id from ImConfig is appended next to the common parameters; nothing is signed
		// here.
		params.put("driver_id", ImConfig.getInstance().getDriverId());
		String finalUrl = UrlUtils.buildUrl(targetUrl, params);
		
		activeIntent.putExtra("web_activity_url", finalUrl);
		if (!TextUtils.isEmpty(title)) {
			activeIntent.putExtra("web_activity_title", title);
		}
		context.startActivity(activeIntent);
		return;
	}

	public static void openServiceCenter(Context context) {
		ButtonItem item = cachedConfigs.get("service_center");
		if (item == null) {
			return;
		}
		String url = item.getCaption();
		String targetUrl = url;
		String title = item.getSubtitle();
		if (TextUtils.isEmpty(targetUrl)) {
			return;
		}

		Intent serviceCenterIntent = new Intent(context, WebActivity1.class);
		// Only the fixed source parameter is added, through buildUrlWithParams rather than
		// buildUrl, and no title is set when the subtitle is empty.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("source", "app_czcsj_home");
		String finalUrl = UrlUtils.buildUrlWithParams(targetUrl, params);
		
		serviceCenterIntent.putExtra("web_activity_url", finalUrl);
		if (!TextUtils.isEmpty(title)) {
			serviceCenterIntent.putExtra("web_activity_title", title);
		}
		context.startActivity(serviceCenterIntent);
	}

	public static void openStudy(Context context) {
		ButtonItem item = cachedConfigs.get("study");
		if (item == null) {
			return;
		}
		String caption = item.getCaption();
		String targetUrl = caption;
		String title = item.getSubtitle();
		if (TextUtils.isEmpty(caption)) {
			return;
		}
		
		Intent helpIntent = new Intent(context, WebActivity1.class);
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the driver id is appended, under the key "uid". The subtitle is used as the title
		// even when it is empty or null.
		params.put("uid", ImConfig.getInstance().getDriverId());
		String finalUrl = UrlUtils.buildUrlWithParams(targetUrl, params);
		
		helpIntent.putExtra("web_activity_url", finalUrl);
		helpIntent.putExtra("web_activity_title", title);
		context.startActivity(helpIntent);
	}
	
	public static void openCertificate(Context context) {
		Intent intent = null;
		String url = ServerConfig.getInstance().getProfileUpdateH5Url();
		// An empty H5 address from ServerConfig leads to the native certificate screen. Otherwise
		// the address opens in WebActivity1 with common parameters.
		if (TextUtils.isEmpty(url)) {
			// Backup
			intent = new Intent(context, PersonalCertificateActivity.class);
		} else {
			intent = new Intent(context, WebActivity1.class);
			intent.putExtra("web_activity_title", context.getString(R.string.settings_personal_certificate));
			String targetUrl = UrlUtils.buildUrlWithCommonParams(url);
			intent.putExtra("web_activity_url", targetUrl);
		}
		context.startActivity(intent);
	}

	public static void openFreeRide(Context context) {
		String city = DriverInfoPrefs.getInstance(context).getDriverCityName();
		// A missing stored city is treated like an expired session: the user is logged out and
		// sent to the login page with a re-login message.
		if (StringUtil.isEmpty(city)) {
			AccountKickHelper.logoutWithMessage(context.getString(R.string.withdraw_cash_relogin));
		} else {
			Intent intent = new Intent(context, FreeRideActivity.class);
			context.startActivity(intent);
		}
	}

	public static void openBankCard(Context context) {
		// The stored card data is cleared before every launch, so old values do not remain in
		// DriverInfoPrefs when the screen opens.
		DriverInfoPrefs.getInstance(context).clearBankCardInfo();
		context.startActivity(new Intent(context, BankCardActivity.class));
	}
	
	public static void openListenOrderException(Context context){
		Intent intent = new Intent(context, DetectListenOrderExceptionActivity.class);
		context.startActivity(intent);
	}

}
