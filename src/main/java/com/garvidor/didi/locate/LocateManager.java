/*
 * Wraps the TencentLocationManager instance: it starts and stops location updates and switches the
 * update interval between 1000 ms and the uploader's interval. Each successful fix goes to a
 * primary and a secondary consumer, a list of listeners and, for GPS fixes, an optional status
 * listener. Each fix is then cached in volatile fields that the getters read, and is passed to
 * DirectionLib and LocateMonitor; GPS fixes also go to OrderPatternAutoSwitcher. High frequency
 * lasts at most 20 minutes from requestHighFrequency, and ends earlier with releaseHighFrequency
 * or through a delayed task. checkGpsLoss and checkCallbackTimeout compare stored timestamps with
 * the clock on each call, and the second restarts updates after five silent minutes.
 */
package com.garvidor.didi.locate;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.lib.DirectionLib;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.tracking.LocationUploader;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.internal.TencentExtraKeys;

import java.io.File;

public class LocateManager {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static LocateManager instance;
    private final TencentLocationManager locationManager;
    /**
     * Cached values from the latest successful fix, volatile so other threads see the newest
     * write; stopLocate zeroes them, and getLatitude and getLongitude refill the coordinates from
     * lastLocation when they are 0 or below.
     */
    private volatile double lastLongitude = 0.0;
    private volatile double lastLatitude = 0.0;
    private volatile double lastAccuracy = 0.0;
    private volatile double lastBearing = 0.0;
    private volatile double lastSpeed = 0.0;
    /**
     * The latest successful fix itself; stopLocate leaves it in place, so the coordinate getters
     * can still fall back to it.
     */
    private TencentLocation lastLocation = null;
    private volatile boolean isGpsLocation = false;
    private volatile double lastAltitude = 0.0;

    /**
     * Gets raw status updates and GPS fixes; replaced by each requestHighFrequency call and
     * cleared by releaseHighFrequency.
     */
    private LocationStatusListener updateListener;
    /**
     * Time of the last successful fix; getLongitude(false) treats fixes older than three minutes
     * as unavailable.
     */
    private long lastLocationTime = 0l;
    private boolean locating = false;

    /**
     * Single-slot consumers: setting one replaces the previous one, and clearing works only for
     * the instance currently held.
     */
    private LocationProviderListener primaryConsumer = null;
    private LocationProviderListener secondaryConsumer = null;
    /** Screens that follow every fix while they show. */
    private final java.util.List<LocationProviderListener> listeners =
            new java.util.concurrent.CopyOnWriteArrayList<LocationProviderListener>();

    /**
     * Interval in ms of the active request; compared before re-requesting so a request is reissued
     * only when the interval changes.
     */
    private long currentInterval;
    /**
     * Updated on every callback, success or failure; starting at construction time gives
     * checkCallbackTimeout five minutes of grace after the instance is built.
     */
    private long lastCallbackTime = TimeUtils2.nowMillis();
    /**
     * Zero means high frequency is off; otherwise the start time that isHighFrequencyActive
     * measures from.
     */
    private long highFreqStartTime = 0l;

    /**
     * Time of the last GPS fix, or of the last resetGpsLossState call.
     */
    private long lastGpsFixTime;
    /**
     * Both start false, so checkGpsLoss reports no loss until resetGpsLossState has set
     * canReportGpsLoss.
     */
    private boolean canReportGpsLoss, gpsLossActive;

    private final int noCallbackTimeout = 5 * 60 * 1000;

    private LocateManager() {
        lastLongitude = 0.0;
        lastLatitude = 0.0;
        locationManager = TencentLocationManager.getInstance(BaseApplication.getAppContext());
        String logDir = DeviceInfoUtil.getExternalStorageRoot();
        // 设置log路径
        TencentExtraKeys.setLogDir(new File(logDir));
    }

    public static synchronized LocateManager getInstance() {
        if (instance == null) {
            instance = new LocateManager();
        }
        return instance;
    }

