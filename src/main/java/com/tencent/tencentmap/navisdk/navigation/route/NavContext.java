/*
 * Environment that the host supplies: package name, device id, app version, a timestamp, a debug
 * flag, the Android Context and a key, plus setToken for passing a token back in.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.content.Context;

public interface NavContext {
    public String getPackageName();

    public String getDeviceId();

    public String getAppVersion();

    public long getTimestamp();

	public boolean isDebug();

    public Context getContext();

    public String getKey();

    public void setToken(String token);
}
