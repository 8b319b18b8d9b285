/*
 * Runs a listen-order self check. Tapping the button sends one request per non-push check through
 * PushManager, all stamped with the same start time, and waits up to 30 seconds. Replies arrive as
 * local broadcasts that resultReceiver decodes and matches to rows by type and start time, and the
 * push row is marked normal as soon as any other reply matches. When every row has a result, or
 * the timeout marks the rest as failed, the button is re-enabled for another round. The receiver
 * lives from onCreate to onDestroy.
 */
package com.garvidor.didi.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.adapter.ListenOrderExceptionAdapter;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.model.DetectListenOrderException;
import com.garvidor.didi.protobuf.BinaryMsg;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.ListenOrderExceptionType;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.protobuf.PushMessageParser;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.ui.ListViewForScroll;
import com.garvidor.didi.ui.TitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetectListenOrderExceptionActivity extends RawActivity {

    /** 检测异常项*/
    public class ListenOrderItem {

        /** 异常类型*/
        public int type;

        /** 异常名称*/
        public String text;

        /** 检测开始时间*/
        public long startTime;

        /** 异常检测项是否完成*/
        public boolean done = false;

        /** 异常检测结果*/
        public DetectListenOrderException result;
    }

    private TitleView titleView;
    private TextView hintText;
    private Button detectButton;
    private ListViewForScroll listView;

    private ImageView animateIcon;
    private ImageView backgroundIcon;
    private Animation rotateAnimation;

    private ListenOrderExceptionAdapter adapter;

    /**
     * Shared with the adapter, which renders this same list; item fields are changed in place and
     * shown after notifyDataSetChanged.
     */
    private List<ListenOrderItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_listen_order_exception);

        items = new ArrayList<>();

        initViews();
        buildItems();

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.main_control_panel_listening_btn_rotation);

        adapter = new ListenOrderExceptionAdapter(this, items);
        listView.setAdapter(adapter);

        // 注册返回结果监听
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        // Replies come back on this local broadcast action, and the receiver stays registered for
        // the activity's whole life.
        IntentFilter intentFilter = new IntentFilter("msg_action_detect_listen_order_exception");
        broadcastManager.registerReceiver(resultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).unregisterReceiver(resultReceiver);
    }

    /***************** 初始化部分 *************************/
    /**
     * 初始化界面
     */
    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title);
        hintText = (TextView) findViewById(R.id.tv_hint);
        detectButton = (Button) findViewById(R.id.btn_detect);
        listView = (ListViewForScroll) findViewById(R.id.lv_detect);

        animateIcon = (ImageView) findViewById(R.id.iv_detect_btn_animate);
        backgroundIcon = (ImageView) findViewById(R.id.iv_detect_btn_bkg);

        titleView.setTitle(getString(R.string.detect_listen_order_title), closeListener);
        detectButton.setOnClickListener(detectClickListener);
    }

    /**
     * 构造检测异常项
     */
    private void buildItems() {
        // Fixed row order: push, location, account, then listen-mode setting. The push row's type
        // is the one that the detect, receive and timeout code single out.
        items.clear();

        ListenOrderItem item;

        item = new ListenOrderItem();
        item.type = ListenOrderExceptionType.kExceptionPush.getValue();
        item.text = getString(R.string.detect_listen_order_push);
        items.add(item);

        item = new ListenOrderItem();
        item.type = ListenOrderExceptionType.kExceptionLocation.getValue();
        item.text = getString(R.string.detect_listen_order_location);
        items.add(item);

        item = new ListenOrderItem();
        item.type = ListenOrderExceptionType.kExceptionAccount.getValue();
        item.text = getString(R.string.detect_listen_order_account);
        items.add(item);

        item = new ListenOrderItem();
        item.type = ListenOrderExceptionType.kExceptionListenModeSet.getValue();
        item.text = getString(R.string.detect_listen_order_set);
        items.add(item);
    }

    /**
     * Clearing done, result and startTime lets replies from a new round match again, while old
     * replies carrying the previous startTime no longer match.
     */
    private void resetItems() {
        for (ListenOrderItem item : items) {
            item.done = false;
            item.result = null;
            item.startTime = 0;
        }
    }

    /***************** 发送请求，返回结果部分，无数据监测项恢复部分 *************************/
    /**
     * 发送请求
     */
    private void sendDetectRequest(int type, long startTime) {
        // The encoder may return null; then nothing is sent, and that row can only finish through
        // the timeout.
        byte[] request = DispatchMessageEncoder.encodeDetectListenOrderException(type, startTime);
        if (request != null) {
            // Sent as a no-response dispatch request with a null callback, so the answer arrives
            // only through resultReceiver.
            int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
            PushManager.getInstance(BaseApplication.getAppContext())
                    .sendMsg(msgType, request, null);
        }
    }

    /**
     * 返回结果接收处理
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            byte[] extra = intent.getByteArrayExtra("msg_extra_protobuf_bytes");
            BinaryMsg backMsg = null;
            if (extra != null) {
                try {
                    backMsg = BinaryMsg.ADAPTER.decode(extra);
                } catch (IOException e) {
                    e.printStackTrace();
                    DriverLog.logException(e);
                }
            }

            DetectListenOrderException result = PushMessageParser.
                    parseDetectListenOrder(backMsg);

            boolean isHit = false;
            for (ListenOrderItem item : items) {
                // A reply fills the first waiting row whose startTime equals the reply id and
                // whose type matches. For a round started at time T, a reply with id T and the
                // location type fills the location row. A reply with an earlier round's id, or for
                // a row the timeout already closed, is dropped.
                if (!item.done && item.result == null &&
                        item.startTime == result.id && item.type == result.type) {
                    item.result = result;
                    isHit = true;
                    break;
                }
            }

            // Unmatched replies leave the list and the button untouched.
            if (!isHit) {
                return;
            }

            // 检测所有项是否都完成,非push异常检测完成后，则push异常也就完成了
            boolean allDone = true;
            for (ListenOrderItem item : items) {

                // The push row never gets a request, so the first matched reply of the round gives
                // it a normal result; its done flag stays false.
                if (item.type == ListenOrderExceptionType.kExceptionPush.getValue()
                        && item.result == null) {
                    DetectListenOrderException tempResult = new DetectListenOrderException();
                    tempResult.isOk = true;
                    tempResult.text = getString(R.string.detect_listen_order_push_normal);
                    item.result = tempResult;
                }

                // The round is complete once every row has a result, the push row included.
                if (item.result == null) {
                    allDone = false;
                }
            }

            adapter.notifyDataSetChanged();

            // Completion does not cancel timeoutRunnable. When it fires later, every row already
            // has a result, so it only reapplies this same finished state.
            if (allDone) {
                detectButton.setEnabled(true);
                detectButton.setText(R.string.detect_listen_order_btn_text3);
                detectButton.setBackgroundResource(R.drawable.detect_redetect_btn_bkg);

                backgroundIcon.setBackgroundResource(R.drawable.detect_redetect_iv_bkg);
                backgroundIcon.setVisibility(View.VISIBLE);
                stopAnimation();
                animateIcon.setVisibility(View.GONE);

                hintText.setText(R.string.detect_listen_order_hint3);
            }
        }
    };

    /**
     * 超时未完成的项标记为异常，恢复按钮可点击
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {

            for (ListenOrderItem item : items) {
                // Rows still without a result after 30 seconds are marked done and given the
                // exception text, so the receiver's done check ignores late replies for them.
                if (item.result == null) {
                    item.done = true;
                    DetectListenOrderException tempResult = new DetectListenOrderException();
                    tempResult.isOk = false;
                    tempResult.text = getString(R.string.detect_listen_order_push_exception);
                    item.result = tempResult;
                }
            }

            adapter.notifyDataSetChanged();

            // The button, icons and hint end in the same state as a completed round, so another
            // check can start.
            detectButton.setEnabled(true);
            detectButton.setText(R.string.detect_listen_order_btn_text3);
            detectButton.setBackgroundResource(R.drawable.detect_redetect_btn_bkg);

            backgroundIcon.setBackgroundResource(R.drawable.detect_redetect_iv_bkg);
            backgroundIcon.setVisibility(View.VISIBLE);
            stopAnimation();
            animateIcon.setVisibility(View.GONE);

            hintText.setText(R.string.detect_listen_order_hint3);
        }
    };

    /***************** 点击监听，动画启动关闭部分 *************************/
    /**
     * 发送异常检测
     */
    private View.OnClickListener detectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 列表项置未完成，重置检测结果
            resetItems();

            // 异常项同时发送，同一标记
            long startTime = TimeUtils2.nowMillis();

            // Every row gets the shared startTime, the push row too, though only the other three
            // rows are sent.
            for (ListenOrderItem item : items) {
                // push异常返回即认为可用
                if (item.type != ListenOrderExceptionType.kExceptionPush.getValue()) {
                    sendDetectRequest(item.type, startTime);
                }

                item.startTime = startTime;
            }

            // 30秒超时
            detectButton.removeCallbacks(timeoutRunnable);
            // Removing any pending timeout first keeps one timer per round, so restarting the
            // check restarts the full 30,000 ms window.
            detectButton.postDelayed(timeoutRunnable, 30 * 1000);

            adapter.notifyDataSetChanged();

            // 按钮不可点击
            detectButton.setEnabled(false);
            // The button stays disabled until the receiver sees every row done or the timeout
            // fires, which keeps rounds from overlapping.
            backgroundIcon.setVisibility(View.INVISIBLE);
            animateIcon.setVisibility(View.VISIBLE);
            startAnimation();

            detectButton.setText(R.string.detect_listen_order_btn_text2);
            hintText.setText(R.string.detect_listen_order_hint2);
        }
    };

    /**
     * 关闭当前界面
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DetectListenOrderExceptionActivity.this.finish();
        }
    };

    /**
     * 检测按钮动画开启
     */
    private void startAnimation() {
        animateIcon.startAnimation(rotateAnimation);
    }

    /**
     * 检测按钮动画关闭
     */
    private void stopAnimation() {
        // clearAnimation detaches the rotation from the icon, and cancel stops the shared
        // Animation object that startAnimation reuses in the next round.
        animateIcon.clearAnimation();
        rotateAnimation.cancel();
    }
}
