package com.garvidor.didi.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.config.ImConfig;

/**
 * <pre>
 *     push消息的service，在单独的线程中处理收到的intent
 * </pre>
 */
abstract class PushService extends Service {

    /**
     * Written in onCreate and read from other threads, hence volatile.
     */
    private volatile Looper looper;
    protected volatile ServiceHandler handler;
    private String serviceName;
    private boolean redeliverIntent;
    /**
     * Overwritten by each onStartCommand of the subclass; handleMessage passes the latest value to
     * stopSelf.
     */
    private int lastStartId = 0;
    
    public PushService(String name) {
        super();
        serviceName = name;
    }
    
    /**
     * Sets intent redelivery preferences.
     *
     * <p>If enabled is true,
     * {@link #onStartCommand(Intent, int, int)} will return
     * {@link Service#START_REDELIVER_INTENT}.
     *
     * <p>If enabled is false (the default),
     * {@link #onStartCommand(Intent, int, int)} will return
     * {@link Service#START_NOT_STICKY}.
     */
    public void setRedeliverIntent(boolean enabled) {
        redeliverIntent = enabled;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // One worker thread per service instance; its looper runs every queued intent in order.
        HandlerThread thread = new HandlerThread("IntentService[" + serviceName + "]");
        thread.start();
        if(ImConfig.getInstance().getLogEnable() == 1){
        	DriverLog.writeAppLog("----------pushservice oncreate---");
        }
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    public void setLastStartId(int lastStartId) {
        this.lastStartId = lastStartId;
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time on a worker thread.
     * When no more requests are queued, the PushService stops itself
     * with the last recorded start id.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(Intent)}.
     */
    protected abstract void handleIntent(Intent intent);
    
    @Override
    public void onStart(Intent intent, int startId) {
        // Message code 0 marks a queued intent; subclasses test hasMessages(0) to see if work is
        // pending.
        Message msg = handler.obtainMessage(0);
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        if(ImConfig.getInstance().getLogEnable() == 1){
        	DriverLog.writeAppLog("----------pushservice onstart---");
        }
    }
    
    /**
     * Queues the intent by calling {@link #onStart}; the intent is then
     * delivered to {@link #handleIntent} on the worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        if(ImConfig.getInstance().getLogEnable() == 1){
        	DriverLog.writeAppLog("----------pushservice onstartcommand---");
        }
        return redeliverIntent ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }
    
    @Override
    public void onDestroy() {
    	if(ImConfig.getInstance().getLogEnable() == 1){
    		DriverLog.writeAppLog("----------pushservice ondestroy---");
    	}
        // Ends the worker thread once queued messages finish; a message still being handled is not
        // interrupted.
        looper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            handleIntent((Intent)msg.obj);
            // The service stops itself only when the queue is empty, and only if no newer start id
            // has been recorded than lastStartId.
            if (!hasMessages(0)) {
            	stopSelf(lastStartId);
            }
        }
    }

}
