/*
 * Reports the driver going on or off duty to the server and tracks whether that report succeeded.
 * startOff and startOffForRetry build a Bundle from OrderPreference and send it through
 * HttpRequest with one shared ResponseListener, while endOff sends mode 4 with no Bundle. The
 * listener marks the current ReportCarStatus successful or, for a failed on-duty report, posts a
 * StartOffRunnable to the main thread after 5000 ms. That runnable re-sends only while the status
 * is still ON and unsuccessful, so calling endOff, which replaces mCurReportCarStatus, ends the
 * retry chain.
 */
package com.garvidor.didi.gui.manager;

import android.os.Bundle;

import com.garvidor.didi.config.OrderPreference;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ChangeMode;
import com.garvidor.didi.model.ReportCarStatus;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.JSONParser;
import com.garvidor.didi.net.ResponseListener;

public class ReportCarStatusManager {

	/**
	 * Receives true with the server's mode when going on duty succeeds, and false with 4 on any
	 * error or rejected reply.
	 */
	public static interface StartOffListener {
		public void result(boolean newState, int mode);
	}
	
	/**
	 * The nested holder class is loaded on the first getInstance call, so the shared instance is
	 * created lazily by JVM class initialization.
	 */
	private static class SingletonHolder {
		private static final ReportCarStatusManager mInstance = new ReportCarStatusManager();
	}
	
	public final static ReportCarStatusManager getInstance() {
		return SingletonHolder.mInstance;
	}
	
	{
		// Runs before the constructor body, so the listener exists before any request can be sent;
		// it reads the fields as they are when a reply arrives.
		mReportCarStatusListener = new ResponseListener() {

			@Override
			public void onReceiveError(String id, BaseResponse err) {
				DriverLog.writeAppLog("ControlPanel ReportCarStatus failed: id"
						+ id + " mErrCode:" + err.mErrCode);
				
				// 点击出车，没有成功，则轮询
				if (null != mCurReportCarStatus && mCurReportCarStatus.getStatus() == ReportCarStatusManager.this.ON  
							&& !id.equals("4")
							&& ! mCurReportCarStatus.isSuccess()) {
					MainThreadHelper.postDelayed(new StartOffRunnable(), START_OFF_RETRY_INTERVAL);
				}
				
				if (mStartOffListener != null) {
					// Called on every error, including errors after endOff.
					mStartOffListener.result(false, 4);
				}
				
			}

			// Byte replies are ignored; only the String overload drives state.
			@Override
			public void onReceiveResponse(String id, byte[] response) {
				
			}

			@Override
			public void onReceiveResponse(String id, String response) {
				DriverLog.logInfo("reportcarstatuslog", response);
				ChangeMode mode = JSONParser.parseChangeModelResult(response);
				// A reply that cannot be parsed is handled exactly like a transport error.
				if (mode == null) {
					if (null != mCurReportCarStatus && mCurReportCarStatus.getStatus() == ReportCarStatusManager.this.ON
							&& !id.equals("4") && !mCurReportCarStatus.isSuccess()) {
						MainThreadHelper.postDelayed(new StartOffRunnable(), START_OFF_RETRY_INTERVAL);
					}
					if (mStartOffListener != null) {
						mStartOffListener.result(false, 4);
					}
				}
				if (mode != null) {
					if (mode != null && mode.mErrCode == 0) {
						if (mode.mMode != 4) {
							// 如果是0,1,2,3模式，均代表出车成功
							if (null != mCurReportCarStatus && mCurReportCarStatus.getStatus() == ReportCarStatusManager.this.ON) {
								mCurReportCarStatus.setSuccess(true);
								if (mStartOffListener != null) {
									mStartOffListener.result(true, mode.mMode);
								}
							}
						} else { // 模式4代表收车
							// Off-duty success only updates the status; the StartOffListener is
							// not called.
							if (mode.mMode == 4 && null != mCurReportCarStatus
									&& mCurReportCarStatus.getStatus() == ReportCarStatusManager.this.OFF) {
								mCurReportCarStatus.setSuccess(true);
							}
						}
					} else {
						if (mode.mErrCode != 0) {
							DriverLog.writeAppLog("changemodel | start off or end off | errno |"+ mode.mErrCode);
						}
						// 如果是收车，以当前状态为准
						if (null != mCurReportCarStatus && mCurReportCarStatus.getStatus() == ReportCarStatusManager.this.ON
								&& !id.equals("4") && !mCurReportCarStatus.isSuccess()) {
							MainThreadHelper.postDelayed(new StartOffRunnable(), START_OFF_RETRY_INTERVAL);
						}
						
						if (mStartOffListener != null) {
							mStartOffListener.result(false, 4);
						}
						
					}

				}
				
			}
			
		};
	}
	
	private class StartOffRunnable implements Runnable {

