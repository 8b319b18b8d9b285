/*
 * Shows a countdown or a navigation button in a bar, driven by an order's start time, and reports
 * each state change to a StateListener. For orders of type 1, getTimeViewData turns the gap
 * between start time and server-adjusted now into a result code or an HH:MM text, and checkTime
 * acts on it. The countdown keeps itself going by posting a message to mHandler every 60 seconds.
 * Other orders show navigation at once and get one limit-time callback after 30 minutes.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.util.DateTimeFormatUtils;

public class BottomBar extends RelativeLayout {

	/**
	 * Result codes of getTimeViewData; single-digit strings that cannot match a formatted
	 * countdown, which always contains a colon.
	 */
	private static final String TIME_LESS_TO_NOW = "2";
	private static final String TIME_MORE_THREE_DAY = "1";
	private static final String TIME_LESS_ONE_HOUR = "0";
	private static final int MSG_TYPE_COUNT_DOWN = 4;
	/**
	 * Seconds between countdown ticks; multiplied by 1000 when the tick is posted.
	 */
	private static final long TIME_TO_CHANGE_DOWN = 60;
	private static final long TIME_TO_SHOW_DISTANCE = 60 * 60;  //display distance less to 1 hour
	private static final long TIME_TO_FINISH = 60 * 30;  //30 minutes
	
	private StateListener mListener;
	
	
	private RelativeLayout mTimeLayout;
	private RelativeLayout mNavigationLayout;
	
	private TextView mTimeView;
	private Button mGetPasnger;
	
	/**
	 * Start time and current server-adjusted time, both in seconds; their difference selects the
	 * bar state.
	 */
	private long mStartTime;
	private long mRealTime;
	
	/**
	 * Only the value 1 restyles the button, but any value is passed to onArrival on click.
	 */
	private int isArrival;
	
	public BottomBar(Context context) {
		super(context);
		init();
	}
	
	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar, this);
		mTimeLayout = (RelativeLayout) v.findViewById(R.id.go_pick_timedown_layout);
		mNavigationLayout = (RelativeLayout) v.findViewById(R.id.go_pick_btn_layout);
		mTimeView = (TextView) v.findViewById(R.id.go_pick_timedown_txt);
		mGetPasnger = (Button) v.findViewById(R.id.go_pick_get_psnger_btn);
		
		mGetPasnger.setTextColor(getResources().getColor(R.color.orange));
		
		mGetPasnger.setOnClickListener(getListener);
	}
	
	
	/**
	 * The listener is stored first because checkTime and the delayed callbacks report through it.
	 * Each call may post another tick or delayed runnable, so it is meant to run once per order.
	 */
	public void setLayoutView(Order info, StateListener listener) {
		mListener = listener;
		if (info.mOrderType == 1) {
			mStartTime = info.mStartTime;
			// Device time plus the server offset, the same basis that each later tick reads.
			mRealTime = TimeUtils2.nowSeconds() + ServerConfig.getInstance().getTimeOffset();
			
			String result = getTimeViewData();
			checkTime(result);
			
		} else {
			// 如果是实时单，启动一个计时器，超过半小时发送一个消息，提示需要放弃行程
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						DriverLog.writeAppLog("-----------------limittime-------");
						mListener.onLimitTime();
					}
				}
			}, TIME_TO_FINISH * 1000);
			
			mTimeLayout.setVisibility(View.GONE);
			mNavigationLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * With no listener, the next tick makes checkTime do nothing and not repost, so the countdown
	 * ends; the 30-minute runnable also finds no listener.
	 */
	public void removeStateListener() {
		if (mListener != null) mListener = null;
	}
	
	
	/**
	 * Created with the constructing thread's looper; each handled tick schedules the next only
	 * through checkTime.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_COUNT_DOWN:
				// Each tick reads the clock again, with the server offset, so time spent in
				// deep sleep is counted.
				mRealTime = DateTimeFormatUtils.getServerTimeSeconds();
				String result = getTimeViewData();
				checkTime(result);
				break;

			default:
				break;
			}
		};
	};
	
	public void setIsArrival(int arrival) {
		isArrival = arrival;
		if (isArrival == 1) {
			mGetPasnger.setBackgroundResource(R.drawable.go_pick_orange_btn_selector);
			mGetPasnger.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	public int isArrival() {
		return isArrival;
	}

	private OnClickListener getListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.onArrival(isArrival());
			}
			
		}
	};
	
	
	private String getTimeViewData() {
		String result;
		// Example: start 7500 s away gives h = 2, m = (7500 - 7200) / 60 = 5, shown as 02:05.
		// Above 72 hours gives code 1, 30 or more minutes late (cha <= -1800) gives code 2, and
		// everything between, including exactly 3600, gives code 0.
		long cha = mStartTime - mRealTime;
		if (cha > TIME_TO_SHOW_DISTANCE && cha <= 60 * 60 * 72) {
			//less 72 hours, more 1 hour 
			long h,m;
			h = cha / 3600;
			m = (cha - h * 3600) / 60;
			String hs = h + "";
			if (10 > h) hs = "0" + h;
			String ms = m + "";
			if (10 > m) ms = "0" + m;
			result = hs + ":" + ms;
		} else if (cha > 60 * 60 * 72) {
			//more than three days: system time error
			result = TIME_MORE_THREE_DAY;
		} else if (cha <= -(TIME_TO_FINISH)) {
			result = TIME_LESS_TO_NOW;
		} else {
			//less 1 hour
			result = TIME_LESS_ONE_HOUR;
		}
		return result;
	}
	
	/**
	 * Only the formatted-time branch reposts the tick, so codes 0, 1 and 2 end the countdown.
	 */
	private void checkTime(String result) {
		if (mListener != null) {
			if (result.equals(TIME_MORE_THREE_DAY)) {
				mListener.onTimeError(getContext().getString(R.string.go_pick_system_time_error));
			} else if (result.equals(TIME_LESS_ONE_HOUR)) {
				mListener.onNaviShow(true);
				mTimeLayout.setVisibility(View.GONE);
				mNavigationLayout.setVisibility(View.VISIBLE);
			} else if (result.equals(TIME_LESS_TO_NOW)) {
				DriverLog.writeAppLog("-----------------limittime-------result:" + result);
				mListener.onLimitTime();
			} else {
				mListener.onNaviShow(false);
				mTimeLayout.setVisibility(View.VISIBLE);
				mNavigationLayout.setVisibility(View.GONE);
				mTimeView.setText(result);
				Message msg = mHandler.obtainMessage(MSG_TYPE_COUNT_DOWN);
				mHandler.sendMessageDelayed(msg, TIME_TO_CHANGE_DOWN * 1000);
			}
		}
	}
	
	public interface StateListener {
		void onLimitTime();
		void onTimeError(String str);
		void onNaviShow(boolean isShow);
		void onArrival(int isAr);
	}
	
}
