/*
 * Announcement that adds a voice URL and voice data, plus a title, portal type, portal URL,
 * receive time and announce type, on top of the push and expire times from BaseAnnounce. toJson
 * and parseJson use the same keys, so toJson output can be fed back into parseJson. Voice bytes
 * are kept as Base64 text so they fit in a JSON string.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastAnnounce extends BaseAnnounce {
    private String mVoiceUrl;
    private String mData;
    
    public BroadcastAnnounce(String json) {
        super(json);
    }
        
    @Override
    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt skips null values, so null strings are left out of the JSON. On parsing they
            // come back as empty strings.
            jsonObj.putOpt("push_time", mPushTime);
            jsonObj.putOpt("expire_time", mExpireTime);
            jsonObj.putOpt("title", mTitle);
            jsonObj.putOpt("portal_type", mPortalType);
            jsonObj.putOpt("portal_url", mPortalUrl);
            jsonObj.putOpt("receive_time", mReceiveTime);
            jsonObj.putOpt("voice_url", mVoiceUrl);
            jsonObj.putOpt("voice_data", mData);
            jsonObj.putOpt("announce_type", mAnnounceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    @Override
    public void parseJson(String json) {
        // Null or empty input leaves every field unchanged. A missing key yields 0 or "" through
        // the opt getters; announce_type falls back to 0 explicitly.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                mPushTime = jsonObj.optLong("push_time");
                mExpireTime = jsonObj.optLong("expire_time");
                mTitle = jsonObj.optString("title");
                mPortalType = jsonObj.optInt("portal_type");
                mPortalUrl = jsonObj.optString("portal_url");
                mReceiveTime = jsonObj.optLong("receive_time");
                mVoiceUrl = jsonObj.optString("voice_url");
                mData = jsonObj.optString("voice_data");
                mAnnounceType = jsonObj.optInt("announce_type",0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * setData Base64-encodes the bytes; getData decodes with the same DEFAULT flag, so the pair
     * round-trips.
     */
    public void setData(byte[] data) {
        mData = Base64.encodeToString(data, Base64.DEFAULT);
    }
    
    public byte[] getData() {
        return Base64.decode(mData, Base64.DEFAULT);
    }

    public String getVoiceUrl() {
        return mVoiceUrl;
    }

    public void setVoiceUrl(String mVoiceUrl) {
        this.mVoiceUrl = mVoiceUrl;
    }
    
}
