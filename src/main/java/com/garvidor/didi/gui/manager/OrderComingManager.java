/*
 * Turns incoming new-order pushes into on-screen order prompts. A push that only names an order
 * goes through handleBinaryMsg to pullOrder, which shows a loading dialog on the top activity and
 * requests the full order. pullCallback retries through a delayed main-thread task and, on
 * success, converts the JSON reply back into a BinaryMsg for dispatchOrder. dispatchOrder parses
 * the message, opens a lifecycle record and applies listening settings from the request, then
 * hands the encoded message to MainActivity or to whichever activity is on top. pendingOrder,
 * pullActivity and pullRetryCount are shared by these steps and are cleared together when a pull
 * ends.
 */
package com.garvidor.didi.gui.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.gui.NewGoPickActivity;
import com.garvidor.didi.gui.OrderDetailActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.OrderFetcher;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.helper.OrderHelper;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.PushMessageParser;
import com.garvidor.didi.protobuf.PushMessageType;
import com.garvidor.didi.protobuf.TaxiDriverOrderComingReq;
import com.garvidor.didi.protobuf.TaxiOrder;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.ToastUtils;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one order pull at a time; a new pullOrder overwrites the pending order, host
 * activity and retry count of any earlier pull.
 */
public class OrderComingManager {

	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares the
	 * same pull state.
	 */
	private static OrderComingManager sOrderComingManager = new OrderComingManager();

	public static OrderComingManager getInstance() {
		return sOrderComingManager;
	}

	/**
	 * The order being pulled. pullOrder sets it, and the callbacks set it back to null when a pull
	 * ends in success, a reported error or bad JSON; hasPendingOrder reports this.
	 */
	public Order pendingOrder;

	/**
	 * The activity that was on top when the pull started. The loading dialog is shown and
	 * dismissed on it, and errors are only shown while it is not finishing.
	 */
	public RawActivity pullActivity;

	/**
	 * Counts the retries already run for the current pull. pullOrder resets it to 0 and
	 * pullRetryTask raises it.
	 */
	public int pullRetryCount;

	/**
	 * Together with the check in onResponse, one pull makes the first request plus at most three
	 * retries: counts 0, 1 and 2 pass the check, and count 3 does not.
	 */
	private final int MAX_PULL_RETRIES = 3;

	private final int PULL_RETRY_DELAY = 3000;

	private Runnable pullRetryTask = new Runnable() {
		@Override
		public void run() {
			// Raised before the request, so the next onResponse sees this retry already counted.
			// The request repeats the token, id, pull type and fast-car flag stored in
			// pendingOrder.
			pullRetryCount++;
			ApiRequests.pullOrder(pendingOrder.mPushToken, pendingOrder.mOrderId,
					pendingOrder.mPullType, pendingOrder.mIsFastCar, pullCallback);
		}
	};


