/*
 * Shows an order's pickup and destination names, a call button, instant-message buttons and a
 * voice-playback toggle. The message controls change only when ServerConfig reports messaging
 * open, so with it closed those setters are no-ops. Playback keeps one task id: -1 means idle, a
 * click starts a PlayTask from a cached file, downloaded bytes or text, and a second click stops
 * it. The player's state callback resets the id and the flipper when playback ends. setOrder must
 * run before the call or play buttons are used, since their handlers read mInfo.
 */
package com.garvidor.didi.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.GoPickActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.player.DDPlayer;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class OrderInfoView extends RelativeLayout {

	private TextView mFromView;
	private TextView mToView;
	private TextView mImUnreadMsgCntBadge;
	private Button mImBtn;
	private Button mImInvalidBtn;
	private Button mCallBtn;
	private ImageView mFromIc;
	private ImageView mToIc;
	private ImageView mImBtnLoading;

	private Order mInfo;

	private View.OnClickListener mImInvalidBtnClickListener = null;

	private RelativeLayout mAddressLayout;

	private ViewFlipper mViewFlipper;

	/**
	 * Id of the running play task, or -1 when nothing plays; reset only by
	 * onVoicePlayStateChanged(false).
	 */
	private int mTaskId = -1;

	public OrderInfoView(Context context) {
		super(context);
		init();
	}

	public OrderInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.go_pick_order_info, this);
		mAddressLayout = (RelativeLayout) v
				.findViewById(R.id.go_pick_addr_layout);
		mViewFlipper = (ViewFlipper) v.findViewById(R.id.go_pick_viewflipper);
		mFromView = (TextView) v.findViewById(R.id.go_pick_from_txt);
		mToView = (TextView) v.findViewById(R.id.go_pick_to_txt);
		mImUnreadMsgCntBadge = (TextView) v
				.findViewById(R.id.go_pick_im_unread_msg_cnt_badge);
		mImUnreadMsgCntBadge.setVisibility(View.GONE);

		mFromIc = (ImageView) v.findViewById(R.id.go_pick_from_ic);
		mFromIc.setImageBitmap(AppUtils
				.getBitmap(R.drawable.common_ic_address_from));

		mToIc = (ImageView) v.findViewById(R.id.go_pick_to_ic);
		mToIc.setImageBitmap(AppUtils
				.getBitmap(R.drawable.common_ic_address_to));

		mImBtnLoading = (ImageView) v.findViewById(R.id.go_pick_im_btn_loading);
		mImBtn = (Button) v.findViewById(R.id.go_pick_im_btn);
		mImInvalidBtn = (Button) v.findViewById(R.id.go_pick_im_invalid_btn);
		mImInvalidBtn.setVisibility(View.GONE);
		mImInvalidBtn.setOnClickListener(mInvalidBtnClickListener);
		mCallBtn = (Button) v.findViewById(R.id.go_pick_call_btn);
		mCallBtn.setOnClickListener(callListener);
		// Child 2 is the resting frame that playback returns to when it stops.
		mViewFlipper.setDisplayedChild(2);
		mViewFlipper.setOnClickListener(playListener);
		// Address text gets 8 ems next to the message buttons and 12 when they are hidden.
		if (ServerConfig.getInstance().isImOpen()) {
			mFromView.setEms(8);
			mToView.setEms(8);
			mImBtn.setVisibility(View.VISIBLE);
			mImInvalidBtn.setVisibility(View.VISIBLE);
			// The loading indicator starts visible, so the invalid-button handler ignores clicks
			// until stopImBtnLoading hides it.
			mImBtnLoading.setVisibility(View.VISIBLE);
		} else {
			mFromView.setEms(12);
			mToView.setEms(12);
			mImBtn.setVisibility(View.GONE);
			mImInvalidBtn.setVisibility(View.GONE);
			mImBtnLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * 未读消息计数
	 */
	public void setUnreadCount(int cnt) {
		if (ServerConfig.getInstance().isImOpen()) {
			// Zero or negative counts hide the badge rather than showing 0.
			if (cnt > 0) {
				mImUnreadMsgCntBadge.setText("" + cnt);
				mImUnreadMsgCntBadge.setVisibility(View.VISIBLE);
			} else {
				mImUnreadMsgCntBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 是否能发送消息
	 */
	public void setImBtnClickable(boolean clickable) {
		if (ServerConfig.getInstance().isImOpen()) {
			if (clickable) {
				mImBtn.setVisibility(View.VISIBLE);
				mImInvalidBtn.setVisibility(View.GONE);

				stopImBtnLoading();
			} else {
				mImBtn.setVisibility(View.GONE);
				mImInvalidBtn.setVisibility(View.VISIBLE);
				// The badge is hidden along with the usable button, so an unread count is not
				// shown while messaging is disabled.
				mImUnreadMsgCntBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 开始 loading 动画
	 */
	public void startImBtnLoading() {
		if (ServerConfig.getInstance().isImOpen()) {
			mImBtnLoading.setVisibility(View.VISIBLE);
			mImBtnLoading.startAnimation(AnimationUtils.loadAnimation(
					getContext(), R.anim.linear_rotate));
		}
	}

	/**
	 * 停止loading 动画
	 */
	public void stopImBtnLoading() {
		if (ServerConfig.getInstance().isImOpen()) {
			mImBtnLoading.clearAnimation();
			mImBtnLoading.setVisibility(View.GONE);
		}
	}

	public void setImBtnClickListener(View.OnClickListener listener) {
		if (ServerConfig.getInstance().isImOpen()) {
			mImBtn.setOnClickListener(listener);
		}
	}

	public void setInvalidImBtnClickListener(View.OnClickListener listener) {
		if (ServerConfig.getInstance().isImOpen()) {
			// Stored rather than set on the button, so mInvalidBtnClickListener can filter clicks
			// first.
			mImInvalidBtnClickListener = listener;
		}
	}

	public void hideAddressLayout() {
		mAddressLayout.setVisibility(View.INVISIBLE);
	};

	/**
	 * Making the view visible also restores the address block that hideAddressLayout made
	 * invisible.
	 */
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			mAddressLayout.setVisibility(View.VISIBLE);
		}
	}

	private OnClickListener mInvalidBtnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are swallowed while the loading indicator is visible.
			if (mImBtnLoading.getVisibility() != View.VISIBLE) {
				if (mImInvalidBtnClickListener != null) {
					mImInvalidBtnClickListener.onClick(v);
				}
			}
		}
	};

	private OnClickListener callListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The call is reported to the server only during navigation; the dialer opens either
			// way.
			if (AppState.mIsNavigating) {
				HttpRequest.doReportCallState(mInfo.mPhone, mInfo.mOrderId);
			}
			Toast.makeText(BaseApplication.getAppContext(), "乘客电话："+mInfo.mPhone, Toast.LENGTH_LONG).show();
			try {
				Uri uri = Uri.parse("tel:" + mInfo.mPhone);
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);

				getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// Set even when no dialer was found and the exception was only logged.
			GoPickActivity.mIsCalled = true;
		}
	};

	private OnClickListener playListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mInfo != null) {
				// A non-negative id means a task is active, so this click stops it instead of
				// starting another.
				if (mTaskId < 0) {
					// Input 0 plays server-made audio: a cached file for the order if present,
					// else a download played in getOrderVoiceListener.
					if (mInfo.mInput == 0) {
						// 服务器语音合成
						String path = AppUtils.isExistByOid(mInfo.mOrderId);
						if (TextUtils.isEmpty(path)) {
							getVoice(mInfo.mOrderId, mInfo.mAudioUrl,
									getOrderVoiceListener);
						} else {
							ArrayList<PlayData> arr = new ArrayList<PlayData>();
							PlayData data = new PlayData(new File(path));
							arr.add(data);
							PlayTask task = new PlayTask(
									OrderInfoView.this.getContext(),
									PlayTask.TaskType.TASK_TYPE_ORDER, arr,
									mPlayStateListener);
							mTaskId = DDPlayer.getInstance(
									OrderInfoView.this.getContext())
									.manualPlay(task);
						}
					} else {
						// 客户端语音合成
						ArrayList<PlayData> arr = new ArrayList<PlayData>();
						// Extra info is appended after a space only when present; play text "A"
						// with extra "B" gives "A B".
						String text = TextUtils.isEmpty(mInfo.mExtraInfo) ? mInfo.mPlayText : mInfo.mPlayText + " " + mInfo.mExtraInfo;
						PlayData data = new PlayData(text);
						arr.add(data);
						PlayTask task = new PlayTask(
								OrderInfoView.this.getContext(),
								PlayTask.TaskType.TASK_TYPE_ORDER, arr, mPlayStateListener);
						mTaskId = DDPlayer.getInstance(
								OrderInfoView.this.getContext()).manualPlay(task);
					}
				} else {
					DDPlayer.getInstance(OrderInfoView.this.getContext()).stop(mTaskId);
				}
			}
		}
	};

	private PlayTask.PlayStateListener mPlayStateListener = new PlayTask.PlayStateListener() {

		@Override
		public void onPlayStart(int playTaskId) {

		}

		@Override
		public void onPlayComplete(int playTaskId) {

		}

		@Override
		public void onVoicePlayStateChanged(boolean isPlaying) {
			// Playing flips through the flipper's frames; stopping clears the task id so the next
			// click starts fresh playback.
			if (isPlaying) {
				mViewFlipper.startFlipping();
			} else {
				mTaskId = -1;
				mViewFlipper.stopFlipping();
				mViewFlipper.setDisplayedChild(2);
			}
		}
	};

	private ResponseListener getOrderVoiceListener = new ResponseListener() {

		@Override
		public void onReceiveResponse(String oid, byte[] response) {
			ArrayList<PlayData> arr = new ArrayList<PlayData>();
			PlayData data = new PlayData(response);
			arr.add(data);
			PlayTask task = new PlayTask(OrderInfoView.this.getContext(),
					PlayTask.TaskType.TASK_TYPE_ORDER, arr, mPlayStateListener);
			mTaskId = DDPlayer.getInstance(OrderInfoView.this.getContext())
					.manualPlay(task);
		}

		@Override
		public void onReceiveResponse(String type, String response) {
		}

		@Override
		public void onReceiveError(String type, BaseResponse errorInfo) {
		}
	};

	public void setOrder(Order info) {
		mInfo = info;
		// With no destination name the flipper, and so playback, takes the destination's place;
		// with a name, playback cannot be reached.
		if (StringUtil.isEmpty(mInfo.mToName)) {
			mToView.setVisibility(View.GONE);
			mViewFlipper.setVisibility(View.VISIBLE);
		} else {
			mToView.setVisibility(View.VISIBLE);
			mToView.setText(info.mToName);
			mViewFlipper.setVisibility(View.GONE);
		}

		if (StringUtil.isEmpty(info.mFromName)) {
			mFromView.setText(getContext().getString(
					R.string.order_detail_unknown));
		} else {
			mFromView.setText(info.mFromName);
		}

	}

	/**
	 * Checks the cache again so a download is requested only when no file exists for the order.
	 */
	private void getVoice(String oid, String url, ResponseListener listener) {
		String path = AppUtils.isExistByOid(oid);
		if (TextUtils.isEmpty(path))
			HttpRequest.doGetVoice(listener, oid, url);
	}

}
