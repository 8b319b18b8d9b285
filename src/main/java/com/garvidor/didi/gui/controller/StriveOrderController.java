/*
 * Runs one driver's attempt to grab a dispatched order. grabOrder sends the tender request and a
 * dispatch-server notice, and grabListener handles the reply. A WAIT reply shows a countdown
 * dialog and schedules queryRunnable, which polls the strive status through statusListener until a
 * final code arrives or striveStartTime plus striveTimeoutMs plus 3000 ms has passed. Final codes
 * go through handleStriveResult, which records success or stores and announces a failure. The
 * shared OrderStriveSession tracks whether a result already exists, and the screen is told of each
 * step through StriveCallback until clearCallback detaches it.
 */
package com.garvidor.didi.gui.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.dialog.GrabbedLoadingDialog;
import com.garvidor.didi.gui.NewGoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.helper.OrderHelper;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderStriveSession;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.StriveOrderResult.StriveOrderResultCode;
import com.garvidor.didi.model.TripInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StriveOrderController {
	/**
	 * Cast from the constructor's Context. It is used to load strings and to start
	 * NewGoPickActivity after a successful grab.
	 */
	private RawActivity activity;
	/**
	 * Session for the single trip being grabbed. Its hasStrivedResult flag is what keeps a second
	 * success or failure from being applied.
	 */
	private OrderStriveSession orderState;
	/**
	 * Screen-side listener. clearCallback sets it to null, so later steps skip their screen
	 * notifications.
	 */
	private StriveCallback callback;
	/**
	 * At most one dialog is kept. showCountdownDialog dismisses the previous one before replacing
	 * it.
	 */
	private GrabbedLoadingDialog countdownDialog;

	/**
	 * 抢单超时响应时间
	 */
	public static int striveTimeoutMs = 6000;
	/**
	 * 抢单开始时间
	 */
	private long striveStartTime;
	/**
	 * 抢单超时后，重试次数
	 */
	private int retryCount;

	/**
	 * The context must be a RawActivity, or the cast throws ClassCastException.
	 */
	public StriveOrderController(Context context,
			OrderStriveSession orderState, StriveCallback callback) {
		this.activity = (RawActivity) context;
		this.orderState = orderState;
		this.callback = callback;
	}

	/**
	 * This is true only once the session holds a stored result whose code is SUCCESS. A WAIT reply
	 * stores nothing, so it stays false while polling.
	 */
	public boolean isGrabSuccess() {
		return orderState.hasStrivedResult()
				&& orderState.getStrivedResult().getResultCode() == StriveOrderResultCode.SUCCESS;
	}

	/**
	 * 抢单请求
	 * 
	 * @return true表示成功发起抢单请求
	 */
	public boolean grabOrder() {
		boolean hasToSendRequest = false;
		if (orderState != null) {
			// A new request goes out only if striving is allowed, or listen pattern is on, and the
			// session is neither finished nor already holding a result. Otherwise the else branch
			// replays the stored result.
			if ((orderState.canStrive() || OrderSettings.getInstance().isListenPattern())
					&& !orderState.isFinished() && !orderState.hasStrivedResult()) {
				// The session is marked as striving before the request is sent, so its state
				// already reflects the attempt when the reply arrives.
				orderState.startStrive();
				TripOrder trip = orderState.getTripOrder();

				Order order = trip.mOrder;
				String orderId = null;
				float premiumTip = 0;
				int isFastCar = 0;
				int orderType = 0;
				String shieldCity = null;
				int history_num_tag = 0;
				// With no Order attached, the request still goes out with a null order id and zero
				// or null values for the other fields.
				if (order != null) {
					orderId = order.mOrderId;
					premiumTip = order.mTip;
					isFastCar = order.mIsFastCar;
					orderType = order.mAssignType;
					shieldCity = order.mPushToken;
					history_num_tag = order.mHistory_num_tag;
				}
				// The reply, or a transport error, arrives in grabListener.
				ApiRequests.striveTender(grabListener, trip.mPublishId, orderId, null,
						null, null, trip.mTipKey, premiumTip, 0.0F,
						orderType, isFastCar, shieldCity, history_num_tag);
				hasToSendRequest = true;

				callback.onStriveStarted();
				
				// Tells the dispatch server about the grab through the push channel. A null
				// encoding skips the send.
				byte[] notifyData = DispatchMessageEncoder
						.encodeGrabOrder(trip);
				if (notifyData != null) {
					PushManager.getInstance(BaseApplication.getAppContext()).sendMsg(
							MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(),
							notifyData, null, null);
				}
				// Records completion reason 3 at grab time. handleStriveResult later overrides it
				// with 4 for ORDER_CANCEL or 5 for LATE_MISS, but only while the order is not yet
				// completed.
				OrderLifeCycle.getInstance().setOrderCompleteReason(orderState.getTripOrder().mPublishId, 3);
				
				// This local variable shadows the field. The tap is tracked only when the top
				// screen is NewGoPickActivity, and the event name depends on whether navigation is
				// running.
				RawActivity activity = RawActivity.getTopActivity();
				if (activity != null
						&& NewGoPickActivity.class.getSimpleName().equals(activity.getLocalClassName())) {
					android.support.v4.util.ArrayMap<String, Object> attrs = new android.support.v4.util.ArrayMap<>(2);
					attrs.put("oid", trip.mPublishId);
					attrs.put("did", ImConfig.getInstance().getDriverId());
					if (AppState.mIsNavigating) {
						OmegaTracker.trackEvent("taxi_d_x_navistrive_map01_ck", 
								"订单地图页面导航状态下抢单次数", attrs);
					} else {
						OmegaTracker.trackEvent("taxi_d_x_notnavistrive_map01_ck", 
								"订单地图页面非导航状态下抢单次数", attrs);
					}
				}
			} else {
				// When the grab is refused, any stored result is shown again with notification
				// forced on, so the driver hears it again.
				StriveOrderResult result = orderState.getStrivedResult();
				if (result != null) {
					result.setShouldNotify(true);
					showStriveResult(result);
				}
			}
		}
		return hasToSendRequest;
	}

	/**
	 * 处理抢单返回结果。 抢单成功之后，需要将订单记录入库，并且跳转至NewGoPickActivity。
	 * 
	 * @return true:已处理抢单结果
	 */
	public boolean handleStriveResult(StriveOrderResult result) {
		boolean handled = false;
		if (result != null) {
			// The dialog is dismissed, and onStriveCancelled fires, before the order check. This
			// happens even for a result that belongs to another trip.
			dismissCountdown();
			// A result for a different trip returns false. Both listeners then call
			// resetOrderState.
			handled = TripOrderManager.getInstance().isSameOrder(orderState.getTripOrder(), result);

			if (handled && orderState != null) {
				StriveOrderResultCode code = result.getResultCode();
				// Codes not listed here, such as WAIT, leave handled true with only the dialog
				// dismissed.
				if (code == StriveOrderResultCode.SUCCESS) {
					onStriveSuccess(result);
				} else if (code == StriveOrderResultCode.STRIVED_ORDER
						|| code == StriveOrderResultCode.LATE_MISS
						|| code == StriveOrderResultCode.ORDER_CANCEL
						|| code == StriveOrderResultCode.OTHER) {
					// Drops any queued status poll, so a later reply cannot announce the result a
					// second time.
					MainThreadHelper.removeTask(queryRunnable);
					// Only the first failure is stored, spoken and tracked.
					if (!orderState.hasStrivedResult()) {
						orderState.setFailResult(result);
						showStriveResult(result);

						OrderLifeCycle tracker = OrderLifeCycle.getInstance();
						String orderId = result.publishId;
						if (!tracker.isOrderCompleted(orderId)) {
							// STRIVED_ORDER and OTHER set no new reason and keep the reason 3
							// recorded by grabOrder.
							if (code == StriveOrderResultCode.ORDER_CANCEL) {
								tracker.setOrderCompleteReason(orderId, 4);
							} else if (code == StriveOrderResultCode.LATE_MISS) {
								tracker.setOrderCompleteReason(orderId, 5);
							}
						}
					}
				}
			}
		}

		return handled;
	}

	public void sendDispatchPush() {
		// The assign notice is sent only for assign type 1, only before a result exists, and once.
		if (orderState != null && !orderState.isDispatchNotified() && !orderState.hasStrivedResult()) {
			TripOrder order = orderState.getTripOrder();
			Order orderInfo = order.mOrder;
			if ((orderInfo.mAssignType == 1)) {
				orderState.setDispatchNotified();
				byte[] notifyData = DispatchMessageEncoder.encodeDenyOrder(order,
						orderState.isSendFlag());
				if (notifyData != null) {
					PushManager.getInstance(BaseApplication.getAppContext()).sendMsg(
							MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(),
							notifyData, null, null);
				}
				if (callback != null) {
					callback.onOrderPushed(orderInfo);
				}
			}
		}
	}

	private void onStriveSuccess(StriveOrderResult result) {
		// The wake lock is released before the guard, so it is released even when the success is
		// not applied.
		OrderHelper.getInstance().releaseWakeLock();
		if (result != null && orderState != null
				&& orderState.getTripOrder() != null && !orderState.hasStrivedResult()) {
			MainThreadHelper.removeTask(queryRunnable);
			// Stores the success time in a static field of PushManager.
			PushManager.mLastestStriveOrderSuccessTime = TimeUtils2.nowMillis();

			TripOrder trip = orderState.getTripOrder();
			// Takes the server's publish and trip ids, so the saved trip and the NewGoPickActivity
			// extra both use them.
			trip.mPublishId = result.publishId;
			trip.mTripId = result.tripId;

			Order order = trip.mOrder;
			order.mExpectGopickTime = result.exGopickTime;
			order.mStriveSucTxt = result.getReason();

			List<TripInfo> tripInfoList = result.passengerInfos;
			// The loop keeps the last passenger entry whose orderId matches the order's id,
			// ignoring case. Contact and push-relation fields are copied only when a match is
			// found.
			int homingTripSize = tripInfoList.size();
			if (homingTripSize > 0) {
				String orderID = order.mOrderId;
				TripInfo trip_info = null;

				for (int i = 0; i < homingTripSize; i++) {
					TripInfo temp_info = tripInfoList.get(i);
					if (temp_info.orderId.equalsIgnoreCase(orderID)) {
						trip_info = temp_info;
					}
				}

				if (trip_info != null) {
					order.mPushRelation = trip_info.pushRelation;
					order.mCarUserContactInfo = trip_info.carUserContactInfo;
					order.mCarCallerContactInfo = trip_info.carCallerContactInfo;
				}
			}

			// The trip is saved before the session result is set and before the screen switch.
			OrderDatabase.getInstance(BaseApplication.getAppContext()).saveTrip(trip);

			// The success is stored only if the session is not finished, but stopStrive runs in
			// either case.
			if (orderState != null && !orderState.isFinished()) {
				orderState.setSuccessResult(result);
			}
			orderState.stopStrive();
			
			if (callback != null) {
				callback.onStriveResult(orderState.getTripOrder(), result);
			}

			// If the current screen is already NewGoPickActivity and the trip is known to
			// TripOrderManager, no new screen is opened. mIsStriveSucGotoGopick is cleared
			// instead.
			boolean sameTrip = activity instanceof NewGoPickActivity
					&& TripOrderManager.getInstance().containsTrip(trip.mTripId);

			if (!sameTrip) {
				Intent jump = new Intent(activity, NewGoPickActivity.class);
				jump.putExtra("extra_trip_id",
						trip.mTripId);
				jump.putExtra("play_user_guide_tts",
						true);
				activity.startActivity(jump);
			} else {
				order.mIsStriveSucGotoGopick = false;
			}
			if (callback != null) {
				callback.onLoadingChanged(false);
			}
			
			// Tracked only when the effective fast-car setting is 1. broad_type is "1" in listen
			// pattern and "0" otherwise.
			if (OrderSettings.getInstance().getEffectiveFastCar() == 1) {
				Map<String, Object> map = new HashMap<String, Object>(3);
				map.put("order_id", order.mOrderId);
				map.put("system_type", OrderSettings.getInstance().getOrderMode() + "");
				if (OrderSettings.getInstance().isListenPattern()) {
					map.put("broad_type", "1");
				} else {
					map.put("broad_type", "0");
				}
                OmegaTracker.trackEvent("taxi_d_x_back_ck", "川流项目 出租车司机应答订单类型  ", map);
            }

			// Same page and navigation split as the tap tracking in grabOrder, but with the
			// success events.
			if (RawActivity.getTopActivity() != null
					&& NewGoPickActivity.class.getSimpleName().equals(
                            RawActivity.getTopActivity().getLocalClassName())) {
				android.support.v4.util.ArrayMap<String, Object> attrs = new android.support.v4.util.ArrayMap<>(2);
				attrs.put("oid", trip.mPublishId);
				attrs.put("did", ImConfig.getInstance().getDriverId());
				
				if (AppState.mIsNavigating) {
					OmegaTracker.trackEvent("taxi_d_x_navistrivesuc_map01_ck", 
							"订单地图页面导航状态下抢单成功次数", attrs);
				} else {
					OmegaTracker.trackEvent("taxi_d_x_notnavistrivesuc_map01_ck", 
							"订单地图页面非导航状态下抢单成功次数", attrs);
				}
			}
		}
	}

	/**
	 * 显示抢单结果提示
	 */
	private void showStriveResult(StriveOrderResult result) {
		if (result != null) {
			if (orderState != null) {
				// The session is refreshed even when nothing is announced.
				orderState.refreshState();
			}

			if (result.shouldNotify()) {
				Context context = BaseApplication.getAppContext();
				// The spoken tip is the reason if present, else the title, else the grab_fail
				// string. For example, an empty reason with title "T" speaks "T". Only the OTHER
				// code also shows a toast.
				String tip = activity.getString(R.string.grab_fail);
				if (!TextUtils.isEmpty(result.getReason())) {
					tip = result.getReason();
				} else if (!TextUtils.isEmpty(result.getTitle())) {
					tip = result.getTitle();
				}

				// 通过PlayTask播报提示
				PlayTaskManager.getInstance(context).playText(tip,
						PlayTask.TaskType.TASK_TYPE_ORDER);

				if (result.getResultCode() == StriveOrderResultCode.OTHER) {
					ToastUtils.getInstance().showShort(tip);
				}
			}
			
			// Runs whether or not the result was announced.
			if (callback != null) {
				callback.onStriveResult(orderState.getTripOrder(), result);
			}
		}
	}

	private void onStriveFailed(StriveOrderResult result) {
		// Order of steps: first onStriveEnded(true), then onStriveCancelled through
		// dismissCountdown, then the session reset, then the announcement. Unlike the failure
		// codes in handleStriveResult, it stores no result in the session.
		if (callback != null) {
			callback.onStriveEnded(true);
		}
		dismissCountdown();

		if (orderState != null) {
			orderState.stopStrive();
			orderState.refreshState();
			// A negative remaining tick count is reset, so the session does not keep a countdown
			// that has already run out.
			if (orderState.getRemainingTicks() < 0) {
				orderState.resetRemainingTime();
			}
		}

		showStriveResult(result);
	}

	/**
	 * 进入抢单倒计时画面
	 */
	private void showCountdownDialog() {
		if (countdownDialog != null) {
			countdownDialog.dismiss();
		}
		countdownDialog = new GrabbedLoadingDialog(activity);
		countdownDialog.show();
		// Integer division gives the dialog whole seconds. For example, 6000 ms gives 6, and 6500
		// ms would also give 6.
		countdownDialog.startCountDown(striveTimeoutMs / 1000);
	}

	private void dismissCountdown() {
		// onStriveCancelled below fires even when no dialog was showing, so each caller of this
		// method triggers it.
		if ((countdownDialog != null) && countdownDialog.isShowing()) {
			countdownDialog.dismiss();
		}

		if (callback != null) {
			callback.onStriveCancelled();
		}
	}

	private void resetOrderState() {
		// Same session steps as onStriveFailed, but silent: the screen gets onStriveReset instead
		// of an announcement.
		if (orderState != null) {
			orderState.stopStrive();
			orderState.refreshState();
			if (orderState.getRemainingTicks() < 0) {
				orderState.resetRemainingTime();
			}
			if (callback != null) {
				callback.onStriveReset();
			}
		}
	}

	public void onStriveFinished(boolean derelict) {
		// An already finished session is left alone. derelict true sends the no-response dispatch,
		// and false finishes the order.
		if (orderState != null && !orderState.isFinished()) {
			if (derelict)
				orderState.sendNoRspDispatch();
			else
				orderState.finishOrder(false);
			orderState.refreshState();

			if (callback != null) {
				callback.onLoadingChanged(true);
			}
		}
	}

	/**
	 * The fourth request argument is the poll deadline. For example, with striveStartTime 10000
	 * and the default timeout, it is 10000 + 6000 + 3000 = 19000.
	 */
	private Runnable queryRunnable = new Runnable() {
		@Override
		public void run() {
			TripOrder trip = orderState.getTripOrder();
			String orderId = trip.mOrder.mOrderId;
			int isFastCar = trip.mOrder.mIsFastCar;
			ApiRequests.getStriveStatus(statusListener, trip.mPublishId, orderId, null,
					(striveStartTime + striveTimeoutMs + 3000), isFastCar);
		}
	};

	/**
	 * Error path of a status poll. Before the deadline it polls again at once; after it, it fails
	 * with a synthetic OTHER result.
	 */
	private ResultCallback statusListener = new ResultCallback() {
		@Override
		public void onResponse(String publishId, BaseResponse response) {
			DriverLog.writeAppLog("GetStriveStatus-err:"
					+ response.mErrCode);

			// A reply with an empty publish id is ignored, and polling stops.
			if (!TextUtils.isEmpty(publishId)) {
				long now = TimeUtils2.nowMillis();
				long maxTime = striveStartTime + striveTimeoutMs + 3000;
				if (now < maxTime) {
					MainThreadHelper.post(queryRunnable);
				} else {
					dismissCountdown();
					Context context = BaseApplication.getAppContext();
					String err = context.getString(R.string.grab_fail);
					StriveOrderResult sfResult = new StriveOrderResult();
					sfResult.setTitle(err);
					sfResult.setText(context
							.getString(R.string.do_not_get_strive_result));
					sfResult.setShouldNotify(true);
					sfResult.setResultCode(StriveOrderResultCode.OTHER);
					onStriveFailed(sfResult);
				}
			}
		}

		@Override
		public void onString(String publish_id, String str) {
			DriverLog.writeAppLog("GetStriveStatus--resp:" + str);

			if (!TextUtils.isEmpty(publish_id)) {
				if (orderState != null) {
					orderState.refreshState();
				}

				StriveOrderResult result = null;
				try {
					JSONObject json = new JSONObject(str);
					// An expired token ends the attempt without announcing a result. A JSON parse
					// error is only logged, and parsing continues below.
					if (ResponseParser.isTokenExpired(json)) {
						orderState.stopStrive();
						onStriveFinished(false);
						return;
					}
				} catch (JSONException exception) {
					exception.printStackTrace();
				}

				result = ResponseParser.parseStriveStatus(str);
				if (result != null) {
					// A result without a publish id takes the one the reply was keyed by, so
					// isSameOrder can still match it.
					if (StringUtil.isEmpty(result.publishId)) {
						result.publishId = publish_id;
					}

					StriveOrderResultCode code = result.getResultCode();
					if (code == StriveOrderResultCode.SUCCESS
							|| code == StriveOrderResultCode.STRIVED_ORDER
							|| code == StriveOrderResultCode.OTHER) {

						boolean handled = handleStriveResult(result);
						// A final code for another trip resets the session instead of applying it.
						if (!handled) {
							resetOrderState();
						}
					} else if (code == StriveOrderResultCode.WAIT) {
						long now = TimeUtils2.nowMillis();
						long maxTime = striveStartTime + striveTimeoutMs + 3000;
						if (now < maxTime) {
							retryCount++;
							// 每次重试在超时时间后顺延1秒
							int delay = (int) (now - (striveStartTime + striveTimeoutMs + retryCount * 1000));

							// A positive delay means the poll is already behind its slot, so it is
							// posted at once.
							if (delay > 0) {
								MainThreadHelper.post(queryRunnable);
							} else {
								MainThreadHelper.postDelayed(queryRunnable,
										-delay);
							}
						} else {
							dismissCountdown();
							Context context = BaseApplication
									.getAppContext();
							String err = context.getString(R.string.grab_fail);
							StriveOrderResult sfResult = new StriveOrderResult();
							sfResult.setTitle(err);
							sfResult.setText(context
									.getString(R.string.do_not_get_strive_result));
							sfResult.setResultCode(StriveOrderResultCode.OTHER);
							sfResult.setShouldNotify(true);
							onStriveFailed(sfResult);
						}
					} else if (code == StriveOrderResultCode.ORDER_CANCEL
							&& !orderState.hasStrivedResult()) {
						dismissCountdown();
						MainThreadHelper
								.removeTask(queryRunnable);

						if (orderState != null) {
							orderState.stopStrive();
							orderState.setFailResult(result);
						}
						showStriveResult(result);
					}
				}
			}
		}
	};

	/**
	 * A failed tender request fails at once with a synthetic OTHER result; it never starts
	 * polling.
	 */
	private ResultCallback grabListener = new ResultCallback() {
		@Override
		public void onResponse(String orderId, BaseResponse response) {
			DriverLog.writeAppLog("grablistener-err:" + response.mErrCode);
			if (!TextUtils.isEmpty(orderId)) {
				dismissCountdown();
				Context context = BaseApplication.getAppContext();
				String err = context.getString(R.string.grab_fail);
				StriveOrderResult result = new StriveOrderResult();
				result.setTitle(err);
				result.setText(context
						.getString(R.string.do_not_get_strive_result));
				result.setShouldNotify(true);
				result.setResultCode(StriveOrderResultCode.OTHER);
				onStriveFailed(result);
			}
		}

		@Override
		public void onString(String orderID, String response) {
			DriverLog.writeAppLog("grablistener--resp:" + response);
			// The dialog is dismissed first. An empty id then resets the session silently.
			dismissCountdown();

			if (TextUtils.isEmpty(orderID)) {
				resetOrderState();
			} else {
				if (orderState != null) {
					orderState.refreshState();
				}

				StriveOrderResult result = null;
				try {
					JSONObject json = new JSONObject(response);
					if (ResponseParser.isTokenExpired(json)) {
						orderState.stopStrive();
						onStriveFinished(false);
						return;
					}
				} catch (JSONException exception) {
					exception.printStackTrace();
				}

				result = ResponseParser.parseStriveTender(response);
				if (result != null) {
					if (StringUtil.isEmpty(result.publishId)) {
						result.publishId = orderID;
					}

					StriveOrderResultCode code = result.getResultCode();
					if (code == StriveOrderResultCode.SUCCESS
							|| code == StriveOrderResultCode.STRIVED_ORDER
							|| code == StriveOrderResultCode.OTHER) {

						boolean handled = handleStriveResult(result);
						if (!handled) {
							resetOrderState();
						}
					} else if (code == StriveOrderResultCode.WAIT) {
						// WAIT starts the polling window. It records the start time, clears
						// retries, schedules the first poll after striveTimeoutMs, and shows a
						// dialog counting the same seconds. It is skipped if a result already
						// exists.
						if (!orderState.hasStrivedResult()) {
							striveStartTime = TimeUtils2
									.nowMillis();
							retryCount = 0;
							MainThreadHelper.postDelayed(queryRunnable,
									striveTimeoutMs);
							showCountdownDialog();
						}
					} else if (code == StriveOrderResultCode.ORDER_CANCEL
							&& !orderState.hasStrivedResult()) {
						// The dialog was already dismissed at the top of onString, so only the
						// queued poll needs removing.
						MainThreadHelper
								.removeTask(queryRunnable);

						if (orderState != null) {
							orderState.stopStrive();
							orderState.setFailResult(result);
						}
						showStriveResult(result);
					}
				}
			}
		}
	};

	/** Drops the screen's callback once its card is gone; later answers reach no screen. */
	public void clearCallback() {
		callback = null;
		// Removing the queued poll keeps later status queries from starting once no screen is
		// listening.
		MainThreadHelper.removeTask(queryRunnable);
	}

	public interface StriveCallback {
		void onStriveStarted();

		void onOrderPushed(Order order);

		void onStriveResult(TripOrder tOrder, StriveOrderResult result);

		/**
		 * Called with true from onStriveFailed, its only caller in this class.
		 */
		void onStriveEnded(boolean rest);

		void onStriveCancelled();

		void onStriveReset();

		/**
		 * Passed false after a successful grab, and true from onStriveFinished.
		 */
		void onLoadingChanged(boolean isClear);
	}
}
