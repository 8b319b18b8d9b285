/*
 * Background service that keeps uploading the device location while polling is on. onStartCommand
 * runs on the main thread, updates orderId and the stopped flag, and queues a start_poll intent
 * only when no loop is running or queued. handleIntent runs that loop on the worker thread. The
 * loop reads LocationTracker and uploads through NetApi with EngineCallback, then waits on the
 * shared lock. With an order id, it uploads on every pass with the id and waits 3000 ms. Without
 * one, it uploads only after enough time or distance has passed and waits the PollConfig interval.
 * Setting a new order id notifies the lock, which cuts the wait short.
 */
package com.garvidor.didi.poll;

import android.content.Intent;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.config.PollConfig;
import com.garvidor.didi.engine.LocationTracker;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.net.NetApi;
import com.garvidor.didi.net.NetCallback;
import com.garvidor.didi.push.PushState;
import com.garvidor.didi.util.GeoUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;

public class PollEngine extends PollService {

	/**
	 * Static monitor that the poll loop waits on. onStartCommand calls notifyAll on it to wake the
	 * loop early.
	 */
	private static Object lock = new Object();

	/**
	 * Volatile, because the main thread writes it in onStartCommand and onDestroy while the worker
	 * loop reads it. The loop ends only after its current wait returns.
	 */
	private volatile boolean stopped = true;

	private volatile String orderId = null;

	private NetCallback callback;

	/**
	 * Reset at every start_poll. Because lastSendTime restarts at 0, the first pass without an
	 * order sees a huge send gap and uploads at once.
	 */
	private long lastCheckTime = 0L;
	private double lastLatitude = 0.0d;
	private double lastLongitude = 0.0d;
    private long lastSendTime = 0L;

	public PollEngine() {
		// The current time is used only as the service name, which becomes part of the worker
		// thread's name.
		super("" + System.currentTimeMillis());

		callback = new EngineCallback(this);

		LocationTracker.getInstance().start(BaseApplication.getAppContext());
	}

	@Override
	protected void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String act = intent.getStringExtra("cmd_action");

		DriverLog.writeAppLog("PollEngine onHandleIntent act:" + act);

