/*
 * Uploads the driver's position to the push server on a repeating schedule, and lengthens the gap
 * between uploads while location fixes show the driver standing still. The location listener adds
 * each fix to a SmallestEnclosingCircle while mIsEndOff is true. A radius below the configured
 * distance becomes a growing multiple of the 40-second base interval, stored in mCurInterval. A
 * single Runnable reads mCurInterval, or the grab-order interval for 15 minutes after
 * strivedOrder. It sends one collect message when online and then reposts itself with that delay.
 * The listener, the public calls and the Runnable share these fields without locking, and all
 * scheduling goes through one Handler.
 */
package com.garvidor.didi.collect;

import com.garvidor.didi.tracking.Circle;
import com.garvidor.didi.tracking.Point2;

import android.os.Handler;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.protobuf.DiDiProtobufGenerator;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.tencent.map.geolocation.TencentLocation;

/**
 * 上传司机位置信息逻辑进行管理
 *
 */
public class CollectInfoManager {
	private int mCurInterval;                                  // 上传位置信息间隔时间，单位毫秒
	private boolean mIsStrivedOrderState;                      // 当前上传位置信息是否需要抢单
	private int mLastUploadInterval;                           // 上次上传位置信息间隔时间
	private long mStrivedOrderTime;                            // 抢单时的时间，判断是否过了抢单状态
	/**
	 * Base off-duty interval in milliseconds, which the still-standing multiple scales.
	 */
	private int mEndOffInterval = 40 * 1000;
	private int mStrivedOrderInterval = 3 * 1000;
	private final long mStrivedOrderValidityPeriod = 15 * 60 * 1000L;
	private int mEndOffIntervalMultiple = 1;
	private boolean mIsEndOff = true;

	private long mPreviousMoveTime; // 上一次的记录时间

	private int mInStaticStateNodeSize; // 静止状态定位点的个数
	private SmallestEnclosingCircle mSmallestEnclosingCircle;

	/**
	 * Built during construction, so it posts to the Looper of the thread that first creates the
	 * instance.
	 */
	private Handler mHandler = new Handler();

	public static final CollectInfoManager getInstance() {
		return SingletonHolder.mInstance;
	}

	private static class SingletonHolder {
		private static final CollectInfoManager mInstance = new CollectInfoManager();
	}

	/**
	 * Because registration happens here, every constructed instance, not only the one from
	 * getInstance, receives location fixes.
	 */
	public CollectInfoManager() {
		LocateManager.getInstance().addListener(mListener);
		mSmallestEnclosingCircle = new SmallestEnclosingCircle();
	}

	private LocateManager.LocationProviderListener mListener = new LocateManager.LocationProviderListener() {
		@Override
		public void onLocation(TencentLocation locRes) {
			if (mIsEndOff) {

				Point2 point = new Point2(locRes.getLongitude(), locRes.getLatitude());

				// size() counts every appended fix, duplicates included, so the circle window
				// restarts after 500 fixes.
				if (mSmallestEnclosingCircle.size() >= 500) {
					mSmallestEnclosingCircle.clear();
				}
				mSmallestEnclosingCircle.append(point);

				// Counts fixes since the last detected movement; only the moving branch resets it,
				// and the 500-fix clear does not.
				mInStaticStateNodeSize++;

				int size = mSmallestEnclosingCircle.size();
				DriverLog.logInfo("smallestCircle", size + "size");
				// 需要大于一个点，才可以
				if (size > 1) {

					Double radius = mSmallestEnclosingCircle.getRadius();
					// The configured distance is multiplied by 0.00001 so it can be compared with
					// a radius in the same coordinate units as the longitude/latitude points.
					double maxRadius = ServerConfig.getInstance().getRDistanceOff() * 0.00001;
					DriverLog.logInfo("smallestCircle", radius + "," + "maxRadius:" + maxRadius);
					DriverLog.logLocation("radius:" + radius + "," + "maxRadius:" + maxRadius);

					// Double.equals treats NaN as equal to NaN, so an undefined radius is handled
					// as standing still.
					if (radius < maxRadius || radius.equals(Double.NaN)) { // 静止状态
						// 每三个静止点，上传间隔增加一倍基础间隔
						int increasedMultiple = (mInStaticStateNodeSize + 1) / 3;
						// With 2 counted fixes, (2+1)/3 = 1, so the multiple is 2 and the interval
						// is 80000 ms; with 5 fixes, 6/3 = 2, so the multiple is 3 and the
						// interval is 120000 ms.
						mEndOffIntervalMultiple = 1 + increasedMultiple;
						mCurInterval = mEndOffInterval * mEndOffIntervalMultiple;

						if (radius.equals(Double.NaN)) {
							// Restarting after a NaN radius lets the following fixes build a fresh
							// circle.
							mSmallestEnclosingCircle.clear();
						}
					} else {
						// Movement restarts both the circle and the static count, so a later stop
						// grows the interval again from the base value.
						mSmallestEnclosingCircle.clear();
						mPreviousMoveTime = TimeUtils2.nowMillis();
						mInStaticStateNodeSize = 0;
						// 状态回复运动时，上传的时间为默认时间
						if (mEndOffIntervalMultiple > 1) {
							mEndOffIntervalMultiple = 1;
							mCurInterval = mEndOffInterval * mEndOffIntervalMultiple;
							// Dropping the pending long delay and posting now makes the shorter
							// interval take effect at once, not after the stretched wait.
							mHandler.removeCallbacks(mSendCollectRunnable);
							mHandler.post(mSendCollectRunnable);
						}
					}
				}
			}

		}
	};

