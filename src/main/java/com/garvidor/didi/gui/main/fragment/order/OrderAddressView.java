/*
 * Shows an order's pickup and destination names, and plays the order's voice clip or spoken text
 * when the voice block is tapped. setOrder stores the order and decides whether the destination
 * appears as text or as that voice block, while setNightMode swaps colours and icons. A tap goes
 * through playListener, which plays a cached audio file, downloads it through getVoice and
 * getOrderVoiceListener, or speaks the order's text through DDPlayer. mOrderInfo and mTaskId are
 * shared by these paths; mPlayStateListener drives the ViewFlipper animation and clears mTaskId
 * when playback ends, so setOrder must come before any tap has an effect.
 */
package com.garvidor.didi.gui.main.fragment.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garvidor.didi.base.BaseLayout;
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

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 目的地界面
 */
public class OrderAddressView extends BaseLayout{

    /**
     * Each injected view is looked up from the layout by the id in its ViewInject annotation.
     */
    @ViewInject(id = R.id.txt_name_from)
    private TextView mTxtNameFrom;

    @ViewInject(id = R.id.txt_name_to)
    private TextView mTxtNameTo;

    @ViewInject(id = R.id.txt_extinfo)
    private TextView mTxtExtaInfo;

    @ViewInject(id = R.id.img_address_from)
    private ImageView mImgAddrFrom;

    @ViewInject(id = R.id.img_address_to)
    private ImageView mImgAddrTo;

    /**
     * Shown in place of mTxtNameTo whenever the order's mInput is not 1; its click handler is
     * attached in the two-argument constructor.
     */
    @ViewInject(id = R.id.rl_destination_voice_play)
    private RelativeLayout mDestinationVoicePlayRelativeLayout;
    @ViewInject(id = R.id.tv_voice_time_length)
    private TextView mDestinationVoicePlayTimeLengthTextView;
    /**
     * Cycles its frames while audio plays; child index 2 is the frame it rests on when nothing is
     * playing.
     */
    @ViewInject(id = R.id.viewflipper_destination_voice_play)
    private ViewFlipper mDestinationVoicePlayViewFlipper;
    @ViewInject(id = R.id.layout_from)
    private RelativeLayout mLayoutFrom;
    @ViewInject(id = R.id.layout_to)
    private RelativeLayout mLayoutTo;
    @ViewInject(id = R.id.img_address_to)
    private ImageView mEndIcon;
    public OrderAddressView(Context context) {
        super(context);
    }