		if (act.equalsIgnoreCase("start_poll")) {
			if (!TextUtils.isEmpty(orderId)) {
				DriverLog.writeAppLog("PollEngine onHandleIntent mOrderId:" + orderId);
			}
			// Cleared before the loop so a fresh start_poll runs, and the throttling state is
			// reset so the first pass is not held back by an earlier session.
			stopped = false;
            lastCheckTime = 0L;
            lastLatitude = 0.0d;
            lastLongitude = 0.0d;
            lastSendTime = 0L;

		    while (!stopped) {
                double lngValue;

                // Passes true to readLongitude only while an order id is set.
                if (!TextUtils.isEmpty(orderId)) {
					lngValue = LocationTracker.getInstance().readLongitude(true);
				} else {
                    lngValue = LocationTracker.getInstance().readLongitude(false);
                }
                double latValue = LocationTracker.getInstance().readLatitude();

                long diffTime = TimeUtils2.nowMillis() - lastCheckTime;
                // Both coordinates must exceed 0.1. A pass with a zero or missing fix uploads
                // nothing but still waits.
                if (lngValue > 0.1f && latValue > 0.1f) {		//少于0.1不符合要求
					String longitude = lngValue + "";
					String latitude = latValue + "";
					String speed = LocationTracker.getInstance().readSpeed() + "";
					String bearing = LocationTracker.getInstance().readBearing() + "";
					String height = LocationTracker.getInstance().readAltitude() + "";
					String accuracy = LocationTracker.getInstance().readAccuracy() + "";

					if (!TextUtils.isEmpty(orderId)) {
						NetApi.uploadLocation(callback, longitude, latitude, speed, bearing, height, accuracy, orderId);
                        lastCheckTime = TimeUtils2.nowMillis();
                    } else {
						// With lastCheckTime at 0 the difference is the whole clock value, so the
						// first check always passes. The limits of 10 and 300 are in the units
						// TimeUtils2.nowMillis returns.
						if (Math.abs(diffTime) >= 10L) {
                            long sendDiffTime = TimeUtils2.nowMillis() - lastSendTime;
                            double distance = GeoUtil.distance(latValue, lngValue, lastLatitude, lastLongitude);
                            // A send without an order needs either the time gap or a move of at
                            // least 200 in GeoUtil.distance units from the last sent point. For
                            // example, 250 time units after a send and 150 away nothing is sent,
                            // but 210 away it is.
                            if (sendDiffTime >= 300L || distance >= 200.0) {
                                NetApi.uploadLocation(callback, longitude, latitude, speed, bearing, height, accuracy);

                                lastLongitude = lngValue;
                                lastLatitude = latValue;
                                lastSendTime = TimeUtils2.nowMillis();

                                DriverLog.logInfo("pollmsg", "" + (sendDiffTime >= 300L));
                                lastCheckTime = TimeUtils2.nowMillis();
                            }
                        }
					}
				}

                DriverLog.writeAppLog("PollEngine lng:" + lngValue + " lat:" + latValue + " mOrderId:" + orderId);

                // Defaults to a 3000 ms wait while an order is set. Without an order, the
                // PollConfig wait interval is used instead.
                int interval = 3000;
                String waitTag = "two";
                if (TextUtils.isEmpty(orderId)) {
                    interval = PollConfig.getInstance().getWaitInterval();
                    waitTag = "one";
                }
                synchronized (lock) {
                    try {
                        // Object.wait takes milliseconds and returns early on notifyAll from
                        // onStartCommand. An interrupt is logged and the loop simply continues.
                        lock.wait(interval);
                    } catch (InterruptedException e) {
                        DriverLog.logError(e.getMessage() + " PollEngine|wait-" + waitTag);
                        e.printStackTrace();
                    }
                }
            }
		}
	}

	@Override
	public void onDestroy() {
		// Set before the looper quits, so the loop exits at its next check, which can be up to one
		// wait interval later.
		stopped = true;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Redelivery is switched on before any branch, so the super call below also returns
		// START_REDELIVER_INTENT, and so does every path.
		setStartId(startId);
		setRedeliver(true);

		// Flags 0 or START_FLAG_RETRY mean a normal or retried delivery. A null intent or a
		// redelivered one falls to the restart branch.
		if (intent != null && (flags == 0 || flags == START_FLAG_RETRY)) {
			String act = intent.getStringExtra("cmd_action");

			DriverLog.writeAppLog("PollEngine|onStartCommand act:" + act);

			if (act.equalsIgnoreCase("start_poll")) {
				String uuid = intent.getStringExtra("extra_orderid");
				// A start_poll without extra_orderid keeps the current order id. A new id wakes
				// the waiting loop, so the next upload carries it without delay.
				if (uuid != null) {		//若不传入订单号，维持原状
					orderId = uuid;
					synchronized (lock) {
						lock.notifyAll();
					}
				}
				// Queues the intent, and with it the loop, only if no loop is running and no start
				// message is already queued. This keeps repeated start_poll calls from stacking a
				// second loop behind the first.
				if (stopped && !handler.hasMessages(0)) {
					return super.onStartCommand(intent, flags, startId);
				}
            } else if (act.equalsIgnoreCase("stop_poll")) {
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }

                orderId = null;
				stopped = true;
				stopSelf();
			} else if (act.equalsIgnoreCase("clear_orderid")) {
				orderId = null;
				// Defaults to true, so clear_orderid also stops polling unless extra_stop_poll is
				// false. With false, the loop continues in no-order mode.
				boolean stopPoll = intent.getBooleanExtra("extra_stop_poll", true);
				if (stopPoll) {
					if (handler.hasMessages(0)) {
						handler.removeMessages(0);
					}
					stopped = true;
					stopSelf();
				}
			}
		} else {
			// After a system restart, polling resumes only if restarts are enabled and push is
			// active or PollManager reports running. Otherwise the service stops itself, and
			// restart mode 1 only adds a log line.
			if (AppConfig.getInstance().isRestartEnabled() &&
					(PushState.active || PollManager.getInstance(BaseApplication.getAppContext()).isRunning())) {
				DriverLog.writeAppLog("PollEngine|onStartCommand restart by system 1");
				return super.onStartCommand(intent, flags, startId);
			} else {
                if (AppConfig.getInstance().getRestartMode() == 1) {
                    DriverLog.writeAppLog("PollEngine|onStartCommand restart by system 2");
                }
                stopSelf();
			}
		}
		return START_REDELIVER_INTENT;
	}
}
