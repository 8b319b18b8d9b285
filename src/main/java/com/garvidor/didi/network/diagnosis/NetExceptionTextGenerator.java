/*
 * Builds the single-line records written to the network exception log. Each record is "###", an
 * event number with its localized name, the shared driver and device fields from
 * generateBasicInfo, then event-specific fields. Every field is written as [key=value]. Event 100
 * is one failed request; event 101 is a ping-plus-traceroute diagnosis.
 */
package com.garvidor.didi.network.diagnosis;

import android.content.Context;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPref;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 网络异常日志内容
 * 
 *
 */
public class NetExceptionTextGenerator {
	
	/**
	 * 
	 * 日志公共部分<br>
	 * <b>包括：</b><br>
	 * area、phone、deviceType、osName、osVersion、appVersion、time<br>
	 * 注意：<b>格式</b>:[area=城市]
	 * 
	 * @param builder
	 */
	private static void generateBasicInfo(StringBuilder builder) {
		// A null builder gets nothing appended.
		if (builder != null) {
			Context context = BaseApplication.getAppContext();
			// Null values are appended as the text "null" by StringBuilder.
			String areaName = DriverInfoPref.getInstance(context)
					.getDriverCityName();
			builder.append("[area=").append(areaName).append("]");
			String phone = Preferences.getInstance().getDriverPhone();
			builder.append("[phone=").append(phone).append("]");
			builder.append("[deviceType=").append(AppUtils.getModel()).append("]");
			builder.append("[osName=").append("android").append("]");
			builder.append("[osVersion=").append(AppUtils.getSystemSDKName()).append("]");
			builder.append("[appVersion=").append(AppUtils.getCurrentVersion()).append("]");
			builder.append("[time=").append(formatTime()).append("]");
		}
	}
	
	/**
	 * 
	 * 网络异常日志
	 * 
	 * @param uri
	 * @param hostIp
	 * @param localDnsServer
	 * @param dns
	 * @param connect
	 * @param requestStatusCode
	 * @param parse
	 * @param duration
	 * @param exceptionMsg
	 * @return 包括事件号在内的所有日志内容
	 */
	public static String generateNetExceptionLog(String uri, String hostIp,
			String localDnsServer, int dns, int connect, int requestStatusCode,
			int parse, int duration,
			String exceptionMsg) {
		
		StringBuilder builder = new StringBuilder();
		// Output starts like ###[eventType=100][eventTypeStr=...] followed by the basic info.
		builder.append("###[eventType=").append(100).append("]");
		Context context = BaseApplication.getAppContext();
		String eventTypeStr = context
				.getString(R.string.net_diagnosis_log_event_name_100);
		builder.append("[eventTypeStr=").append(eventTypeStr).append("]");
		
		generateBasicInfo(builder);
		
		builder.append("[uri=").append(uri).append("]");
		builder.append("[hostIp=").append(hostIp).append("]");
		// The DNS, connect and parse codes are written exactly as passed; callers use -1 for
		// stages that were never reached.
		builder.append("[DNS=").append(dns).append("]");
		builder.append("[localDNS=").append(localDnsServer).append("]");
		builder.append("[connect=").append(connect).append("]");
		builder.append("[httpStatusCode=").append(requestStatusCode).append("]");
		// Location is read when the line is built, not when the request failed.
		builder.append("[lat=").append(LocateManager.getInstance().getLatitude())
				.append("]");
		builder.append("[lng=")
				.append(LocateManager.getInstance().getLongitude(true)).append("]");
		builder.append("[parse=").append(parse).append("]");
		builder.append("[duration=").append(duration).append("]");
		builder.append("[exceptionMsg=").append(exceptionMsg).append("]");
		
		return builder.toString();
		
	}
	
	/**
	 * 
	 * 网络诊断日志
	 * 
	 * @param ping
	 * @param cmdIpResult
	 * @param duration
	 * @return 包括事件号在内的所有日志内容
	 */
	public static String generateNetDiagnosis(int ping,
			String cmdIpResult, int duration) {
		StringBuilder builder = new StringBuilder();
		builder.append("###[eventType=").append(101).append("]");
		Context context = BaseApplication.getAppContext();
		String eventTypeStr = context
				.getString(R.string.net_diagnosis_log_event_name_101);
		builder.append("[eventTypeStr=").append(eventTypeStr).append("]");
		
		generateBasicInfo(builder);
		
		// 1 if the ping succeeded, 0 otherwise.
		builder.append("[ping=").append(ping).append("]");
		// Traceroute output is inserted verbatim inside the brackets.
		builder.append("[traceRoute=").append(cmdIpResult)
				.append("]");
		builder.append("[duration=").append(duration).append("]");
		
		return builder.toString();
		
	}
	
	private static String formatTime() {
		// Fourteen digits with no separators; for example, a time of 14:05:09 ends the string with
		// 140509.
		String formatString = "yyyyMMddHHmmss";
		long time = TimeUtils2.nowMillis();
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		// Locale.US keeps ASCII digits whatever the device locale.
		SimpleDateFormat formatter = new SimpleDateFormat(
				formatString, Locale.US);
		return formatter.format(new Date(time));
	}
	
}
