/*
 * Host-app hooks installed through JceRequestManager.init. The shown code uses them to load and
 * remove the stored account, write logs and read the debug-host flag.
 */
package com.tencent.map.ama.jceutil;

import android.content.Context;

public interface JceAssist {
    public Context getContext();

    public Account getLocalAccount();

    public void saveLocalAccount(Account oAccount);

    public void removeLocalAccount();

    public void printLog(String sLog);

    public String getImsi();

    public String getQimei();

    public boolean isDebugHost();

    public long getAccIp();

    public String getOfflineVersion();

    public void towerOnLoginEvent();

    public String getCityName();

    public String getVersionName();

    public String getChannel();
}
