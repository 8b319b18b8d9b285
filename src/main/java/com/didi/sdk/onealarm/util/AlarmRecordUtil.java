/*
 * Keeps, per key, the times of the last three triggers as a JSON array in the "onealarmfusing"
 * preferences file, plus two hour settings. addRecord shifts the window forward by one trigger.
 * isfusing reads that window and returns the milliseconds left before triggering is allowed again.
 * getFusingTime and getLimitTime turn the stored hours into milliseconds, which is the unit
 * isfusing expects.
 */
package com.didi.sdk.onealarm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class AlarmRecordUtil {

	private static final int FUSING_CONFIG = 0;
	private static final long HOUR_TIME = 60 * 60 * 1000;
	private static final String ONE_ALARM_FUSING = "onealarmfusing";
	private static final String FUSING_HOURS = "fusingHours";
	private static final String LIMIT_HOURS = "limitHours";

	public static void saveAlarmRecord(Context context, String fileName,
			long[] record) {
		SharedPreferences sp = context.getSharedPreferences(ONE_ALARM_FUSING,
				FUSING_CONFIG);
		SharedPreferences.Editor editor = sp.edit();
		JSONArray array = new JSONArray();
		try {
			// record must hold at least three elements; only the first three are stored.
			array.put(0, record[0]);
			array.put(1, record[1]);
			array.put(2, record[2]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editor.putString(fileName, array.toString());
		editor.commit();
	}

	public static long[] getAlarmRecord(Context context, String fileName) {
		SharedPreferences sp = context.getSharedPreferences(ONE_ALARM_FUSING,
				FUSING_CONFIG);
		String json = sp.getString(fileName, "");
		long[] record = new long[3];
		// A missing key and malformed JSON both yield null, which addRecord treats as a fresh
		// all-zero window.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < 3; i++) {
					record[i] = array.getLong(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		return record;
	}

	public static long isfusing(Context context, String audioFile,
			long email_alarm_limit_hours, long destination_fusing_hours) {
		long ret = -1;
		if (audioFile == null) {
			return -1;
		} else if (destination_fusing_hours <= 0
				|| email_alarm_limit_hours <= 0) {
			return -1;
		}
		long[] alarmRecod = getAlarmRecord(context, audioFile);
		long now = System.currentTimeMillis();
		if (alarmRecod == null || alarmRecod.length != 3) {
			return -1;
		} else if (alarmRecod[2] - alarmRecod[0] > email_alarm_limit_hours) {
			return -1;
		} else if (((now - alarmRecod[2]) < destination_fusing_hours)) {
			// The result is the remaining wait. For example, with a fusing time of 7,200,000 ms
			// and a last trigger 1,800,000 ms ago, 5,400,000 is returned.
			return (destination_fusing_hours - (now - alarmRecod[2]));
		}
		return ret;
	}

	public static void addRecord(Context context, String audioFile) {
		long[] record = getAlarmRecord(context, audioFile);
		if (record == null) {
			record = new long[3];
		}
		// The oldest entry drops out and the others move down one slot, so index 2 always holds
		// the latest trigger.
		record[0] = record[1];
		record[1] = record[2];

		record[2] = System.currentTimeMillis();
		saveAlarmRecord(context, audioFile, record);
	}

	public static void saveFusingParam(Context ctx, int destination_fusing_hours, int email_alarm_limit_hours) {
		SharedPreferences sp = ctx.getSharedPreferences(ONE_ALARM_FUSING,
				FUSING_CONFIG);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(FUSING_HOURS, destination_fusing_hours);
		editor.putInt(LIMIT_HOURS, email_alarm_limit_hours);
		editor.commit();
	}

	public static long getFusingTime(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(ONE_ALARM_FUSING,
				FUSING_CONFIG);
		// The cast to long comes before the multiply, so the product is computed in long. An unset
		// value gives 0, which isfusing treats as disabled.
		return (long) sp.getInt(FUSING_HOURS, 0) * HOUR_TIME;
	}

	public static long getLimitTime(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(ONE_ALARM_FUSING,
				FUSING_CONFIG);
		return (long) sp.getInt(LIMIT_HOURS, 0) * HOUR_TIME;
	}
}
