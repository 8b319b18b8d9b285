/*
 * Abstract base for announcements. It holds a title, an index, push, expiry and receive times, a
 * portal type and URL, an announcement type, a read flag and a public-parameter flag. Subclasses
 * supply toJson and parseJson(String). The constructor calls parseJson, so building an object from
 * text fills these fields.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.config.ServerConfig;

public abstract class BaseAnnounce extends BaseModel{
    protected String mTitle;
    /**
     * Stays -1 until it is set or parsed; mPortalType uses the same default.
     */
    protected int mIndex = -1;
    protected long mPushTime;
    protected long mExpireTime;
    protected int mPortalType = -1;
    protected String mPortalUrl;
    protected long mReceiveTime;
    protected int mAnnounceType;
    /**
     * Kept as an int. isRead treats only 1 as read, so any other value, including the default 0,
     * counts as unread.
     */
    protected int mRead;
    /**
     * Public and false by default; nothing in this class changes it.
     */
    public boolean mIsPlaying = false;
    protected int mNeedPublicParam;

    /**
     * parseJson() runs inside this constructor, before any subclass field initializers. A subclass
     * field with an initializer would lose whatever parseJson() wrote to it.
     */
    public BaseAnnounce(String text) {
        parseJson(text);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public long getPushTime() {
        return mPushTime;
    }

    public void setPushTime(long time) {
        this.mPushTime = time;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public void setExpireTime(long expireTime) {
        this.mExpireTime = expireTime;
    }

    public int getPortalType() {
        return mPortalType;
    }

    public void setPortalType(int mPortalType) {
        this.mPortalType = mPortalType;
    }

    public String getPortalUrl() {
        return mPortalUrl;
    }

    public void setPortalUrl(String mPortalUrl) {
        this.mPortalUrl = mPortalUrl;
    }

    public long getReceiveTime() {
        return mReceiveTime;
    }

    public void setReceiveTime(long mReceiveTime) {
        this.mReceiveTime = mReceiveTime;
    }

    public int getAnnounceType() {
        return mAnnounceType;
    }

    public void setAnnounceType(int mAnnounceType) {
        this.mAnnounceType = mAnnounceType;
    }

    public boolean isRead() {
        return mRead == 1;
    }

    public void setRead(int mRead) {
        this.mRead = mRead;
    }

    public int getNeedPublicParam() {
        // The stored value is returned only when the server config's useParamSwitch is 1. For any
        // other switch value the result is 1, whatever is stored: with the switch at 0 and a
        // stored 0, the method still returns 1.
        if (ServerConfig.getInstance().getUseParamSwitch() == 1) {
            return mNeedPublicParam;
        }else{
            return 1;
        }
    }

    public void setNeedPublicParam(int mNeedPublicParam) {
        this.mNeedPublicParam = mNeedPublicParam;
    }

    public abstract String toJson();

    public abstract void parseJson(String text);
}
