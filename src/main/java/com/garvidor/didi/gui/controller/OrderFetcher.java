/*
 * Keeps a repeating five-minute job that asks the dispatch service for new orders through the push
 * channel, and runs it only while the driver is at work. startLoop sends a request at once and
 * arms the timer, onOrderComing only pushes the timer back, and stopLoop removes it. Each tick
 * re-arms itself before deciding whether to fetch, so the loop lasts until the driver leaves work
 * or loses phone or token. Every tick, whether it fetches or not, also asks
 * OrderSettingSyncManager to push any pending order setting.
 */
package com.garvidor.didi.gui.controller;

import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.manager.OrderSettingSyncManager;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;

public class OrderFetcher {
    private static OrderFetcher sInstance = null;

    public synchronized static OrderFetcher getInstance() {
        if (sInstance == null) {
            sInstance = new OrderFetcher();
        }

        return sInstance;
    }

    // 设置一个5分钟的循环。
    private Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            String phone = ImConfig.getInstance().getDriverPhone();
            String token = ImConfig.getInstance().getUserToken();
            // Without the at-work flag, phone and token the job is not re-posted, so the loop ends
            // here until startLoop runs again.
            if (AppState.mAtWork && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
                // Re-arming comes before the screen check, so a tick that skips the fetch still
                // keeps the loop alive.
                MainThreadHelper.postDelayed(fetchRunnable, 300 * 1000);
                RawActivity topActivity = RawActivity.getTopActivity();
                // 首页、非订单状态下、非设置中
                if ((topActivity instanceof MainActivity)
                        || (!AppState.mIsSetting
                        && TripOrderManager.getInstance().getOrderMode() == 0
                        && topActivity != null && topActivity.shouldListenToNewOrder())) {
                    // The fetch runs when MainActivity is on top, or when the driver is not in
                    // settings, has order mode 0 and the top activity wants new orders.
                    fetchOrder();
                    // 尝试更新一下所有的行程
                    TripOrderManager.getInstance().syncOrdersToServer();
                }
            }

            // 尝试同步接单设置到服务端
            OrderSettingSyncManager.getInstance().syncPendingSetting();
        }
    };

    public synchronized void startLoop() {
        boolean atWork = AppState.mAtWork;
        DriverLog.logPush("OrderFetcher startLoop start:" + atWork);
        if (atWork) {
            fetchOrder();
            // 重置五分钟的计时器
            MainThreadHelper.removeTask(fetchRunnable);
            MainThreadHelper.postDelayed(fetchRunnable, 300 * 1000);
        }
    }

    /**
     * Pushes the next fetch a full 300 * 1000 delay past the latest incoming order, without
     * checking at-work state and without fetching.
     */
    public synchronized void onOrderComing() {
        DriverLog.logPush("OrderFetcher orderComing");
        // 重置五分钟的计时器
        MainThreadHelper.removeTask(fetchRunnable);
        MainThreadHelper.postDelayed(fetchRunnable, 300 * 1000);
    }

    public synchronized void stopLoop() {
        DriverLog.logPush("OrderFetcher stopLoop");
        MainThreadHelper.removeTask(fetchRunnable);
    }

    private void fetchOrder() {
        DriverLog.logPush("OrderFetcher fetchOrder");
        // When the encoder returns null, nothing is sent and the timer is left as it was.
        byte[] content = DispatchMessageEncoder.buildDriverOrderGetReq();
        if (content != null) {
            int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
            PushManager.getInstance(BaseApplication.getAppContext()).sendMsg(msgType, content, null);
        }
    }

}
