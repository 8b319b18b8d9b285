/*
 * Keeps the device ready to show incoming orders through a lazily created singleton. wakeUpScreen
 * disables the keyguard only while the screen is off. acquireWakeLock and releaseWakeLock share
 * one wake lock that is created together with the instance.
 */
package com.garvidor.didi.helper;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.garvidor.didi.base.BaseApplication;

public class OrderHelper {
	
	/**
	 * A bright-screen lock that turns the screen on when acquired and keeps it on briefly after
	 * release. It is created once, from the application context, when the singleton is built.
	 */
	private final PowerManager.WakeLock wakeLock = ((PowerManager) BaseApplication
			.getAppContext().getSystemService(Context.POWER_SERVICE))
			.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE, "WakeLock");
	
    private static OrderHelper instance = null;

    /**
     * Synchronized so that concurrent first calls build only one instance and one wake lock.
     */
    public static synchronized OrderHelper getInstance() {
        if (instance == null) {
            instance = new OrderHelper();
        }
        return instance;
    }

    private OrderHelper() {
    }

    public void wakeUpScreen() {
        boolean screenon = isScreenOn2();
        // Only the keyguard is changed here; turning the screen on is left to acquireWakeLock.
        if (!screenon) {
            disableKeyguard2();
        }
    }

    public void acquireWakeLock() {
        // The isHeld checks mean repeated acquire or release calls never stack up counts on the
        // lock.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    ////////////////////////////////////////////
    /// 内部函数
    ////////////////////////////////////////////
    private boolean isScreenOn2() {
        PowerManager pm = (PowerManager) BaseApplication
                .getAppContext().getSystemService(Context.POWER_SERVICE);

        return pm.isScreenOn();
    }

    private void disableKeyguard2() {
        KeyguardManager mKeyguardManager = (KeyguardManager) BaseApplication
                .getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        // The lock tag depends on the manufacturer prefix, and a new KeyguardLock is created on
        // every call.
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager
                .newKeyguardLock(Build.MANUFACTURER.toLowerCase().startsWith(
                        "moto")||Build.MANUFACTURER.toLowerCase().startsWith(
                        "samsung") ? "Charge" : "Tag For Debug");
        mKeyguardLock.disableKeyguard();
    }
}