	public void setStrivedOrderInterval(int interval) {
		mStrivedOrderInterval = interval;
		DriverLog.logLocation("setStrivedOrderInterval:" + mStrivedOrderInterval);
	}

	public void startUpload() {
		if (Preferences.getInstance().isStartOffState()) {
			// The configured value is multiplied by 1000 to match the millisecond unit of
			// mCurInterval.
			mCurInterval = ServerConfig.getInstance().getRNormal() * 1000;
		} else {
			mCurInterval = mEndOffInterval;
		}

		// Posts without removing earlier posts; run() removes any extra pending copy before it
		// reschedules.
		mHandler.post(mSendCollectRunnable);
		DriverLog.logLocation("startUpload");
	}
	public void stopUpload() {
	}

	public void strivedOrder() {
		mIsStrivedOrderState = true;
		// For the next 15 minutes the Runnable uses mStrivedOrderInterval (3000 ms unless set)
		// instead of mCurInterval.
		mStrivedOrderTime = TimeUtils2.nowMillis();
		mHandler.post(mSendCollectRunnable);
		DriverLog.logLocation("strivedOrder:" + mStrivedOrderTime);
	}

	public void startOff() {
		// With mIsEndOff false the listener ignores fixes, so the stretched interval stops
		// adjusting.
		mIsEndOff = false;
		mCurInterval = ServerConfig.getInstance().getRNormal() * 1000;
		mHandler.removeCallbacks(mSendCollectRunnable);
		mHandler.post(mSendCollectRunnable);
		DriverLog.logLocation("startOff:" + mCurInterval);
	}

	public void endOff() {
		mIsEndOff = true;
		// Nothing is rescheduled here, so the 40-second interval takes effect only after the
		// current pending delay runs out.
		mCurInterval = mEndOffInterval;
		DriverLog.logLocation("endOff:" + mCurInterval);
	}

	private Runnable mSendCollectRunnable = new Runnable() {
		@Override
		public void run() {
			// 判断当前是否还是抢单状态
			int interval;
			// Within 15 minutes of the last strivedOrder call, the grab-order interval overrides
			// mCurInterval, including any stretched off-duty interval.
			if (TimeUtils2.nowMillis() - mStrivedOrderTime < mStrivedOrderValidityPeriod) {
				interval = mStrivedOrderInterval;
			} else {
				interval = mCurInterval;
			}
			if (mLastUploadInterval != interval) {
				DriverLog.logLocation("collectMsgUploadInterval changed:" + interval);
			}
			mLastUploadInterval = interval;

			DriverLog.logInfo("smallestCircle", ServerConfig.getInstance().getCollectMaxOff() + "");
			if (PushManager.isOnline()) {
				// An interval above getCollectMaxOff seconds skips the send but keeps the loop
				// running, so sending resumes once the interval shrinks.
				if (interval <= ServerConfig.getInstance().getCollectMaxOff() * 1000) {
					MsgType eType = MsgType.kMsgTypeCollectSvrNoRspReq;
					byte[] binaryMsgBytes = DiDiProtobufGenerator.generateCollectMsg();
					// A null message from the generator skips only this round.
					if (binaryMsgBytes != null) {
						PushManager.getInstance(BaseApplication.getAppContext()).sendMsg(eType.getValue(), binaryMsgBytes, null);
					}
				} else {
					String stringContent = "collect | 上报的时间间隔超过了10分钟，不再上报坐标";
					DriverLog.logLocation(stringContent);
				}
			}

			DriverLog.logInfo("collectinfo", interval + "");

			// Removing pending posts first leaves a single scheduled copy of this Runnable.
			mHandler.removeCallbacks(mSendCollectRunnable);
			mHandler.postDelayed(mSendCollectRunnable, interval);
		}
	};

}
