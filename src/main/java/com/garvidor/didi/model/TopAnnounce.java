/*
 * Announcement whose only field of its own is a text content, stored alongside the push and expire
 * times. toJson writes these three values under the keys push_time, expire_time and content, and
 * parseJson reads the same keys back.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TopAnnounce extends BaseAnnounce {
    private String mContent;
    public TopAnnounce(String json) {
        super(json);
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    @Override
    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("push_time", mPushTime);
            jsonObj.putOpt("expire_time", mExpireTime);
            // A null content is left out here. Parsing that output then yields "" rather than
            // null, because optString returns an empty string for a missing key.
            jsonObj.putOpt("content", mContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }
    @Override
    public void parseJson(String json) {
        // Null or empty input keeps the current values. Missing numeric keys give 0 and a missing
        // content gives "".
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                mPushTime = jsonObj.optLong("push_time");
                mExpireTime = jsonObj.optLong("expire_time");
                mContent = jsonObj.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