    public interface LocationStatusListener {
        void onStatusUpdate(String provider, int status, String desc);
        void onLocationChanged(TencentLocation location, int error, String reason);
    }

    public interface LocationProviderListener {
        void onLocation(TencentLocation location);
    }

    /**
     * Calls requestLocationUpdates with the shared listener, at 1000 ms if high frequency began
     * under 20 minutes ago and at the uploader's interval otherwise; noCallbackTask also calls it
     * to restart updates.
     */
    public synchronized void startLocate() {
        locating = true;
        if (isHighFrequencyActive()) {
            currentInterval = 1000L;
        } else {
            currentInterval = LocationUploader.getInstance().getUploadInterval();
        }
        TencentLocationRequest request = createRequest();
        request.setInterval(currentInterval);
        locationManager.requestLocationUpdates(request, locationListener);
        DriverLog.logLocation("startLocate mCurFrequency:" + currentInterval);
    }

    public synchronized void stopLocate() {
        locationManager.removeUpdates(locationListener);
        // With currentInterval equal to the upload interval, a later refreshFrequency finds no
        // change and does not call requestLocationUpdates.
        currentInterval = LocationUploader.getInstance().getUploadInterval();
        locating = false;
        resetLocationState();
        DriverLog.logLocation("stopLocate");
    }

    /**
     * Records the start time, arms the 20-minute reset, switches to 1000 ms if needed and stores
     * the listener, replacing any earlier one.
     */
    public synchronized void requestHighFrequency(LocationStatusListener updataListener) {
        highFreqStartTime = TimeUtils2.nowMillis();
        // Removing before posting keeps a single pending reset, so each call moves the end of the
        // window to 20 minutes from now.
        MainThreadHelper.removeTask(resetFrequencyTask);
        MainThreadHelper.postDelayed(resetFrequencyTask, 20 * 60 * 1000);
        // A second call while already at 1000 ms only refreshes the timer and the listener.
        if (currentInterval != 1000L) {
            currentInterval = 1000L;
            TencentLocationRequest request = createRequest();
            request.setInterval(currentInterval);
            locationManager.requestLocationUpdates(request, locationListener);
        }
        this.updateListener = updataListener;
    }

    public synchronized void releaseHighFrequency() {
        // 删除更新
        this.updateListener = null;
        // Zero makes isHighFrequencyActive false, so refreshFrequency below drops back to the
        // upload interval.
        highFreqStartTime = 0l;
        // 取消高频释放
        MainThreadHelper.removeTask(resetFrequencyTask);
        // 是否还存在高频需求，不存在需要停止高频精准定位
        refreshFrequency();
    }


    /**
     * Does nothing while high frequency is active or when the interval already matches the
     * uploader's; otherwise it reissues the request, for example moving from 1000 ms to an upload
     * interval of 5000 ms.
     */
    public synchronized void refreshFrequency() {
        if (!isHighFrequencyActive()) {
            long interval = LocationUploader.getInstance().getUploadInterval();
            if (currentInterval != interval) {
                TencentLocationRequest request = createRequest();
                currentInterval = interval;
                request.setInterval(currentInterval);
                locationManager.requestLocationUpdates(request, locationListener);
            }
        }
    }

    /**
     * Posted with a 20-minute delay by requestHighFrequency; it ends high frequency even if
     * releaseHighFrequency is never called, but leaves updateListener set.
     */
    private Runnable resetFrequencyTask = new Runnable() {
        @Override
        public void run() {
            // 回归默认
            highFreqStartTime = 0l;
            // 刷新频率
            refreshFrequency();

        }
    };

    public TencentLocation getLastLocation() {
        return lastLocation;
    }


