/*
 * Converts an announcement about a grabbed order to and from a JSON string. The JSON holds the
 * inherited push time, expiry, title and portal type plus the order id, order time, a refresh flag
 * and from and to texts. toJson and parseJson use the same keys, so the output of one can be read
 * back by the other.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单接乘公告
 */
public class OrderAnnounce extends BaseAnnounce {
	private String mOid;
	private long mOrderTime;
	private boolean mNeedRefreshUi;
	private String mFrom;
	private String mTo;
	
	public OrderAnnounce(String msgId) {
		super(msgId);
	}

	@Override
	public String toJson() {
		// putOpt skips null values, so an unset oid, title, from or to is left out of the JSON
		// rather than written as null.
		JSONObject json = new JSONObject();
		try {
			json.putOpt("push_time", mPushTime);
			json.putOpt("expire_time", mExpireTime);
			json.putOpt("title", mTitle);
			json.putOpt("portal_type", mPortalType);
			json.putOpt("oid", mOid);
			json.putOpt("order_time", mOrderTime);
			// The refresh flag is stored under last_notice, and parseJson reads that key back into
			// the same field.
			json.putOpt("last_notice", mNeedRefreshUi);
			json.putOpt("from", mFrom);
			json.putOpt("to", mTo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}

	@Override
	public void parseJson(String content) {
		// Null or empty content returns before any field is touched.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		
		try {
			// Malformed JSON throws here before any field is assigned, so the object keeps its
			// previous values. Keys that are absent overwrite fields with the opt defaults of 0,
			// false or an empty string.
			JSONObject json = new JSONObject(content);
			mPushTime = json.optLong("push_time");
			mExpireTime = json.optLong("expire_time");
			mTitle = json.optString("title");
			mPortalType = json.optInt("portal_type");
			mOid = json.optString("oid");
			mOrderTime = json.optLong("order_time");
			mNeedRefreshUi = json.optBoolean("last_notice", false);
			mFrom = json.optString("from");
			mTo = json.optString("to");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setOid(String oid) {
		mOid = oid;
	}
	
	public void setOrderTime(long orderTime) {
		mOrderTime = orderTime;
	}

	public boolean isNeedRefreshUi() {
		return mNeedRefreshUi;
	}

	public void setNeedRefreshUi(boolean needRefreshUi) {
		mNeedRefreshUi = needRefreshUi;
	}

	public void setFrom(String from) {
		mFrom = from;
	}

	public void setTo(String to) {
		mTo = to;
	}
}
