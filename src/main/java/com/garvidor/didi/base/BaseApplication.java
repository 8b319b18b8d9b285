/*
 * Application subclass that publishes itself as a static context and, at process start, sets up
 * analytics, the base networking module, crash reporting, speech, sharing, token storage,
 * location, alarms and text-to-speech in one fixed sequence. getAppContext returns null until
 * attachBaseContext has run. After that, isDebugMode and other static callers can use it. A
 * configuration change only recomputes screen scale and rotation.
 */
package com.garvidor.didi.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.ShareUtil;

import com.didichuxing.omega.sdk.b.a;
import com.didichuxing.omega.sdk.common.b;
import com.iflytek.cloud.SpeechUtility;
import com.garvidor.didi.basemodule.BaseModule;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.manager.AnalyticsManager;
import com.garvidor.didi.gui.manager.OneAlarmController;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.player.TtsEngine;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.uuid.TokenStore;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseApplication extends Application {
    private static final String  APP_BUGLY_ID = "YOUR_BUGLY_APP_ID";
    private static final String  APP_MSC_ID = "YOUR_MSC_APP_ID";
    /**
     * Shared by static callers such as getAppContext and isDebugMode; it is set to this instance
     * in both attachBaseContext and onCreate.
     */
    private static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Receivers named in the manifest may be made before onCreate and read the context.
        mContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        final Context context = getApplicationContext();
        AnalyticsManager.getInstance().init(mContext);
        a.a(false);
        a.a(this);
        // Reads the driver id from ImConfig on every call instead of capturing it once, so later
        // changes are picked up.
        a.a(new b.d() {
            @Override
            public String a() {
                return ImConfig.getInstance().getDriverId();
            }
        });
        // Reads the city id from DriverInfoPrefs on every call and converts it to an int through
        // parseIntSafe.
        a.a(new b.a() {
            @Override
            public int a() {
                return DeviceInfoUtil.parseIntSafe(DriverInfoPrefs.getInstance(getApplicationContext()).getDriverCityId());
            }
        });
        // Auto track
        if (ServerConfig.getInstance().getAutoTrack() == 1) {
            // Only an auto-track value of exactly 1 passes true; any other value takes the else
            // branch and passes false.
            a.b(true);
        } else {
            a.b(false);
        }

        BaseModule.init(context);
        BaseModule.setCallback(RequestHelper.logCallback);

        ///// BUGLY START
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // Debuggable builds get "_debug" appended to the version name so their crash reports are
        // kept apart from release builds. An empty version name leaves the strategy's version
        // unset.
        boolean isDebug = isDebugMode();
        String versionName = DeviceInfoUtil.getAppVersionName();
        if(!TextUtils.isEmpty(versionName)) {
            if(isDebug) {
                versionName += "_debug";
                strategy.setAppVersion(versionName);
            } else {
                strategy.setAppVersion(versionName);
            }
        }
        com.didi.sdk.dface.a.a.a(false);
        // isDebug is passed here too, so debuggable builds also start the reporter in its debug
        // mode.
        CrashReport.initCrashReport(context, APP_BUGLY_ID, isDebug, strategy);
        ////// BUGLY END

        SpeechUtility.createUtility(this, new StringBuffer()
                .append("appid").append("=").append(APP_MSC_ID).append(",")
                .append("engine_mode").append("=").append("msc").append(",")
                .append("flower_mode").append("=").append("simpleness").toString());

        ShareUtil.init(context);

        TokenStore.getInstance().attachContext(context);

        // Location startup
        LocateManager.getInstance();

        OneAlarmController.getInstance().start();

        // Tts start up
        TtsEngine.getInstance(this).init();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtils.initScale();
        ScreenUtils.initRotation();
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Tests FLAG_DEBUGGABLE on the application info; it dereferences the static context, so it
     * must not run before attachBaseContext.
     */
    public static boolean isDebugMode() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ;
    }
}