	/**
	 * Receives the pull reply. onResponse handles a reply without a usable body, and onString
	 * parses the body and either dispatches the order or shows the error.
	 */
	private ResultCallback pullCallback = new ResultCallback() {

		@Override
		public void onResponse(String tag, BaseResponse response) {
			// A reply whose tag matches the pending order id is retried while fewer than
			// MAX_PULL_RETRIES retries have run. For example, after the third retry fails the
			// count is 3, and the else branch ends the pull.
			if (pendingOrder.mOrderId.equals(tag) && pullRetryCount < MAX_PULL_RETRIES) {
				MainThreadHelper.postDelayed(pullRetryTask, PULL_RETRY_DELAY);
			} else {
				if (null == pullActivity || pullActivity.isFinishing()) {
					return;
				}
				LoadingHelper.dismissLoading(pullActivity);
				pullActivity = null;
				pendingOrder = null;
				if (!TextUtils.isEmpty(response.mErrMsg)) {
					ToastUtils.getInstance().showLong(response.mErrMsg);
				}
			}
		}

		@Override
		public void onString(String tag, String data) {
			DriverLog.logInfo("OrderComing", data);
			if (TextUtils.isEmpty(data)) {
				return;
			}

			JSONObject obj = null;
			try {
				obj = new JSONObject(data);
				// optInt and optString return 0 and an empty string when a key is missing, so a
				// body without errno counts as success.
				int errno = obj.optInt("errno");
				String errMsg = obj.optString("errmsg");
				if (errno == 0) {
					LoadingHelper.dismissLoading(pullActivity);
					BinaryMsg preBinary = DispatchMessageEncoder.parseOrderComingPush(obj);
					// Read before pendingOrder is cleared, so the pulled order keeps the pull type
					// of the original push; the value is 0 if nothing is pending.
					int pullType = pendingOrder != null ? pendingOrder.mPullType : 0;
					// forcePush is true, so the pulled order is shown even if the push filter
					// would drop it. A pulled order has no sender id.
					dispatchOrder(preBinary, true, null, pullType);
					pullActivity = null;
					pendingOrder = null;
				} else if (null != pullActivity && !pullActivity.isFinishing()) {
					LoadingHelper.dismissLoading(pullActivity);
					pullActivity = null;
					pendingOrder = null;
					if (!TextUtils.isEmpty(errMsg)) {
						ToastUtils.getInstance().showLong(errMsg);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON shows a generic hint in place of the server message.
				if (null != pullActivity && !pullActivity.isFinishing()) {
					LoadingHelper.dismissLoading(pullActivity);
					pullActivity = null;
					pendingOrder = null;
					ToastUtils.getInstance().showLong(R.string.pull_order_err_hint);
				}
				e.printStackTrace();
			}

		}
	};

	/**
	 * Entry point for pushes that announce an order to be fetched. A missing message or payload is
	 * ignored.
	 */
	public void handleBinaryMsg(BinaryMsg msg, BigInteger senderId) {
		if (msg == null) {
			return;
		}
		ByteString bytes = Wire.get(msg.payload, null);
		if (bytes == null) {
			return;
		}

		// The payload and sender id are parsed into an Order that carries the fields the pull
		// request needs; pullOrder ignores a null result.
		Order order = PushMessageParser.parseDriverNewOrder(bytes.toByteArray(), senderId);
		pullOrder(order);
	}

	/**
	 * 收到推送或拉取到订单显示
	 */
	public void dispatchOrder(BinaryMsg msg, boolean forcePush, BigInteger senderId, int pullType) {

		// Only a message that parses to a TripOrder goes further. Any other model, or a null parse
		// result, does nothing.
		TripOrder tripOrder = null;
		BaseModel model = PushMessageParser.parseMessage(msg);
		if (model != null && model instanceof TripOrder) {
			tripOrder = (TripOrder) model;
			// Tags the order with the pull type taken from pendingOrder when the order was pulled,
			// or with the caller's value when it was pushed.
			tripOrder.mOrder.mPullType = pullType;
				OrderFetcher.getInstance().onOrderComing();
				String desc = describeOrder(tripOrder);
				DriverLog.logInfo("OrderComing :", desc);
				DriverLog.writeAppLog("OrderComing :" + desc);
				Order order1 = tripOrder.mOrder;
				DriverLog.writeAppLog("come order id:" + tripOrder.mPublishId + " input:" + order1.mInput
						+ " size:" + Wire.get(msg.payload, null).toByteArray().length);
			if (tripOrder != null && tripOrder.mOrder != null) {
				Order mOrder = tripOrder.mOrder;
				int assignType = mOrder.mAssignType;
				int isFastCar =  mOrder.mIsFastCar ;
				String[] oids = {tripOrder.mOrder.mOrderId};

				// Opens a lifecycle record keyed by the publish id for the single order id.
				// discardRecord later marks that same record when the order is dropped.
				OrderLifeCycle.getInstance().createRecord(tripOrder.mPublishId, oids,
						tripOrder.mSendInfo, assignType, isFastCar, mOrder.mPushToken,mOrder.mHistory_num_tag);
			}

			// Runs for every TripOrder, filtered or not, so the listening settings in the message
			// are applied even when the order is not shown.
			handleOrderComingReq(msg);

			// A pushed order is shown only if the parser does not filter it for this sender;
			// pulled orders skip the filter through forcePush.
			if (forcePush || !PushMessageParser.isFilteredPush(msg, senderId)) {
				if (AppState.mAtWork) {
					OrderHelper.getInstance().wakeUpScreen();
					OrderHelper.getInstance().acquireWakeLock();
				}

				Intent startIntent = null;
				Context context = BaseApplication.getAppContext();
				MainActivity main = RawActivity.getMainActivity();
				DriverLog.logInfo("OrderComing :", "1");
				// With no main activity, the app is brought up through MainActivity with the
				// encoded message as an extra. NEW_TASK is needed because the start comes from the
				// application context.
				if (main == null) {
					DriverLog.logPush("OrderComing main == null");
					DriverLog.writeAppLog("OrderComing main == null");

					startIntent = new Intent();
					startIntent.setClass(BaseApplication.getAppContext(), MainActivity.class);
					startIntent.putExtra("msg_extra_protobuf_bytes", BinaryMsg.ADAPTER.encode(msg));
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(startIntent);
					DriverLog.logInfo("OrderComing :", "2");

				} else {
					// In every branch the message travels in the msg_extra_protobuf_bytes extra,
					// so each receiving activity decodes the same encoded BinaryMsg.
					RawActivity visible = RawActivity.getTopActivity();
					DriverLog.logInfo("OrderComing :", "3");
					if (visible != null) {
						DriverLog.logInfo("OrderComing :", "4");
						if (visible instanceof MainActivity) {
							DriverLog.logInfo("OrderComing :", "5");
							DriverLog.writeAppLog("OrderComing MainActivity is on the top");
							long now = TimeUtils2.nowMillis();
							long msgSendTime = PushManager.mLastestStriveOrderSuccessTime;
							long inteval = Math.abs(now - msgSendTime);
							// Orders arriving within 5000 ms of PushManager.mLastestStriveOrderSuccessTime, in
							// either direction because of Math.abs, are dropped and only recorded
							// as discarded. At 3000 ms they are discarded; at 6000 ms they are
							// delivered.
							if (inteval > 5000) { // < 5秒的不处理，直接丢弃
								DriverLog.logInfo("OrderComing :", "6");
								startIntent = new Intent();
								startIntent.setClass(BaseApplication.getAppContext(), MainActivity.class);
								startIntent.putExtra("msg_extra_protobuf_bytes", BinaryMsg.ADAPTER.encode(msg));

								// A paused MainActivity is started again with the intent so it
								// comes to the front. A resumed one gets the intent directly, with
								// no new start.
								if (visible.isPaused()) {
									startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(startIntent);
								} else {
									((MainActivity) visible).handleIntent(startIntent);
								}
							} else {
								DriverLog.logPush("OrderComing MainActivity discard order NowToGrabSuccessInterval:" + inteval);
								DriverLog.writeAppLog("OrderComing MainActivity discard order NowToGrabSuccessInterval:" + inteval);
								DriverLog.logInfo("OrderComing :", "7");


								if (tripOrder != null) {
									OrderLifeCycle.getInstance().discardRecord(tripOrder.mPublishId, 2);
								}
							}
						} else {
							// For any other top activity, its own launch intent is reused, so the
							// activity is reopened with its existing extras plus the order
							// message.
							DriverLog.logInfo("OrderComing :", "8");
							if (visible.isPaused()) {
								DriverLog.logPush("OrderComing RawActivity isPaused" + visible.getClass().getName());
								DriverLog.writeAppLog("OrderComing RawActivity isPaused" + visible.getClass().getName());
								startIntent = visible.getIntent();
								startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								// CLEAR_TOP removes the activities above the target. SINGLE_TOP,
								// added for these two screens, asks Android to deliver the intent
								// to the running instance rather than recreate it.
								startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								if (visible instanceof NewGoPickActivity || visible instanceof OrderDetailActivity) {
									startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								}

								startIntent.putExtra("msg_extra_protobuf_bytes", BinaryMsg.ADAPTER.encode(msg));
								context.startActivity(startIntent);
								DriverLog.logInfo("OrderComing :", "9");
							} else {

								DriverLog.logPush("OrderComing RawActivity postSetIntentData " + visible.getClass().getName());
								DriverLog.writeAppLog("OrderComing RawActivity postSetIntentData " + visible.getClass().getName());

								// A resumed activity is not restarted. The message is added to its
								// current intent and handed over through postSetIntentData.
								startIntent = visible.getIntent();
								startIntent.putExtra("msg_extra_protobuf_bytes", BinaryMsg.ADAPTER.encode(msg));
								visible.postSetIntentData(startIntent);
								DriverLog.logInfo("OrderComing :", "10");
							}
						}
					} else {
						// Reached when a main activity exists but no top activity is tracked. It
						// starts MainActivity the same way as the no-main-activity case.
						DriverLog.logPush("OrderComing Should not be reached");
						DriverLog.writeAppLog("OrderComing Should not be reached");
						DriverLog.logInfo("OrderComing :", "11");
						startIntent = new Intent();
						startIntent.setClass(BaseApplication.getAppContext(), MainActivity.class);
						startIntent.putExtra("msg_extra_protobuf_bytes", BinaryMsg.ADAPTER.encode(msg));
						startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(startIntent);
					}
				}
			}
		}
	}

	/**
	 * True from pullOrder until a pull callback clears the pending order.
	 */
	public boolean hasPendingOrder() {
		return pendingOrder != null;
	}

	/**
	 * Builds one log line from trip-level and order-level fields. Callers must pass a TripOrder
	 * whose mOrder is set.
	 */
	private String describeOrder(TripOrder order) {
		Order mOrder = order.mOrder;

		StringBuilder sb = new StringBuilder();
		sb.append("broadcastid:").append(order.mPublishId);
		sb.append(" tripType:").append(order.mTripType);
		sb.append(" forceplay:").append(order.mForcePlay);
		sb.append(" text:").append(order.mText);

		sb.append(" price:").append(mOrder.mDimi);
		sb.append(" bonus:").append(mOrder.mBonus);
		sb.append(" oid").append(":").append(mOrder.mOrderId);
		sb.append(" starttime").append(":").append(mOrder.mStartTime);
		sb.append(" orderType").append(":").append(mOrder.mOrderType);
		sb.append(" input").append(":").append(mOrder.mInput);
		sb.append(" from").append(":").append(mOrder.mFromName);
		sb.append(" to").append(":").append(mOrder.mToName);
		sb.append(" fromlng").append(":").append(mOrder.mFromLng);
		sb.append(" fromlat").append(":").append(mOrder.mFromLat);
		sb.append(" tolng").append(":").append(mOrder.mToLng);
		sb.append(" tolat").append(":").append(mOrder.mToLat);
		sb.append(" assign").append(":").append(mOrder.mAssignType);
		sb.append(" isFastCar").append(":").append(mOrder.mIsFastCar);
		sb.append(" hide").append(":").append(mOrder.mIsHideDestination);
		sb.append(" tripDistance").append(":").append(mOrder.mTripDistance);
		sb.append(" striveTime").append(":").append(order.mStriveTime);
		sb.append(" waitRob").append(":").append(order.mWaitRob);
		sb.append(" striveTime4Look").append(":").append(order.mStriveTime4Look);
		sb.append(" waitRob4Look").append(":").append(order.mWaitRob4Look);
		return sb.toString();
	}

	/**
	 * A pull starts only when a top activity exists to host the loading dialog. Otherwise the
	 * order is logged and dropped.
	 */
	private void pullOrder(Order order) {
		if (order == null) {
			return;
		}

		DriverLog.writeAppLog("拉取订单:" + order.mOrderId);
		RawActivity top = RawActivity.getTopActivity();
		if (top == null) {
			return;
		}

		// State is set before the request so the callback and the retry task can read the order
		// and the host activity.
		pullActivity = top;
		LoadingHelper.showWithResId(top, R.string.pull_order_hint);
		pendingOrder = order;
		pullRetryCount = 0;
		ApiRequests.pullOrder(order.mPushToken, order.mOrderId, order.mPullType, order.mIsFastCar, pullCallback);
	}

	/**
	 * Copies the order-listening settings from a taxi order-coming request into a Bundle for
	 * OrderSettingManager. Other message types are ignored, and a payload that fails to decode is
	 * logged and skipped.
	 */
	private void handleOrderComingReq(BinaryMsg msg) {

		int type = Wire.get(msg.type, 0);
		if (type == PushMessageType.kPushMessageTypeTaxiDriverOrderComingReq.getValue()) {
			byte[] payload = Wire.get(msg.payload, null).toByteArray();
			TaxiDriverOrderComingReq req = null;
			try {
				req = TaxiDriverOrderComingReq.ADAPTER.decode(payload);
			} catch (IOException e) {
				e.printStackTrace();
				DriverLog.logException(e);
				return;
			}
			List<TaxiOrder> orderList = Wire.get(req.orders, null);
			int timelinessType = 0;
			int assignType = 0;
			int isFastcar = 0;
			int mode = 0;
			
			// Only the first order in the list is read, and the order mode is taken only when the
			// list is non-empty. With an empty or missing list, mode stays 0.
			if (orderList != null && orderList.size() > 0) {
				TaxiOrder order = orderList.get(0);
				timelinessType = Wire.get(order.timeLinessType,0);
				assignType = Wire.get(order.assignType, 0);
				isFastcar = Wire.get(order.is_fastcar,0);
				
				mode = Wire.get(req.orderMode, 0);
			} 
			int orderPattern = Wire.get(req.orderPattern, 0);
			int preferDistance = Wire.get(req.preferDistance, 0);
			double preferLongitude = Wire.get(req.preferLongitude, (double) 0);
			double preferLatitude = Wire.get(req.preferLatitude, (double) 0);
			// The request gives seconds, so for example 1500 becomes 1500000 ms; a missing value
			// stays 0.
			long preferStartTime = Wire.get(req.preferStartTime, 0l) * 1000; // 乘以1000变成 ms
			long preferToTime = Wire.get(req.preferToTime, 0l) * 1000;// 乘以1000变成 ms
			int onBoard = Wire.get(req.onBoard, 0);
			boolean enable_carpool = Wire.get(req.isEnableCarSharingMode, false);
			int only_start_pre = Wire.get(req.listenNearHome, 0);
			int go_home = Wire.get(req.goHome, 0);
			int busy_off_line = Wire.get(req.busy, 0);
			int assignStatus = Wire.get(req.assignStatus, 0);
			int kuaiche_sw = Wire.get(req.fastcar_sw, 0);
			
			// 自动接单开关，为 null 时默认是0
			int autoGrabOrderSet = Wire.get(req.auto_grab_flag, 0);
			
			// Only orderPattern 1 gives false. 0 and any other value, including a missing field,
			// give true.
			boolean isScrambleMode = orderPattern == 0 ? true : orderPattern == 1 ? false
					: true;
			
			Bundle bundle = new Bundle();
			bundle.putInt("orderMode", mode);
			bundle.putBoolean("isListen", isScrambleMode);
			bundle.putInt("preferDistance", preferDistance);
			bundle.putDouble("preferLongitude", preferLongitude);
			bundle.putDouble("preferLatitude", preferLatitude);
			bundle.putLong("preferStartTime", preferStartTime);
			bundle.putLong("preferToTime", preferToTime);
			bundle.putInt("onBoard", onBoard);
			bundle.putBoolean("enable_carpool", enable_carpool);
			bundle.putInt("only_start_pre", only_start_pre);
			bundle.putInt("go_home", go_home);
			bundle.putInt("busy", busy_off_line);
			bundle.putInt("assignStatus", assignStatus);
			bundle.putInt("kuaiche_sw", kuaiche_sw);
			bundle.putInt("auto_grab_flag", autoGrabOrderSet);
			
			OrderSettingManager.getInstance().checkOrderSetting(bundle);
		}
	}
}