    /**
     * The same instance is passed to every requestLocationUpdates call and to removeUpdates in
     * stopLocate.
     */
    private TencentLocationListener locationListener = new TencentLocationListener() {
        @Override
        public void onStatusUpdate(String provider, int status, String desc) {
            LocateMonitor.ProviderType type = toProviderType(provider);
            LocateMonitor.ProviderStatus status1 = toProviderStatus(status);
            // A denied status reaches LocateMonitor only from the cell provider, the one
            // isLocationAllowed reads; denials from other providers stop here but still go to
            // updateListener below.
            if (status1 == LocateMonitor.ProviderStatus.STATUS_DENIED) {
                if ("cell".equals(provider)) {
                    LocateMonitor.getInstance().onProviderStatusChanged(type, status1);
                }
            } else {
                LocateMonitor.getInstance().onProviderStatusChanged(type, status1);
            }
            if (updateListener != null) {
                updateListener.onStatusUpdate(provider, status, desc);
            }

        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // Stamped before the error check, so failed callbacks also count as activity for
            // checkCallbackTimeout.
            lastCallbackTime = TimeUtils2.nowMillis();
            if (error == 0 && null != location) {
                // Consumers and listeners run before the cached fields change, so a getter called
                // inside onLocation returns the previous fix's values.
                if (primaryConsumer != null) {
                    primaryConsumer.onLocation(location);
                }
                if (secondaryConsumer != null) {
                    secondaryConsumer.onLocation(location);
                }
                for (LocationProviderListener l : listeners) {
                    l.onLocation(location);
                }
                lastLongitude = location.getLongitude();
                lastLatitude = location.getLatitude();
                lastAccuracy = location.getAccuracy();
                lastBearing = location.getBearing();
                lastSpeed = location.getSpeed();
                lastAltitude = location.getAltitude();
                lastLocationTime = TimeUtils2.nowMillis();
                lastLocation = location;

                // This call takes a timestamp in seconds rather than milliseconds.
                DirectionLib.setLastLocation(lastLatitude, lastLongitude, (float) lastAccuracy, TimeUtils2.nowSeconds());

                String provider = location.getProvider();
                // Matched without regard to case here, while toProviderType needs lowercase "gps".
                if (!TextUtils.isEmpty(provider) && "gps".equalsIgnoreCase(provider)) {
                    isGpsLocation = true;
                    // 自动切换算法
                    lastGpsFixTime = TimeUtils2.nowMillis();
                    // Only GPS fixes reach the speed switcher and updateListener; network fixes
                    // leave lastGpsFixTime unchanged, which is what lets checkGpsLoss detect a
                    // loss.
                    OrderPatternAutoSwitcher.getInstance().onSpeedUpdate(lastSpeed);

                    if (null != updateListener) {
                        updateListener.onLocationChanged(location, error, reason);
                    }
                } else {
                    isGpsLocation = false;
                }
                // 定位打印log
                DriverLog.logLocation("provider:" + provider + " mLng:" + lastLongitude + " mLat:" + lastLatitude + " mAccuracy:" + lastAccuracy + " mDir:" + lastBearing + " mSpeed:" + lastSpeed + " mIsGPSLoc:" + isGpsLocation);
                LocateMonitor.getInstance().onLocationResult(isGpsLocation, lastAccuracy);
            } else {
                // 定位失败, 定位打印log
                DriverLog.logLocation("locerr:" + error + " reason:" + reason);
                DriverLog.writeAppLog("onLocationChanged locerr:" + error + " reason:" + reason);
                // A failure leaves every cached value from the last good fix in place.
                LocateMonitor.getInstance().onLocateFailed(LocateMonitor.LocateFailReason.UNKNOWN);
            }
        }
    };


