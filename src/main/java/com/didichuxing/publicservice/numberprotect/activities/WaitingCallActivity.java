/*
 * Screen shown while an outgoing protected-number call is being placed. It plays a ripple
 * animation and shows up to three notes taken from the manager's config. Its handler is registered
 * with NumberProtectManager; message 4 on that handler sends message 2 to CallAPIImpl's handler
 * and closes the screen. Tapping the hold-on image or pressing back sends message 3 to that
 * handler, but only the image tap also finishes the activity. A timer posts message 0 from
 * onResume, and onDestroy cancels it.
 */
package com.didichuxing.publicservice.numberprotect.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.view.RippleView;
import com.didichuxing.publicservice.numberprotect.callbacks.CallAPIImpl;
import com.didichuxing.publicservice.numberprotect.manager.NumberProtectManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待呼出页面
 */
public class WaitingCallActivity extends Activity {
    /**刷新waiting动画消息*/
    public  static final int PLAY_TUNARIPPLE_ANIMATION = 0;
    /**关闭显示接通消息*/
    public  static final int MSG_CLOSE_WAITING_CALL_ACTIVITY = 4;

    private ImageView img_hold_on;
    private RippleView mRippleImg;
    private  static int  count = 1;
    /**
     * Cancelled in onDestroy; a cancelled Timer cannot be scheduled again.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
        setContentView(R.layout.activity_waiting_call);
        TextView txt_wat_answer = (TextView) findViewById(R.id.txt_be_prepared_answer);
        TextView txt_sub_title = (TextView) findViewById(R.id.text_meet_drive_line);
        TextView txt_connectting = (TextView) findViewById(R.id.txt_connecting);
        mRippleImg = (RippleView) findViewById(R.id.ns_voip_calling_ripple);
        if (mRippleImg != null){
            mRippleImg.setColor(R.color.ns_orange);
            mRippleImg.playAnimation();
        }

        // A note replaces the layout's default text only when the config gives a non-empty string.
        // With no config, all three defaults stay.
        if (NumberProtectManager.getManager().getConfig() != null){
            if (!TextUtils.isEmpty(NumberProtectManager.getManager().getConfig().waitCallBackNote)){
                txt_wat_answer.setText(NumberProtectManager.getManager().getConfig().waitCallBackNote);
            }
            if (!TextUtils.isEmpty(NumberProtectManager.getManager().getConfig().waitCallBackNote2)){
                txt_sub_title.setText(NumberProtectManager.getManager().getConfig().waitCallBackNote2);
            }
            if (!TextUtils.isEmpty(NumberProtectManager.getManager().getConfig().waitCallBackNote3)){
                txt_connectting.setText(NumberProtectManager.getManager().getConfig().waitCallBackNote3);
            }
        }
        img_hold_on = (ImageView) findViewById(R.id.img_hold_on);
        img_hold_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallAPIImpl.mHandler.sendEmptyMessage(3);
                finish();
            }
        });
        // Hands this activity's handler to the manager; the close message 4 is handled in
        // handleMessage below.
        NumberProtectManager.getManager().setHandler(handler);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the back key without calling finish, so the screen stays open
        // after message 3 is sent.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //拦截返回键
            CallAPIImpl.mHandler.sendEmptyMessage(3);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The task fires at once and then every 3600 ms on the timer's own thread. The handler
        // carries each tick to its looper, where PLAY_TUNARIPPLE_ANIMATION takes no action.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(PLAY_TUNARIPPLE_ANIMATION);
            }
        }, 0, 3600);

    }
    /**
     * Created with the no-argument constructor while the activity is being built, so it binds to
     * the main thread's looper and its messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_TUNARIPPLE_ANIMATION:
                    break;

                case MSG_CLOSE_WAITING_CALL_ACTIVITY:
                    // Message 2 reaches CallAPIImpl before this screen finishes.
                    CallAPIImpl.mHandler.sendEmptyMessage(2);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic ticks so no more messages are posted to a destroyed activity's
        // handler.
        timer.cancel();
        mRippleImg.stopAnimation();
    }
}