    /**
     * The XML constructor resets the flipper to its resting frame and wires the tap handler, so it
     * relies on super having already filled the injected fields.
     */
    public OrderAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDestinationVoicePlayViewFlipper.stopFlipping();
        mDestinationVoicePlayViewFlipper.setDisplayedChild(2);
        mDestinationVoicePlayRelativeLayout.setOnClickListener(playListener);
    }

    public OrderAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int onInitLayoutResId() {
        return R.layout.main_order_fragment_address_layout;
    }

    private Order mOrderInfo;
    /* 播放语音的任务ID：-1 表示尚无播放任务存在；否则为正在播放的任务ID */
    private int mTaskId = -1;
    /**
     * With mInput 1 the destination text mToName is shown and the voice block hidden; any other
     * value, such as 0 or 2, hides the text and shows the voice block. An empty mFromName falls
     * back to the order_detail_unknown string, and empty extra info hides its line.
     */
    public void setOrder(Order info){
        mOrderInfo = info;
        if (info.mInput != 1){
        	mDestinationVoicePlayRelativeLayout.setVisibility(View.VISIBLE);
        	mTxtNameTo.setVisibility(View.GONE);
        }else{
        	mTxtNameTo.setText(mOrderInfo.mToName);
        	mTxtNameTo.setVisibility(View.VISIBLE);
        	mDestinationVoicePlayRelativeLayout.setVisibility(View.GONE);
        }
        
        mTxtNameFrom.setText(TextUtils.isEmpty(info.mFromName) ?
                getContext().getString(R.string.order_detail_unknown) : info.mFromName);
        mTxtExtaInfo.setText(info.mExtraInfo);
        mTxtExtaInfo.setVisibility(StringUtil.isEmpty(info.mExtraInfo)?View.GONE:View.VISIBLE);
    }
    /** 控制界面的夜间模式 */
    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            mTxtNameFrom.setTextColor(getResources().getColor(R.color.order_night_name));
            mTxtNameTo.setTextColor(getResources().getColor(R.color.order_night_name));
            mTxtExtaInfo.setTextColor(getResources().getColor(R.color.order_night_extra));
            mImgAddrFrom.setImageResource(R.drawable.main_announce_list_order_n_from);
            mImgAddrTo.setImageResource(R.drawable.main_announce_list_order_n_to);
            mDestinationVoicePlayRelativeLayout.setBackgroundResource(R.drawable.pick_voice_n_bkg_selector);
            // setCompoundDrawables draws nothing useful unless each drawable already has bounds,
            // so they are set to the intrinsic size first.
            Drawable drawableLeft = getResources().getDrawable(R.drawable.cut_icon001);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            Drawable drawableRight = getResources().getDrawable(R.drawable.cut_icon002);
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            mTxtExtaInfo.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        } else {
            mTxtNameFrom.setTextColor(getResources().getColor(R.color.order_day_name));
            mTxtNameTo.setTextColor(getResources().getColor(R.color.order_day_name));
            mTxtExtaInfo.setTextColor(getResources().getColor(R.color.order_day_extra));
            mImgAddrFrom.setImageResource(R.drawable.main_announce_list_order_from);
            mImgAddrTo.setImageResource(R.drawable.main_announce_list_order_to);
            mDestinationVoicePlayRelativeLayout.setBackgroundResource(R.drawable.pick_voice_bkg_selector);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.cut_icon01);
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
            Drawable drawableRight = getResources().getDrawable(R.drawable.cut_icon02);
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            mTxtExtaInfo.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        }
    }

    /**
     * Only acts when a play task id is held; mTaskId itself is cleared by onPlayComplete rather
     * than here.
     */
    public void stopPlay(){
        if(mTaskId >= 0 ){
            DDPlayer.getInstance(getContext()).stop(mTaskId);
        }
    }
    /**
     * Ignores taps until setOrder has run; while mTaskId is 0 or more, a tap stops the current
     * task instead of starting another.
     */
    private OnClickListener playListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mOrderInfo != null){
				if(mTaskId < 0){
					// mInput 0 means a recorded audio clip, looked up first in local storage by
					// order id.
					if(mOrderInfo.mInput == 0){
						// 获取本地的语音文件，立即播放
						String path = AppUtils.isExistByOid(mOrderInfo.mOrderId);
						if(TextUtils.isEmpty(path)){
							//请求本地语音文件为空，服务器请求该语音
							getVoice(mOrderInfo.mOrderId,mOrderInfo.mAudioUrl,getOrderVoiceListener);
						}else{
    						//请求本地语音文件不为空
    						ArrayList<PlayData> arr = new ArrayList<PlayData>();
    						// The cached file becomes a single-item play list; the id returned by
    						// manualPlay is kept so a second tap can stop it.
    						PlayData data = new PlayData(new File(path));
    						arr.add(data);
    						PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER, arr, mPlayStateListener);
    						mTaskId = DDPlayer.getInstance(getContext()).manualPlay(task);
						}
					}else{
						//播放TTS 语音
						ArrayList<PlayData> arr = new ArrayList<PlayData>();
						// Spoken text joins the play text and extra info with a space, for example
						// "Go to station" and "2 bags" give "Go to station 2 bags".
						String text;
						if(TextUtils.isEmpty(mOrderInfo.mExtraInfo)){
							 text = mOrderInfo.mPlayText;
						}else{
							text = mOrderInfo.mPlayText + " " + mOrderInfo.mExtraInfo;
						}
						PlayData data = new PlayData(text);
						arr.add(data);
						PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER, arr, mPlayStateListener);
						mTaskId = DDPlayer.getInstance(getContext()).manualPlay(task);
					}
				}else{
					//正在播放中， 再次点击后，停止播放
					DDPlayer.getInstance(getContext()).stop(mTaskId);
				}
			}
			
		}
	};
	/**
	 * onPlayComplete sets mTaskId back to -1, which is what lets the next tap start a fresh
	 * playback.
	 */
	private PlayTask.PlayStateListener mPlayStateListener = new PlayTask.PlayStateListener() {
		@Override
		public void onPlayStart(int taskId) {
			
			mDestinationVoicePlayViewFlipper.startFlipping();
		}
		
		@Override
		public void onPlayComplete(int taskId) {
			mTaskId = -1;
			mDestinationVoicePlayViewFlipper.stopFlipping();
			mDestinationVoicePlayViewFlipper.setDisplayedChild(2);
		}
	};

	/**
	 * Checks the local copy again and only requests the clip from the server, using the order id
	 * and audio url, when it is still missing.
	 */
	private void getVoice(String oid, String path, ResponseListener mListener) {
		String mPath = AppUtils.isExistByOid(oid);
		if (TextUtils.isEmpty(mPath)) {
			// 说明 该语音文件不存在 立即去服务器获取
			HttpRequest.doGetVoice(mListener, oid, path);
		}
	}
	
	/**
	 * Only the byte-array callback acts; the string and error callbacks do nothing, so after an
	 * error mTaskId stays -1 and another tap retries the download.
	 */
	private ResponseListener getOrderVoiceListener = new ResponseListener() {
		@Override
		public void onReceiveResponse(String oid, String sValue) {

		}

		// The downloaded bytes are played straight from memory as a single-item task.
		@Override
		public void onReceiveResponse(String oid, byte[] lValue) {
			// 立即播放下载的语音数据
			ArrayList<PlayData> arr = new ArrayList<PlayData>();
			PlayData data = new PlayData(lValue);
			arr.add(data);
			PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER, arr, mPlayStateListener);
			mTaskId = DDPlayer.getInstance(getContext()).manualPlay(task);
		}

		@Override
		public void onReceiveError(String oid, BaseResponse err) {

		}
	};

	/**
	 * Lets callers start or reset the flipper animation directly, using the same resting frame
	 * index 2 as onPlayComplete.
	 */
	public void startVoiceFlip() {
		mDestinationVoicePlayViewFlipper.startFlipping();
	}

	public void stopVoiceFlip() {
		mDestinationVoicePlayViewFlipper.stopFlipping();
		mDestinationVoicePlayViewFlipper.setDisplayedChild(2);
	}
}