		@Override
		public void run() {
			// Re-checked when the delay ends because endOff or a success may have happened during
			// the 5000 ms wait.
			if (null != mCurReportCarStatus && mCurReportCarStatus.getStatus() == ReportCarStatusManager.this.ON
					&& ! mCurReportCarStatus.isSuccess()) {
				startOffForRetry();
			}
		}
		
	}
	
	public ReportCarStatusManager() {
		
	}
	
	public void setStartOffListener(StartOffListener lister) {
		mStartOffListener = lister;
	}
	
	public void startOff() {
		DriverLog.writeAppLog("用户点击出车");
		// A fresh status object starts unsuccessful, so any earlier success no longer counts.
		mCurReportCarStatus = new ReportCarStatus(ON);
		
		OrderPreference orderPreference = OrderPreference.getInstance();
		// Cleared before the Bundle is built, so this request sends on_board as 0.
		if (orderPreference.getOnBoard() == 1) {
			// 点击出车，重置有客标示，重置乘客终点
			orderPreference.setOnBoard(0);
			orderPreference.removeOnBoardDest();
		}
		
		OrderPreference orderPref = OrderPreference.getInstance();
		Bundle data = new Bundle();
		data.putInt("model", orderPref.getOrderMode());

		if (orderPref.isListenPattern()) {
			data.putString("listen_method", "listen");
		} else {
			data.putString("listen_method", "look");
		}

		data.putInt("real_time_limit", orderPref.getOrderDist());
		// 司机同步的目的地经纬度
		data.putDouble("destination_lat", orderPref.getSyncDestLat());
		data.putDouble("destination_lng", orderPref.getSyncDestLng());

		data.putLong("reservation_start_time", orderPref.getAsyncFromTime());// 预约起始时间
		data.putLong("reservation_end_time", orderPref.getAsyncToTime());// 预约终止时间

		// 乘客目的地
		data.putDouble("on_board_destination_lat", orderPref.getOnBoardDestLat());
		data.putDouble("on_board_destination_lng", orderPref.getOnBoardDestLng());

		data.putInt("on_board", orderPref.getOnBoard());

		
		// 上报车辆状态
		HttpRequest.doGetChangeCarStatusListenMode(
				mReportCarStatusListener, 
				data,
				OrderPreference.getInstance().getOrderMode(), 
				START_OFF_RETRY_COUNT);
	}
	
	/**
	 * Re-sends the same fields as startOff, but keeps mCurReportCarStatus and the on-board flag,
	 * so the existing success tracking continues.
	 */
	public void startOffForRetry() {
		OrderPreference orderPref = OrderPreference.getInstance();
		Bundle data = new Bundle();
		data.putInt("model", orderPref.getOrderMode());

		if (orderPref.isListenPattern()) {
			data.putString("listen_method", "listen");
		} else {
			data.putString("listen_method", "look");
		}

		data.putInt("real_time_limit", orderPref.getOrderDist());
		// 司机同步的目的地经纬度
		data.putDouble("destination_lat", orderPref.getSyncDestLat());
		data.putDouble("destination_lng", orderPref.getSyncDestLng());

		data.putLong("reservation_start_time", orderPref.getAsyncFromTime());// 预约起始时间
		data.putLong("reservation_end_time", orderPref.getAsyncToTime());// 预约终止时间

		// 乘客目的地
		data.putDouble("on_board_destination_lat", orderPref.getOnBoardDestLat());
		data.putDouble("on_board_destination_lng", orderPref.getOnBoardDestLng());

		data.putInt("on_board", orderPref.getOnBoard());

		
		// 上报车辆状态
		HttpRequest.doGetChangeCarStatusListenMode(
				mReportCarStatusListener, 
				data,
				OrderPreference.getInstance().getOrderMode(), 
				START_OFF_RETRY_COUNT);
	}
	
	public void endOff() {
		// Replacing the status with OFF makes every pending StartOffRunnable skip its retry.
		mCurReportCarStatus = new ReportCarStatus(OFF);
		// 模式4代表收车
		HttpRequest.doGetChangeCarStatusListenMode(
				mReportCarStatusListener, 
				null,
				4, 
				END_OFF_RETRY_COUNT);
	}
	
	public boolean getIsStartOffSuccess() {
		if (null != mCurReportCarStatus && mCurReportCarStatus.getStatus() == ReportCarStatusManager.this.ON
				&& mCurReportCarStatus.isSuccess()) {
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Compared against ReportCarStatus.getStatus to tell on-duty from off-duty reports.
	 */
	private final int ON = 1;
	private final int OFF = 2;
	
	private ReportCarStatus mCurReportCarStatus;
	
	/**
	 * Passed as the last argument of each HttpRequest call: 1000000 for going on duty, 10 for
	 * going off duty.
	 */
	private final int START_OFF_RETRY_COUNT = 1000000;
	private final int END_OFF_RETRY_COUNT = 10;
	private final int START_OFF_RETRY_INTERVAL = 5000; 

	private StartOffListener mStartOffListener;
	
	private ResponseListener mReportCarStatusListener;
	

}
