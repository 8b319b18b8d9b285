/*
 * Started service that logs its creation and, on each start command, starts VoiceService and logs
 * again. It offers no binding, since onBind returns null. The static syncWithServer needs no
 * running instance: it reports the current position as a comma-joined longitude and latitude
 * through NetApi, using the static shared callback. Both nested callbacks override onError to log
 * the error code, with nothing after the colon when the response is null.
 */
package com.garvidor.didi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.NetApi;
import com.garvidor.didi.net.NetCallback;

/**
 * 用于与服务器通信
 *
 */
public class BizService extends Service {

    /**
     * Static so syncWithServer can pass a callback without a service instance.
     */
    private static NetCallback sharedCallback = new SharedNetCallback();
    private NetCallback netCallback = new ServiceNetCallback(this);


    /*
     工具方法
     */
    public static void syncWithServer() {
        LocateManager locate = LocateManager.getInstance();
        // When not locating, geo stays null and the isEmpty check skips the report. Otherwise it
        // reads longitude then latitude, e.g. "116.3,39.9".
        String geo = locate.isLocating() ? locate.getLongitude(true) + "," + locate.getLatitude() : null;
        if (!TextUtils.isEmpty(geo))
            NetApi.reportGeo(sharedCallback, geo );
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate(){
        DriverLog.writeAppLog("-------oncrate bizservice---");
        super.onCreate();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // VoiceService is started on every start command, not only on creation.
        VoiceService.start();
        DriverLog.writeAppLog("-------onstart bizservice---");
        // The restart mode is whatever the superclass returns.
        return super.onStartCommand(intent, flags, startId);
    }

    /** Logs the answer of a report made without a running service. */
    private static class SharedNetCallback extends NetCallback {
        @Override
        public void onError(String tag, BaseResponse error) {
            DriverLog.writeAppLog("bizservice report failed:" + (error == null ? "" : error.mErrCode));
        }
    }

    /** Logs the answer of a report made while the service runs. */
    private static class ServiceNetCallback extends NetCallback {
        private final BizService service;

        ServiceNetCallback(BizService service) {
            this.service = service;
        }

        @Override
        public void onError(String tag, BaseResponse error) {
            DriverLog.writeAppLog("bizservice request failed:" + (error == null ? "" : error.mErrCode));
        }
    }
}
