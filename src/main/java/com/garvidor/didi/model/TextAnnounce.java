/*
 * A system announcement with a content body and a TTS flag, converted to and from JSON together
 * with the inherited push time, expiry, title, portal type, portal url and announce type. toJson
 * and parseJson share the same keys, while mNeedShow lives only in memory.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统功能公告（带可点击链接，需弹窗显示，带TTS）
 */
public class TextAnnounce extends BaseAnnounce {
	private String mContent;
	private boolean mTTS;
	/**
	 * Starts true and is neither written nor read by the JSON methods, so a freshly parsed
	 * announcement keeps it true.
	 */
	private boolean mNeedShow = true;

	public TextAnnounce(String msgId) {
		super(msgId);
	}

	@Override
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("push_time", mPushTime);
			json.putOpt("expire_time", mExpireTime);
			json.putOpt("title", mTitle);
			json.putOpt("portal_type", mPortalType);
			json.putOpt("portal_url", mPortalUrl);
			json.putOpt("content", mContent);
			json.putOpt("tts", mTTS);
			json.putOpt("announce_type", mAnnounceType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}

	@Override
	public void parseJson(String content) {
		// Null or empty content returns before any field changes.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			mPushTime = json.optLong("push_time");
			mExpireTime = json.optLong("expire_time");
			mTitle = json.optString("title");
			mPortalType = json.optInt("portal_type");
			mPortalUrl = json.optString("portal_url");
			mContent = json.optString("content");
			// A missing tts key reads as true, but a new object's in-memory flag is false until it
			// is set or parsed.
			mTTS = json.optBoolean("tts", true);
			// A missing announce_type reads as 0.
			mAnnounceType = json.optInt("announce_type", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public boolean isTts() {
		return mTTS;
	}

	public void setTts(boolean tTS) {
		mTTS = tTS;
	}

	public boolean isNeedShow() {
		return mNeedShow;
	}

	public void setNeedShow(boolean needShow) {
		mNeedShow = needShow;
	}
}
