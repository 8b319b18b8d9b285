/*
 * A custom header bar for one order that shows either the pickup and destination row or an
 * embedded NavigateInfo turn panel, along with a ButtonSlider and carpool and fast-car badges.
 * setOrder fills the address texts from a TripOrder's Order and passes the order to the slider.
 * When the order has no destination name, a speaker row appears instead. Tapping the speaker plays
 * the order's cached MP3, downloads the audio and plays the returned bytes, or removes the task
 * that is playing; mPlayTaskId ties these callbacks together. Horizontal swipes on the bar show or
 * hide the slider's taximeter.
 */
package com.garvidor.didi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.net.ApiRequests;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class NaviBar extends RelativeLayout{
	
	private int mPageIndex = 1;
	
	private RelativeLayout mAddrLayout;
	
	private RelativeLayout mSpeakerLayout;
	private Speaker mSpeaker;
	private ImageView mFromIcon;
	private TextView mFromTxt;
	private ImageView mToIcon;
	private TextView mToTxt;
	private ImageView mCarpoolIcon;
	private ImageView mFastCarIcon;
	
	private NavigateInfo mNaviView;
	
	private ButtonSlider mButtonSlider;
	private float mOffset = 0;
	
	private boolean mIsCarpoolMode = false;
	
	/**
	 * Null until setOrder runs; the speaker click handler returns early while it is null.
	 */
	private Order mOrder;
	
	/**
	 * Id returned by PlayTaskManager.playNow for the order audio now playing, or -1 when none. The
	 * play callback resets it to -1 when playback stops, so the next speaker tap starts playback
	 * again instead of removing a task.
	 */
	private int mPlayTaskId = -1;
	
	public NaviBar(Context context) {
        super(context);
        initViews();
    }

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NaviBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    /**
     * 切换视图到导航模式
     */
	public void showNavigateInfo() {
		setIsFromToView(false);
	}
	
	/**
	 * 切换视图到原始模式
	 */
	public void showAddressLayout() {		
		setIsFromToView(true);
	}
	
	public void setUnreadCount(int count) {
	    mButtonSlider.setUnreadCount(count);
	}
    
    public NavigateInfo getNaviView() {
        return mNaviView;
    }
	
	public void setImBtnClickable(boolean clickable) {
	    mButtonSlider.setImBtnClickable(clickable);
	}
	
	public void setImBtnClickListener(View.OnClickListener listener) {
	    mButtonSlider.setImBtnClickListener(listener);
	}
	
	/**
	 * Requires a TripOrder with a non-null mOrder, because its fields are read without a check. An
	 * empty destination name hides the destination text and shows the speaker row, so the order
	 * audio takes the place of the address. An empty origin shows the localized unknown string.
	 * mTripType 1 shows the carpool badge and mIsFastCar 1 shows the fast-car badge; any other
	 * value hides them.
	 */
	public void setOrder(TripOrder tripOrder) {
		mOrder = tripOrder.mOrder;
		
		if (StringUtil.isEmpty(mOrder.mToName)) {
		    mToTxt.setVisibility(View.GONE);
		    mSpeakerLayout.setVisibility(View.VISIBLE);
		    
		} else {
		    mToTxt.setVisibility(View.VISIBLE);
            mToTxt.setText(mOrder.mToName);
            mSpeakerLayout.setVisibility(View.GONE);
		}
		
		if (StringUtil.isEmpty(mOrder.mFromName)) {
		    mFromTxt.setText(getContext().getString(R.string.order_detail_unknown));
		} else {
			mFromTxt.setText(mOrder.mFromName);
		}
		
		mButtonSlider.setOrder(mOrder);
		mButtonSlider.setVisibility(View.VISIBLE);
		
		setIsCarpoolMode(tripOrder.mTripType==1);
		setFastCar(mOrder.mIsFastCar==1);
	}
	
	public Order getOrder() {
		return mOrder;
	}
	
	public void hideButtonSlider() {
	    mButtonSlider.setVisibility(View.GONE);
	}
	
	public void setContactExtraInfo(ContactExtraInfo info) {
	    mButtonSlider.setContactExtraInfo(info);
	}
	
	/**
	 * Inflates navi_bar into this layout and caches the child views. The speaker click listener
	 * and the whole-bar swipe listener are attached here, so every constructor calls this before
	 * any setter can be used.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.navi_bar, this);
		mAddrLayout = (RelativeLayout) v.findViewById(R.id.go_pick_addr_layout);
		mSpeaker = (Speaker)v.findViewById(R.id.custom_speaker);
		
		mSpeakerLayout = (RelativeLayout)v.findViewById(R.id.rv_speaker);
		mFromIcon = (ImageView)v.findViewById(R.id.go_pick_from_ic);
		mFromTxt = (TextView)v.findViewById(R.id.go_pick_from_txt);
		mToIcon = (ImageView)v.findViewById(R.id.go_pick_to_ic);
		mToTxt = (TextView)v.findViewById(R.id.go_pick_to_txt);
		mSpeakerLayout.setOnClickListener(mPlayClickListener);
		
		mNaviView = (NavigateInfo)findViewById(R.id.go_pick_navigate_info);
		mButtonSlider = (ButtonSlider)findViewById(R.id.btn_slider);
		mCarpoolIcon = (ImageView)findViewById(R.id.iv_go_pick_ic_carpool);
		mFastCarIcon = (ImageView)findViewById(R.id.iv_go_pick_ic_fastcar);
		
		setOnTouchListener(mSwipeListener);
	}
	
	private void setIsCarpoolMode(boolean isCarpoolMode) {
		mIsCarpoolMode = isCarpoolMode;
		if (mIsCarpoolMode) {
			mCarpoolIcon.setVisibility(View.VISIBLE);
		} else {
			mCarpoolIcon.setVisibility(View.GONE);
		}
	}
	
	private void setFastCar(boolean isFastCar) {
		if (isFastCar) {
			mFastCarIcon.setVisibility(View.VISIBLE);
		} else {
			mFastCarIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * true shows only the address layout and false shows only the navigation panel, so the two are
	 * never visible together.
	 */
	private void setIsFromToView(boolean isFromToView) {
		if (isFromToView) {
			mAddrLayout.setVisibility(View.VISIBLE);
			mNaviView.setVisibility(View.GONE);
		} else {
		    mAddrLayout.setVisibility(View.GONE);
		    mNaviView.setVisibility(View.VISIBLE);
		}
	}
	
	private OnTouchListener mSwipeListener = new OnTouchListener() {

		private float x1;
		private float y1;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The ACTION_DOWN position is kept in x1/y1 so that ACTION_UP can measure the whole
			// gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// get the first down pos
				x1 = event.getX();
				y1 = event.getY();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				float x2 = event.getX();
				float y2 = event.getY();

				// do not need handle vertical swipe
				if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
					if (x2 - x1 < 0) { // right to left
						// swipe buttonSlider
					    mButtonSlider.hideTaximeter();

					} else { // left to right
						mButtonSlider.showTaximeter();
					}
				}
			}
			// Returning true on ACTION_DOWN makes the view keep receiving the rest of the gesture,
			// including the ACTION_UP checked above.
			return true;
		}
	};
    
    // play order audio click listener.
    private android.view.View.OnClickListener mPlayClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOrder == null)
                return;
            
            // A negative id means nothing is playing, so the tap starts playback; otherwise the
            // tap removes the current task from PlayTaskManager.
            if (mPlayTaskId < 0) {
                // Audio is handled only when mInput is 0; for other values the tap does nothing.
                if (mOrder.mInput == 0) {
                	// A cached MP3 for this order id is played from its file. With no cached path,
                	// the audio is fetched from mAudioUrl, and mAudioCallback plays the bytes when
                	// they arrive.
                	String audioPath = DeviceInfoUtil.getCachedMp3Path(mOrder.mOrderId);
                	if (TextUtils.isEmpty(audioPath)) {
                		// download audio.
                		downloadAudio(mOrder.mOrderId, mOrder.mAudioUrl, mAudioCallback);
                	} else {   
						ArrayList<PlayData> playDatas = new ArrayList<PlayData>();
						playDatas.add(new PlayData(new File(audioPath)));
						PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER, playDatas, mPlayTaskCallback);
						mPlayTaskId = PlayTaskManager.getInstance(getContext()).playNow(task);
                    }
                }
            } else {
                PlayTaskManager.getInstance(getContext()).removeTask(mPlayTaskId);
            }
        }
    };
    
    /**
     * Ties the speaker animation to the play state. On stop it also clears mPlayTaskId, so the
     * next tap starts playback again.
     */
    private PlayTask.PlayTaskCallback mPlayTaskCallback = new PlayTask.PlayTaskCallback() {

        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            if (isPlaying) {
                mSpeaker.startAnimation();
            } else {
                mSpeaker.stopAnimation();
                mPlayTaskId = -1;
            }
        }

        @Override
        public void onDataStart(int dataId) {
        }

        @Override
        public void onDataEnd(int dataId) {
        }
    };
    
    /**
     * Checks the cache again and sends the GET request only when no cached MP3 exists for the
     * order.
     */
    private void downloadAudio(String orderId, String url, ResultCallback callback) {
        String path = DeviceInfoUtil.getCachedMp3Path(orderId);
        if (TextUtils.isEmpty(path)) {
        	ApiRequests.requestSimpleGetData(callback, orderId, url);
        }
    }
    
    /**
     * Only onBytes acts. It wraps the downloaded bytes in a single PlayData and plays them at once
     * as an order task, storing the task id the same way the cached-file path does.
     */
    private ResultCallback mAudioCallback = new ResultCallback() {
        
        @Override
        public void onString(String apiProxy, String result) {
        }
        
        @Override
        public void onResponse(String apiProxy, BaseResponse response) {
        }
        
        @Override
        public void onBytes(String apiProxy, byte[] bytes) {
            ArrayList<PlayData> playDatas = new ArrayList<PlayData>();
            playDatas.add(new PlayData(bytes));
            PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER, playDatas, mPlayTaskCallback);
            mPlayTaskId = PlayTaskManager.getInstance(getContext()).playNow(task);
        }
    };
}
