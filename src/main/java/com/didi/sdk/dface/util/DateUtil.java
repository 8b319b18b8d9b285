/*
 * Formats a millisecond timestamp as a 14-digit yyyyMMddHHmmss string, using the default locale
 * and time zone.
 */
package com.didi.sdk.dface.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 将时间戳(精确到毫秒)转为yyyyMMddHHmmss格式
	 */
	public static String formatTime(long timeMillis) {
		Date date = new Date(timeMillis);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(date);
	}

}