    /**
     * Reads the secure ALLOW_MOCK_LOCATION setting, and any value above 0 counts as on; an
     * exception such as a missing setting is logged and yields false.
     */
    public boolean isMockLocationOn() {
        Context context = BaseApplication.getAppContext();
        boolean mockLocation = false;
        try {
            int mockLocation2 = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION);
            mockLocation = mockLocation2 > 0;
        } catch (Exception e) {
            DriverLog.logLocationException("isMockLocationSwitchOn Exception:", e);
        }
        return mockLocation;
    }

    public boolean isLocating() {
        return locating;
    }

    public boolean isGpsLocated() {
        return isGpsLocation;
    }

    public double getLastAltitude() {
        return lastAltitude;
    }

    /**
     * Returns the cached latitude without any freshness check; when the cache is 0 or below, it
     * copies lastLocation's latitude (clamped to 0 if negative) into the cache. Example: after
     * stopLocate zeroes the cache, a lastLocation at 39.9 makes this return 39.9.
     */
    public double getLatitude() {
        double lastLatitude = 0;
        if (lastLocation != null) {
            lastLatitude = lastLocation.getLatitude();
            lastLatitude = lastLatitude <= 0 ? 0 : lastLatitude;
        }

        if (this.lastLatitude <= 0) {
            this.lastLatitude = lastLatitude;
        }
        return this.lastLatitude;
    }

    public double getLastAccuracy() {
        return lastAccuracy;
    }

    public double getLastBearing() {
        return lastBearing;
    }

    public double getLastSpeed() {
        return lastSpeed;
    }

    /**
     * With isForceLast it works like getLatitude. Otherwise it returns a value only if the last
     * good fix is under three minutes old: a fix 2 minutes ago at 116.4 gives 116.4, and one 4
     * minutes ago gives 0.0.
     */
    public double getLongitude(boolean isForceLast) {
        double lastLongitude = 0;
        if (isForceLast) {
            if (lastLocation != null) {
                lastLongitude = lastLocation.getLongitude();
                lastLongitude = lastLongitude <= 0 ? 0 : lastLongitude;
            }

            if (this.lastLongitude <= 0) {
                this.lastLongitude = lastLongitude;
            }
            return this.lastLongitude;
        }

        //如果上次定位的时间距离当前时间小于3分钟
        //则定位成功，否则为失败
        long nowTime = TimeUtils2.nowMillis();
        // With no fix yet, lastLocationTime is 0, so diff is the whole clock reading, the check
        // fails and 0.0 is returned.
        long diff = nowTime - lastLocationTime;
        if (diff < 3 * 60 * 1000) {
            if (this.lastLongitude <= 0) {
                if (lastLocation != null) {
                    lastLongitude = lastLocation.getLongitude();
                    lastLongitude = lastLongitude <= 0 ? 0 : lastLongitude;
                }

                this.lastLongitude = lastLongitude;
            }
            return this.lastLongitude;
        }
        return 0.0;
    }

    /**
     * A null consumer is ignored rather than clearing the slot; clearPrimaryConsumer does the
     * clearing.
     */
    public void setPrimaryConsumer(LocationProviderListener consumer) {
        if (consumer != null) {
            primaryConsumer = consumer;
        }
    }

    /**
     * Compares by identity, so a caller clearing its own consumer cannot remove one that another
     * caller set later.
     */
    public void clearPrimaryConsumer(LocationProviderListener consumer) {
        if ( primaryConsumer == consumer) {
            primaryConsumer = null;
        }
    }

    public void setSecondaryConsumer(LocationProviderListener consumer) {
        if (consumer != null) {
            secondaryConsumer = consumer;
        }
    }

    /**
     * Null and duplicate listeners are ignored; the copy-on-write list lets listeners be added or
     * removed while onLocationChanged is looping over it.
     */
    public void addListener(LocationProviderListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocationProviderListener listener) {
        listeners.remove(listener);
    }

    public void clearSecondaryConsumer(LocationProviderListener consumer) {
        if ( secondaryConsumer == consumer) {
            secondaryConsumer = null;
        }
    }

    /**
     * Restarts the 10-second loss window from now and arms reporting.
     */
    public void resetGpsLossState() {
        lastGpsFixTime = TimeUtils2.nowMillis();
        gpsLossActive = false;
        canReportGpsLoss = true;
    }

    /**
     * Returns 1 once when over 10 s have passed since the last GPS fix and the latest fix was not
     * GPS. It returns 2 once when that condition next clears after a reported loss, and 0
     * otherwise. Example: armed at t=0 with only network fixes, a call at t=12 s returns 1, later
     * calls return 0, and the first call after a GPS fix returns 2 and re-arms.
     */
    public int checkGpsLoss() {
        if (TimeUtils2.nowMillis() - lastGpsFixTime > 10 * 1000 && !isGpsLocation) {
            // GPS失效
            if (canReportGpsLoss) {
                canReportGpsLoss = false;
                gpsLossActive = true;
                return 1;
            }
        } else {
            // GPS恢复
            if (gpsLossActive) {
                gpsLossActive = false;
                canReportGpsLoss = true;
                return 2;
            }
        }

        return 0;
    }

    public void checkCallbackTimeout() {
        boolean needRestart = false;
        long now = TimeUtils2.nowMillis();
        // Math.abs also treats a clock moved back by over five minutes as a gap; every call past
        // the gap posts a restart until a callback updates lastCallbackTime.
        if (Math.abs(now - lastCallbackTime) > noCallbackTimeout) {
            needRestart = true;

            DriverLog.logLocation("5 min no locate callback");
        }

        if (needRestart) {
            MainThreadHelper.getHandler().post(noCallbackTask);
        }
    }

    /**
     * Posted by checkCallbackTimeout; startLocate reissues the request at whichever interval
     * applies at that moment.
     */
    private Runnable noCallbackTask = new Runnable() {
        @Override
        public void run() {
            startLocate();
        }
    };

    /**
     * A new request on each call, with caching allowed; callers set the interval on it.
     */
    private TencentLocationRequest createRequest() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setAllowCache(true);
        request.setRequestLevel(0);
        return request;
    }

    /**
     * Example: high frequency requested at T gives true until T+20 min; with highFreqStartTime at
     * 0, the difference is the whole clock reading, so the result is false for any clock past 20
     * minutes.
     */
    private boolean isHighFrequencyActive() {
        long now = TimeUtils2.nowMillis();
        // 启用高频时间超过20分钟，高频无效
        return now > 0 && now - highFreqStartTime < 20 * 60 * 1000;
    }

    /**
     * lastAltitude and lastLocation keep their values.
     */
    private void resetLocationState() {
        lastLongitude = 0.0;
        lastLatitude = 0.0;
        lastAccuracy = 0.0;
        lastBearing = 0.0;
        lastSpeed = 0.0;
        isGpsLocation = false;
    }

    /**
     * Exact, case-sensitive match; any other string, including null, maps to UNKNOWN.
     */
    private LocateMonitor.ProviderType toProviderType(String provider) {
        if ("cell".equals(provider)) {
            return LocateMonitor.ProviderType.CELL;
        } else if ("wifi".equals(provider)) {
            return LocateMonitor.ProviderType.WIFI;
        } else if ("gps".equals(provider)) {
            return LocateMonitor.ProviderType.GPS;
        }

        return LocateMonitor.ProviderType.UNKNOWN;
    }

    /**
     * -1 and any value outside 0 to 2 map to STATUS_UNKNOWN.
     */
    private LocateMonitor.ProviderStatus toProviderStatus(int status) {
        LocateMonitor.ProviderStatus status1;
        switch (status) {
            case -1: status1 = LocateMonitor.ProviderStatus.STATUS_UNKNOWN; break;
            case 0: status1 = LocateMonitor.ProviderStatus.STATUS_DISABLED; break;
            case 1: status1 = LocateMonitor.ProviderStatus.STATUS_ENABLED; break;
            case 2: status1 = LocateMonitor.ProviderStatus.STATUS_DENIED; break;
            default: status1 = LocateMonitor.ProviderStatus.STATUS_UNKNOWN; break;
        }

        return status1;
    }

}
