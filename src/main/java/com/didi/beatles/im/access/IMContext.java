package com.didi.beatles.im.access;

import android.net.Uri;

import java.util.ArrayList;

/**
 * What the host app tells the chat engine about the signed-in user and itself.
 */
public abstract class IMContext {
    public abstract long getUid();

    public abstract String getToken();

    public abstract boolean isLoginNow();

    public abstract String getCurrenLoginUser();

    public abstract String getDeviceId();

    public abstract String getVersionName();

    public abstract Class<?> getAppMainClass();

    public abstract boolean isMainActivityAlive();

    public abstract Uri getNotificationSoundUri();

    public abstract ArrayList<String> getQuickReplyList(int oid);

    public abstract boolean getIMBottomConfig(int type);
}
