/*
 * An announcement whose JSON form carries only push_time. toJson writes that key and parseJson
 * reads it back, so no other inherited field is saved.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLineAnnounce extends BaseAnnounce {
	public TimeLineAnnounce(String msgId) {
		super(msgId);
	}

	@Override
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("push_time", mPushTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}

	@Override
	public void parseJson(String content) {
		// Empty content leaves the push time unchanged, and malformed JSON is caught and logged
		// before any field is assigned.
		if (TextUtils.isEmpty(content)) {
			return;
		}

		try {
			JSONObject json = new JSONObject(content);
			mPushTime = json.optLong("push_time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
