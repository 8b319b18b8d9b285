/*
 * Base service that hands start requests to one background thread. onCreate starts a HandlerThread
 * and wraps its looper in a PollHandler. Each onStartCommand posts a message with what 0, carrying
 * the intent and startId, to that handler. Subclasses supply handleIntent. The redeliver flag
 * picks the restart mode returned to the system, and onDestroy quits the looper.
 */
package com.garvidor.didi.poll;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

abstract class PollService extends Service {

	private volatile Looper looper;

	protected volatile PollHandler handler;

	private String name;

	int startId = 0;

	private boolean redeliver;

	public PollService(String name) {
		this.name = name;
	}

	public void setStartId(int startId) {
		this.startId = startId;
	}

	protected abstract void handleIntent(Intent intent);

	public void setRedeliver(boolean redeliver) {
		this.redeliver = redeliver;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The thread name is built from the name passed to the constructor.
		HandlerThread localHandlerThread = new HandlerThread(
				"IntentService[" + name + "]");
		localHandlerThread.start();
		looper = localHandlerThread.getLooper();
		handler = new PollHandler(this, looper);
	}

	@Override
	public void onDestroy() {
		// Queued start messages that were not yet handled are discarded when the looper quits.
		looper.quit();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Message code 0 marks a queued start, which is why subclasses check hasMessages(0) before
		// queuing another.
		Message msg = handler.obtainMessage(0);
		msg.arg1 = startId;
		msg.obj = intent;
		handler.sendMessage(msg);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		// Returns START_REDELIVER_INTENT when redeliver is set and START_NOT_STICKY otherwise.
		return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}

}
