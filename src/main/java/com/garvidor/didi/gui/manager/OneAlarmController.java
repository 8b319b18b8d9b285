/*
 * Supplies the emergency-alarm SDK with data through an OneAlarmContext callback object that the
 * SDK queries on demand. The order id is stored by setOrderId and read only when the SDK calls
 * getParam, so the SDK sees the latest order set at that moment. start passes the context to the
 * SDK through init before calling login.
 */
package com.garvidor.didi.gui.manager;

import android.text.TextUtils;

import com.didi.sdk.onealarm.GeoPoint;
import com.didi.sdk.onealarm.OneAlarmContext;
import com.didi.sdk.onealarm.OneAlarmManager;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OneAlarmController {

    private static OneAlarmController instance = new OneAlarmController();

    /**
     * Read by alarmContext.getParam; null or empty means no order param is supplied.
     */
    private String orderId;

    public static OneAlarmController getInstance() {
        return instance;
    }

    /**
     * Held for the controller's lifetime; each getter computes its value when the SDK asks, not
     * when init runs.
     */
    private OneAlarmContext alarmContext = new OneAlarmContext() {

        @Override
        public String getToken() {
            return ImConfig.getInstance().getUserToken();
        }

        @Override
        public OneAlarmParam getParam() {
            OneAlarmParam param = null;
            // Without an order id null is returned; otherwise the param holds a one-element order
            // list with product id 257.
            if (!TextUtils.isEmpty(orderId)) {
                param = new OneAlarmParam();
                param.oids = new ArrayList<>();
                param.oids.add(orderId);
                param.productId = 257;
            }
            return param;
        }

        @Override
        public String getDaijiaToken() {
            return null;
        }

        @Override
        public GeoPoint getLocation() {
            GeoPoint geoPoint = null;
            double lat = LocateManager.getInstance().getLatitude();
            double lng = LocateManager.getInstance().getLongitude(true);
            // A null point is returned when the current fix is invalid.
            if (!StringUtil.isInvalidLocation(lng, lat)) {
                geoPoint = new GeoPoint(lat, lng);
            }
            return geoPoint;
        }

        @Override
        public String getAudioFilePath() {
            String cacheDir = null;
            // The external cache is used only when getSdCardAvailableSize reports more than 100
            // and ImConfig enables SD caching; otherwise the internal cache directory is used.
            if (DeviceInfoUtil.getSdCardAvailableSize() > 100 && ImConfig.getInstance().isSdcardCacheEnable()) {
                try {
                    cacheDir = BaseApplication.getAppContext().getExternalCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    cacheDir = BaseApplication.getAppContext().getCacheDir().getCanonicalPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The "onealarmfile" subfolder is appended to the cache path; this method only builds
            // the path and does not create the directory.
            cacheDir = cacheDir + File.separator + "onealarmfile";
            return cacheDir;
        }

        @Override
        public boolean isTestEnv() {
            return false;
        }

        @Override
        public String getDaijiaPid() {
            return null;
        }

    };

    public void init() {
        OneAlarmManager.getInstance().init(BaseApplication.getAppContext(), alarmContext);
    }

    /**
     * Sets the SDK up and, when the driver is logged in, asks the server whether an alarm is still
     * running so it can be resumed.
     */
    public void start() {
        init();
        OneAlarmManager.getInstance().login();
    }

    /**
     * Takes effect on the SDK's next getParam call, because the context reads this field lazily.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
