/*
 * Keeps the latest location outcome and the provider statuses reported by LocateManager. It also
 * runs timers for how long accuracy has stayed above 500 and how long non-GPS fixes have been poor
 * while GPS is enabled in settings. isPoorSignalLong turns the poor-signal timer into a one-hour
 * flag, and isLocationAllowed reads only the cell status. When the GPS provider goes from enabled
 * to disabled, a local show_open_gps_tips broadcast is sent. startMonitor and stopMonitor clear
 * both timers.
 */
package com.garvidor.didi.locate;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.util.DeviceInfoUtil;

public class LocateMonitor {
    public enum LocateFailReason {
        OK,
        UNKNOWN,
    }

    public enum ProviderType {
        CELL,
        WIFI,
        GPS,
        UNKNOWN,
    }

    public enum ProviderStatus {
        STATUS_DISABLED,
        STATUS_ENABLED,
        STATUS_DENIED,
        STATUS_UNKNOWN,
    }

    private static volatile LocateMonitor sInstance = null;

    /**
     * -1 means the timer is not running; otherwise the time the condition began.
     */
    private long mPoorSignalSince = -1;
    private long mInaccurateSince = -1;
    private double mLastAccuracy;
    /**
     * -1 until the first success or failure is reported.
     */
    private long mLastUpdateTime = -1;
    private boolean mLastFromGps = false;
    private boolean mLocateOK = false;
    private LocateFailReason mReason = LocateFailReason.OK;
    private ProviderStatus mCellStatus = ProviderStatus.STATUS_UNKNOWN;
    private ProviderStatus mGpsStatus = ProviderStatus.STATUS_UNKNOWN;

    // Timestamp when last locate triggered
    private long mLastLocateTime = 0;
    private long mGPSTime = 0;

    /**
     * Double-checked locking; the volatile field makes the second null check see a fully built
     * instance.
     */
    public static LocateMonitor getInstance() {
        if (sInstance == null) {
            synchronized (LocateMonitor.class) {
                if (sInstance == null) {
                    sInstance = new LocateMonitor();
                }
            }
        }

        return sInstance;
    }

    private LocateMonitor() {

    }

    /**
     * True only when a poor-signal start is recorded, GPS is enabled in settings and more than an
     * hour has passed, for example started at T and asked at T+61 min.
     */
    public boolean isPoorSignalLong() {
        long now = System.currentTimeMillis();
        if (mPoorSignalSince != -1 && DeviceInfoUtil.isGpsEnabledInSettings()) {
            // 信号较差
            if (now - mPoorSignalSince > 60 * 60 * 1000) {
                // 超过一小时
                return true;
            }
        }

        return false;
    }

    public boolean isLocationAllowed() {
        return mCellStatus != ProviderStatus.STATUS_DENIED;
    }

    /**
     * Accuracy of 500 or less clears both timers, and above 500 starts the inaccuracy timer if it
     * is idle. A GPS fix always clears the poor-signal timer, while a non-GPS fix above 500 with
     * GPS enabled starts it if idle, so any GPS fix or any fix within 500 restarts the hour.
     */
    public void onLocationResult(boolean fromGps, double accuracy) {
        mLocateOK = true;
        mLastUpdateTime = System.currentTimeMillis();
        mReason = LocateFailReason.OK;
        mLastFromGps = fromGps;
        mLastAccuracy = accuracy;

        if (accuracy > 500) {
            if (mInaccurateSince == -1) {
                mInaccurateSince = System.currentTimeMillis();
            }
        } else {
            mInaccurateSince = -1;
            mPoorSignalSince = -1;
        }

        if (fromGps) {
            mPoorSignalSince = -1;
        } else {
            // Signal is bad
            if (DeviceInfoUtil.isGpsEnabledInSettings() && mPoorSignalSince == -1 && accuracy > 500) {
                mPoorSignalSince = System.currentTimeMillis();
            }
        }
    }

    public void onLocateFailed(LocateFailReason reason) {
        mLocateOK = false;
        mLastUpdateTime = System.currentTimeMillis();
        mReason = reason;
    }

    /** The last attempt failed and none has succeeded since. */
    public boolean isLocateFailed() {
        // False before any report, because mLastUpdateTime starts at -1.
        return !mLocateOK && mLastUpdateTime != -1;
    }

    /** Starts watching the signal afresh, as a trip that needs the GPS begins. */
    public void startMonitor() {
        mPoorSignalSince = -1;
        mInaccurateSince = -1;
        recordLocateTime();
    }

    public void stopMonitor() {
        mPoorSignalSince = -1;
        mInaccurateSince = -1;
    }

    public void recordLocateTime() {
        mLastLocateTime = TimeUtils2.nowMillis();
    }

    public void recordGpsTipTime() {
        mGPSTime = TimeUtils2.nowMillis();
    }
    public void onProviderStatusChanged(ProviderType type, ProviderStatus status) {
        if (type == ProviderType.CELL) {
            mCellStatus = status;
        } else if (type == ProviderType.GPS) {
            ProviderStatus prev = mGpsStatus;
            mGpsStatus = status;

            if (prev == ProviderStatus.STATUS_ENABLED
                    && status == ProviderStatus.STATUS_DISABLED) {
                // Only the enabled-to-disabled transition reaches here. An earliest order with
                // mDimi above 0 sends dimi 1 whatever the timing; otherwise dimi -1 is sent only
                // if recordGpsTipTime ran within the last 1200000 ms, i.e. 20 minutes.
                TripOrder tripOrder = TripOrderManager.getInstance().getEarliestOrder();
                //订单中不需考虑间隔值
                if (tripOrder != null && tripOrder.mOrder.mDimi > 0) {
                    Intent intent = new Intent("show_open_gps_tips");
                    intent.putExtra("dimi", 1);
                    LocalBroadcastManager.getInstance(
                            BaseApplication.getAppContext()).sendBroadcast(intent);
                } else if (TimeUtils2.nowMillis() - mGPSTime < 1200000L) {
                    Intent intent = new Intent("show_open_gps_tips");
                    intent.putExtra("dimi", -1);
                    LocalBroadcastManager.getInstance(
                            BaseApplication.getAppContext()).sendBroadcast(intent);
                }
            }
        }
    }
}
