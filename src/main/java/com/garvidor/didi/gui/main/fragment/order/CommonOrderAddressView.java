/*
 * Shows an order's pickup name, destination (as text or as a tap-to-play voice button) and extra
 * info, and plays the order's destination audio. A tap on the voice button either stops the
 * running task or starts playback, from the cached MP3 file when one exists or from bytes fetched
 * over the network. mTaskId holds the state shared by the click handler, the network callback and
 * the play-state listener: -1 when idle, otherwise the id returned by PlayManager. The ViewFlipper
 * animates while a task plays and rests on child 2 when idle.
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

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.NetCallback;
import com.garvidor.didi.net.NetRequests;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayManager;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class CommonOrderAddressView extends RelativeLayout {
    private TextView mTxtNameFrom;
    private TextView mTxtNameTo;
    private ImageView mEndIcon;
    private TextView mTxtExtaInfo;
    private RelativeLayout mLayoutFrom;
    private RelativeLayout mLayoutTo;
    private ImageView mImgAddrFrom;
    private ImageView mImgAddrTo;
    private RelativeLayout mDestinationVoicePlayRelativeLayout;
    private ViewFlipper mDestinationVoicePlayViewFlipper;
    private TextView mDestinationVoicePlayTimeLengthTextView;
    /**
     * Id of the running play task, or -1 when nothing plays; only onStop puts it back to -1.
     */
    private int mTaskId = -1;
    private Order mOrderInfo;

    /**
     * Toggles playback: a negative mTaskId starts a task, any other value stops the current one,
     * so two taps in a row start and then stop.
     */
    private View.OnClickListener playListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing can play before setOrder has supplied an order.
            if (null == mOrderInfo) {
                return;
            }
            //进入播放状态
            if (mTaskId < 0) {
                //判断是否为到达目的地语音
                if (0 == (mOrderInfo.mInput)) {
                    // A non-empty path means the audio is cached on disk and can be played without
                    // a network request.
                    String path = DeviceInfoUtil.getCachedMp3Path(mOrderInfo.mOrderId);
                    if (TextUtils.isEmpty(path)) {
                        // The network reply arrives in getOrderVoiceListener, which starts the
                        // task there; until then mTaskId stays -1, so another tap sends another
                        // request.
                        getVoice(mOrderInfo.mOrderId, mOrderInfo.mAudioUrl, getOrderVoiceListener);
                    } else {
                        ArrayList<PlayData> datas = new ArrayList<PlayData>();
                        datas.add(new PlayData(new File(path)));
                        PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER,
                                datas, mPlayStateListener);
                        // Storing the id here is what makes the next tap take the stop branch.
                        mTaskId = PlayManager.getInstance(getContext()).addTask(task);
                    }
                }
            } else {
                //进入停止状态
                PlayManager.getInstance(getContext()).stopTask(mTaskId);
            }
        }
    };

    private PlayTask.PlayStateListener mPlayStateListener = new PlayTask.PlayStateListener() {
        @Override
        public void onStart(int taskId) {
            // Animates the voice icon for as long as the task plays.
            mDestinationVoicePlayViewFlipper.startFlipping();

        }

        @Override
        public void onStop(int taskId) {
            // Resetting to -1 lets the next tap start playback again, whether the audio ended or
            // stopTask was called.
            mTaskId = -1;
            mDestinationVoicePlayViewFlipper.stopFlipping();
            mDestinationVoicePlayViewFlipper.setDisplayedChild(2);
        }
    };
    /**
     * Both error callbacks leave mTaskId at -1, so a failed download leaves the view idle and the
     * user can tap again.
     */
    private NetCallback getOrderVoiceListener = new NetCallback() {
        @Override
        public void onError(String msg, BaseResponse response) {
        }

        @Override
        public void onError(String msg, String errorMsg) {
        }

        @Override
        public void onSuccess(String msg, byte[] resp) {
            ArrayList<PlayData> datas = new ArrayList<PlayData>();
            // Plays the downloaded bytes from memory instead of a file.
            datas.add(new PlayData(resp));
            PlayTask task = new PlayTask(getContext(), PlayTask.TaskType.TASK_TYPE_ORDER, datas,
                    mPlayStateListener);
            mTaskId = PlayManager.getInstance(getContext()).addTask(task);
        }
    };

    public CommonOrderAddressView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only this constructor sets the idle flipper frame and wires the tap handler; the other two
     * just inflate, so the voice button does not respond when they are used.
     */
    public CommonOrderAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
        mDestinationVoicePlayViewFlipper.stopFlipping();
        mDestinationVoicePlayViewFlipper.setDisplayedChild(2);
        mDestinationVoicePlayRelativeLayout.setOnClickListener(playListener);
    }

    public CommonOrderAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * For a single order, the voice button shows for any mInput other than 1 and hides the
     * destination text; mIsHideDestination only matters when mInput is 1.
     */
    public void setOrder(Order order) {
        mOrderInfo = order;
        if (1 != mOrderInfo.mInput) {
            mDestinationVoicePlayRelativeLayout.setVisibility(VISIBLE);
            mTxtNameTo.setVisibility(GONE);
        } else {
            if (mOrderInfo.mIsHideDestination == 1) {
                mTxtNameTo.setVisibility(View.GONE);
            } else {
                mTxtNameTo.setText(mOrderInfo.mToName);
                mTxtNameTo.setVisibility(View.VISIBLE);
            }
            mDestinationVoicePlayRelativeLayout.setVisibility(GONE);
        }
        // An empty pickup name falls back to the localized "unknown" string.
        mTxtNameFrom.setText(TextUtils
                .isEmpty(order.mFromName) ? getContext()
                .getString(R.string.order_detail_unknown)
                : order.mFromName);
        mTxtExtaInfo.setText(order.mExtraInfo);
        // Extra info is hidden when blank, so an empty label takes no space.
        mTxtExtaInfo.setVisibility(StringUtil.isBlank(order.mExtraInfo) ? GONE : VISIBLE);
    }

    /**
     * Uses only the first order of the trip, so mOrders must hold at least one entry. Unlike the
     * single-order overload, a hidden destination here wins over mInput and also hides the end
     * icon.
     */
    public void setOrder(TripOrder order) {
        mOrderInfo = order.mOrders.get(0);
        if(mOrderInfo.mIsHideDestination == 1){
            mDestinationVoicePlayRelativeLayout.setVisibility(GONE);
            mTxtNameTo.setVisibility(View.GONE);
            mEndIcon.setVisibility(GONE);
        } else {
            if (1 != (mOrderInfo.mInput)) {
                mDestinationVoicePlayRelativeLayout.setVisibility(VISIBLE);
                mTxtNameTo.setVisibility(View.GONE);
                mEndIcon.setVisibility(VISIBLE);
            } else {
                mTxtNameTo.setText(mOrderInfo.mToName);
                mTxtNameTo.setVisibility(View.VISIBLE);
                mDestinationVoicePlayRelativeLayout.setVisibility(GONE);
                mEndIcon.setVisibility(VISIBLE);
            }
        }
        mTxtNameFrom.setText(TextUtils.isEmpty(mOrderInfo.mFromName) ?
                getContext().getString(R.string.order_detail_unknown) : mOrderInfo.mFromName);
        mTxtExtaInfo.setText(mOrderInfo.mExtraInfo);
        mTxtExtaInfo.setVisibility(StringUtil.isBlank(mOrderInfo.mExtraInfo) ? GONE : VISIBLE);
    }

    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            mTxtNameFrom.setTextColor(getResources().getColor(R.color.order_night_name));
            mTxtNameTo.setTextColor(getResources().getColor(R.color.order_night_name));
            mTxtExtaInfo.setTextColor(getResources().getColor(R.color.order_night_extra));
            mImgAddrFrom.setImageResource(R.drawable.main_announce_list_order_n_from);
            mImgAddrTo.setImageResource(R.drawable.main_announce_list_order_n_to);
            mDestinationVoicePlayRelativeLayout.setBackgroundResource(
                    R.drawable.pick_voice_n_bkg_selector);

            // setCompoundDrawables draws using each drawable's own bounds, so the bounds are set
            // to intrinsic size first or the icons would not appear.
            Drawable left = getResources().getDrawable(R.drawable.cut_icon001);
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            Drawable right = getResources().getDrawable(R.drawable.cut_icon002);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            mTxtExtaInfo.setCompoundDrawables(left, null, right, null);

            // Child 0 is the root of the inflated layout, whose background also switches with the
            // mode.
            getChildAt(0).setBackgroundResource(R.drawable.main_order_foot_night_cover);
        } else {
            mTxtNameFrom.setTextColor(getResources().getColor(R.color.order_day_name));
            mTxtNameTo.setTextColor(getResources().getColor(R.color.order_day_name));
            mTxtExtaInfo.setTextColor(getResources().getColor(R.color.order_day_extra));
            mImgAddrFrom.setImageResource(R.drawable.main_announce_list_order_from);
            mImgAddrTo.setImageResource(R.drawable.main_announce_list_order_to);
            mDestinationVoicePlayRelativeLayout.setBackgroundResource(
                    R.drawable.pick_voice_bkg_selector);

            Drawable left = getResources().getDrawable(R.drawable.cut_icon01);
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            Drawable right = getResources().getDrawable(R.drawable.cut_icon02);
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            mTxtExtaInfo.setCompoundDrawables(left, null, right, null);

            getChildAt(0).setBackgroundResource(R.drawable.main_order_foot_cover);
        }
    }

    /**
     * Lets the owner stop audio, for example when the view leaves the screen; mTaskId is cleared
     * later through onStop, not here.
     */
    public void stopPlay() {
        if (mTaskId >= 0) {
            PlayManager.getInstance(getContext()).stopTask(mTaskId);
        }
    }

    /**
     * 获取语音
     * @param url  语音链接
     */
    private void getVoice(String orderId, String url, NetCallback netCallback) {
        // Checks the cache again so a request is sent only when no local MP3 exists for this order
        // id.
        String file = DeviceInfoUtil.getCachedMp3Path(orderId);
        if (TextUtils.isEmpty(file)) {
            NetRequests.getOrderVoice(netCallback, orderId, url);
        }
    }

    /**
     * Lets outside code drive the same animation the play listener uses.
     */
    public void startVoiceFlip() {
        mDestinationVoicePlayViewFlipper.startFlipping();
    }

    public void stopVoiceFlip() {
        mDestinationVoicePlayViewFlipper.stopFlipping();
        // Child 2 is the idle frame, matching what onStop shows.
        mDestinationVoicePlayViewFlipper.setDisplayedChild(2);
    }

    private void initView(){
        // Inflates with this view as parent, so the layout's views become children and
        // findViewById can find them.
        inflate(getContext(), R.layout.common_order_address_view, this);

        mTxtNameFrom = (TextView) findViewById(R.id.txt_name_from);
        mTxtNameTo = (TextView) findViewById(R.id.txt_name_to);
        // mEndIcon and mImgAddrTo are looked up by the same id, so both point at one ImageView.
        mEndIcon = (ImageView) findViewById(R.id.img_address_to);
        mTxtExtaInfo = (TextView) findViewById(R.id.txt_extinfo);
        mLayoutFrom = (RelativeLayout) findViewById(R.id.llt_from);
        mLayoutTo = (RelativeLayout) findViewById(R.id.llt_to);
        mImgAddrFrom = (ImageView) findViewById(R.id.img_address_from);
        mImgAddrTo = (ImageView) findViewById(R.id.img_address_to);
        mDestinationVoicePlayRelativeLayout = (RelativeLayout) findViewById(R.id.rl_destination_voice_play);
        mDestinationVoicePlayViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_destination_voice_play);
        mDestinationVoicePlayTimeLengthTextView = (TextView) findViewById(R.id.tv_voice_time_length);
    }
}
