package com.garvidor.didi.gui.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.threading.MainThreadHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Uploads the list of apps installed on the phone: the whole list once, a while after the main
 * screen opens, and each app installed or removed later.
 */
public class ScanAppManager {

    public enum AppType {
        ALL, INSTALL, UNINSTALL
    }

    private static final ScanAppManager INSTANCE = new ScanAppManager();

    private final ResultCallback uploadCallback = new ResultCallback() {
        @Override
        public void onResponse(String url, BaseResponse response) {
        }
    };

    public static ScanAppManager getInstance() {
        return INSTANCE;
    }

    /** Uploads the installed apps after delayMillis. */
    public void init(long delayMillis) {
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                upload(installedApps(), AppType.ALL);
            }
        }, delayMillis);
    }

    public void reportInstalledApp(String packageName, AppType type) {
        JSONArray apps = new JSONArray();
        apps.put(packageName);
        upload(apps, type);
    }

    private JSONArray installedApps() {
        JSONArray apps = new JSONArray();
        PackageManager pm = BaseApplication.getAppContext().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.put(info.packageName);
            }
        }
        return apps;
    }

    private void upload(JSONArray apps, AppType type) {
        try {
            JSONObject list = new JSONObject();
            list.put("type", type.ordinal());
            list.put("apps", apps);
            ApiRequests.getAppList(uploadCallback, list.toString(), type.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
