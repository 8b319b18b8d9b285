package com.garvidor.didi.model;

import android.text.TextUtils;

/**
 * One splash picture the server offers, with the time it may show in and where a tap leads.
 */
public class SplashPicEntity extends BaseModel {

    private String url;
    private String md5;
    private long startTime;
    private long endTime;
    private String redirectUrl;
    private String picId;
    private String position;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPicUrl() {
        return url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getLinkUrl() {
        return redirectUrl;
    }

    public String getTargetUrl() {
        return redirectUrl;
    }

    public String getPicId() {
        return picId == null ? md5 : picId;
    }

    /** The picture's place in the list it was picked from. */
    public void setShowIndex(String index) {
        this.position = index;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    /** Both the picture address and its checksum are known. */
    public boolean isValid() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5);
    }

    /** Now lies within the showing time; times below 1e11 are taken as seconds. */
    public boolean isActive() {
        long now = System.currentTimeMillis();
        long start = startTime < 100000000000L ? startTime * 1000 : startTime;
        long end = endTime < 100000000000L ? endTime * 1000 : endTime;
        return now >= start && (endTime == 0 || now <= end);
    }

    public boolean isAvailable() {
        return isActive();
    }
}
