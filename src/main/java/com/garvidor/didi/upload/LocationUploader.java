/*
 * Collects location fixes for one tracking id in the local database and uploads them in batches on
 * a background thread. startTracking registers a listener that stores each fix under the current
 * id and starts an UploadThread bound to that id. The thread repeatedly reads the cached points
 * and samples them. It sends them with the fee data saved for that id, deletes what was sent and
 * waits for the server-configured interval. stopTracking, or switching to another id, asks the
 * thread to stop and wakes it; the thread may then delete the remaining cached points.
 */
package com.garvidor.didi.upload;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.FeePrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.DatabaseManager;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.locate.LocationService;
import com.garvidor.didi.model.LocationRecord;
import com.garvidor.didi.protobuf.CoordinateType;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.LocationInfo;
import com.garvidor.didi.protobuf.LocationType;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.protobuf.PushMessageParser;
import com.garvidor.didi.push.PushManager;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationUploader {

    private static volatile LocationUploader instance = null;

    /**
     * Index i is kept when i % sampleStride < sampleWindow. With both at 1, every point is sent;
     * stride 3 with window 1 sends indices 0, 3 and 6. sampleStride must stay at least 1 because
     * it is the divisor.
     */
    public static int sampleStride = 1;
    public static int sampleWindow = 1;

    /**
     * The id that incoming fixes are stored under; UploadThread also exits once this becomes
     * empty.
     */
    private String trackingId;
    private UploadThread uploadThread = null;

    private LocateManager.LocationProviderListener locationListener = new LocateManager.LocationProviderListener() {
        @Override
        public void onLocation(TencentLocation location) {
            // Fixes that arrive while no id is set are dropped rather than stored.
            if (!TextUtils.isEmpty(trackingId)) {
                DatabaseManager.getInstance(BaseApplication.getAppContext()).insertLocation(new LocationRecord(trackingId, location));
            }
        }
    };

    private LocationService.LocationCallback statusListener = new LocationService.LocationCallback() {
    };

    /**
     * The volatile field lets this double-checked creation publish a fully built instance to other
     * threads.
     */
    public static LocationUploader getInstance() {
        if (instance == null) {
            synchronized (LocationUploader.class) {
                if (instance == null) {
                    instance = new LocationUploader();
                }
            }
        }
        return instance;
    }

    public void startTracking(String trackingId) {
        if (TextUtils.isEmpty(trackingId)) {
            return;
        }
        // Switching to a different id stops the old thread and clears the id, so the next block
        // starts a fresh thread for the new id. The comparison ignores case, and the same id keeps
        // the running thread.
        if (uploadThread != null && !TextUtils.isEmpty(this.trackingId) && !this.trackingId.equalsIgnoreCase(trackingId)) {
            uploadThread.requestStop();
            uploadThread = null;
            this.trackingId = null;
        }
        if (uploadThread == null || !uploadThread.isAlive()) {
            // The id must be set before the thread is constructed, because UploadThread copies it
            // into sessionId at construction.
            this.trackingId = trackingId;
            uploadThread = new UploadThread();
            uploadThread.start();
        }

        LocateManager.getInstance().setSecondaryConsumer(locationListener);
    }

    public void stopTracking() {
        if (uploadThread != null) {
            uploadThread.requestStop();
            uploadThread = null;
        }
        trackingId = null;

        LocateManager.getInstance().clearSecondaryConsumer(locationListener);
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Returns false without sending when the id, driver phone, token or list is missing. Fee bytes
     * saved in FeePrefs under the same id are parsed and encoded into one message with the
     * locations. Success means PushManager.sendMsg returned a non-null result.
     */
    private boolean uploadLocations(String trackingId, List<LocationInfo> locationInfos) {
        boolean success = false;
        String driverId = ImConfig.getInstance().getDriverPhone();
        String accessToken = ImConfig.getInstance().getUserToken();
        if (TextUtils.isEmpty(trackingId) || TextUtils.isEmpty(driverId) || TextUtils.isEmpty(accessToken) || locationInfos == null || locationInfos.isEmpty()) {
            return success;
        }

        Context ctx = BaseApplication.getAppContext();
        FeePrefs feePrefs = FeePrefs.getInstance();
        byte[] data = feePrefs.getBytes(trackingId);
        data = DispatchMessageEncoder.encodeDriverOrderMoney(trackingId, driverId, accessToken, locationInfos,
                PushMessageParser.parseFeeInfoList(data));
        if (data != null) {
            int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
            if (PushManager.getInstance(ctx).sendMsg(msgType, data) != null) {
                success = true;
            }
        }

        return success;
    }

    /**
     * Deletes the first index records of the list, bounded by its size, using each record's
     * timestamp. For example, a 5-record list with index 4 deletes positions 0 to 3 and leaves the
     * fifth record cached.
     */
    private void deleteCachedLocations(ArrayList<LocationRecord> list, String trackingId, int index) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int last = Math.min(index, list.size());
        LocationRecord record = null;
        for (int i = 0; i < last; ++i) {
            record = list.get(i);
            if (record != null) {
                DatabaseManager.getInstance(BaseApplication.getAppContext()).deleteTrackPoint(trackingId, record.timeMillis);
            }
        }
    }

    private class UploadThread extends Thread {
        private boolean stopRequested = false;
        private Object lock = new Object();
        /**
         * Fixed at construction, so a running thread keeps uploading its own id even after the
         * outer trackingId changes.
         */
        private final String sessionId = trackingId;

        public UploadThread() {
            super();
        }

        /**
         * The flag is set before notify, so a thread woken from its wait sees the stop on its next
         * loop check.
         */
        public void requestStop() {
            stopRequested = true;
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void run() {
            String accessToken = null;

            while (true) {
                accessToken = ImConfig.getInstance().getUserToken();
                // Checks the outer trackingId rather than sessionId, so clearing the id in
                // stopTracking also ends the loop. A missing token ends it too.
                if (stopRequested || TextUtils.isEmpty(trackingId) || TextUtils.isEmpty(accessToken)) {
                    break;
                }
                DatabaseManager dbMgr = DatabaseManager.getInstance(BaseApplication.getAppContext());
                ArrayList<LocationRecord> cached = dbMgr.getTrackPoints(sessionId);
                if (!cached.isEmpty()) {
                    ArrayList<LocationInfo> infoList = new ArrayList<LocationInfo>();
                    int count = 0;
                    // After the loop, count equals cached.size(), including records skipped by
                    // sampling and null records.
                    for (int i = 0; i < cached.size(); ++i) {
                        ++count;
                        if (i % sampleStride < sampleWindow) {
                            LocationRecord record = cached.get(i);
                            if (record != null) {
                                LocationInfo.Builder builder = new LocationInfo.Builder();
                                builder.x(record.longitude);
                                builder.y(record.latitude);
                                builder.type(CoordinateType.GCJ_02);
                                builder.accuracy(record.accuracy);
                                builder.direction(record.direction);
                                builder.speed(record.speed);
                                builder.acceleratedSpeedX = 0.0F;
                                builder.acceleratedSpeedY = 0.0F;
                                builder.acceleratedSpeedZ = 0.0F;
                                builder.includedAngleYaw = 0.0F;
                                builder.includedAngleRoll = 0.0F;
                                builder.includedAnglePitch = 0.0F;

                                if ("gps".equals(record.provider)) {
                                    builder.locType(LocationType.LOC_GPS);
                                } else if ("network".equals(record.provider)) {
                                    builder.locType(LocationType.LOC_NET);
                                } else {
                                    builder.locType(LocationType.LOC_OTHER);
                                }

                                // Milliseconds become whole seconds, truncated; for example, 1500
                                // ms gives 1.
                                builder.timestamp((int) (record.timeMillis / 1000));
                                try {
                                    infoList.add(builder.build());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (!infoList.isEmpty()) {
                        if (uploadLocations(sessionId, infoList)) {
                            logLocations(infoList);
                            // Passing count - 1 keeps the last record of this batch in the
                            // database, so it is read and sent again on the next pass.
                            deleteCachedLocations(cached, sessionId, count - 1);
                            // Many points still cached: upload again without waiting
                            if (dbMgr.countTrackPoints(sessionId) >= 10) {
                                continue;
                            }
                        } else {
                            //上报失败
                            DriverLog.writeTrackLog("upload failed");
                        }
                    }
                }
                // Waits up to the configured interval, and the notify in requestStop cuts the wait
                // short. An InterruptedException is only printed, and the loop continues.
                int waitInterval = ServerConfig.getInstance().getUploadRateMs();
                synchronized (lock) {
                    try {
                        lock.wait(waitInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cached points for this session are deleted only after a requested stop, and only
            // while the outer id is still non-empty. An exit caused by a missing token keeps the
            // points.
            if (stopRequested && !TextUtils.isEmpty(trackingId)) {
                DatabaseManager.getInstance(BaseApplication.getAppContext()).deleteTrackPoints(sessionId);
            }
        }

        private void logLocations(ArrayList<LocationInfo> infoList) {
            if (infoList != null && !infoList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (LocationInfo info : infoList) {
                    sb.append("|").append(formatLocation(info));
                }
                DriverLog.writeTrackLog(sb.toString());
            }
        }

        /**
         * Produces "x,y,type,accuracy,direction,speed"; logLocations puts a "|" before each of
         * these strings and joins them.
         */
        private String formatLocation(LocationInfo info) {
            if (info == null) {
                return "";
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(info.x).append(",").append(info.y).append(",").append(info.type).append(",")
                        .append(info.accuracy).append(",").append(info.direction).append(",").append(info.speed);
                return sb.toString();
            }
        }
    }
}
