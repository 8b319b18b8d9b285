/*
 * Watches GPS speeds pushed in by LocateManager and counts fixes at or above the server's maximum
 * speed. It counts only while the listen pattern is off, the assign status is 0 and no setting
 * screen is open. When the count reaches the server's times value and the configured number of
 * seconds has passed, it enables the listen pattern, speaks a TTS prompt, resets and broadcasts
 * action_fresh_order_setting_data. Either a later fast fix or the delayed changeOrderTask can make
 * the switch.
 */
package com.garvidor.didi.locate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.threading.MainThreadHelper;

public class OrderPatternAutoSwitcher {
    private static OrderPatternAutoSwitcher instance = null;
    /**
     * Counts fixes at or above the speed threshold since the last reset.
     */
    private int slowCount = 0;
    private long countStartTime;
    private long resetMarker = 0;
    /**
     * Runs slowDownTime after being posted and switches only if the count has reached getLocTimes
     * by then; with a setting screen open it just resets.
     */
    private Runnable changeOrderTask = new Runnable() {
        @Override
        public void run() {
            if (slowCount >= ServerConfig.getInstance().getLocTimes()) {
                // 运力关闭状态下, 自动打开运力监听
                if (!AppState.mIsSetting) {
                    OrderSettings.getInstance().enableListenPattern();
                    Context context = BaseApplication.getAppContext();
                    String ttsText = context.getString(R.string.auto_change_order_pattern_tts);
                    PlayTaskManager.getInstance(context).playNow(ttsText, PlayTask.TaskType.TASK_TYPE_ORDER);
                    reset();
                    Intent intent = new Intent("action_fresh_order_setting_data");
                    LocalBroadcastManager.getInstance(
                            BaseApplication.getAppContext()).sendBroadcast(intent);
                } else {
                    reset();
                }
            }
        }
    };

    public static synchronized OrderPatternAutoSwitcher getInstance() {
        if (instance == null) {
            instance = new OrderPatternAutoSwitcher();
        }

        return instance;
    }

    public void onSpeedUpdate(double speed) {
        if (AppState.mIsSetting) {
            reset();
            return;
        }
        // Scaled by 3.6 before comparing with the threshold, so 10 becomes 36.
        speed *= 3.6f;
        // 算法参数, 持续时间
        int slowDownTime = ServerConfig.getInstance().getMinSpeedTime() * 1000;
        // 在运力关闭状态下，进行自动切换运力
        int isAutoOpen = OrderSettings.getInstance().isListenPattern() ? 1 : 0;
        // Already on: returns without resetting, so the count and any pending task stay as they
        // are.
        if (isAutoOpen == 1) {
            return;
        }
        int assignStatus = OrderSettings.getInstance().getAssignStatusOrDefault();
        if (assignStatus != 0) {
            return;
        }

        double speedThreshold = ServerConfig.getInstance().getSpeedMax();
        // Example: getLocTimes 3 and getMinSpeedTime 30 give slowDownTime 30000 ms. The first fast
        // fix records the start and posts the task; a fast fix that arrives with the count at 3 or
        // more, over 30 s after the start, switches inline.
        if (speed >= speedThreshold) {
            // 车速大于阈值
            if (slowCount == 0) {
                // 如果是第一下触发, 记录开始时间
                countStartTime = TimeUtils2.nowMillis();
                MainThreadHelper.postDelayed(changeOrderTask, slowDownTime);
            } else if (slowCount >= ServerConfig.getInstance().getLocTimes()) {
                // 超过设定的触发次数, 且持续时间超过设定时间
                if (TimeUtils2.nowMillis() - countStartTime > slowDownTime) {
                    // 运力开关关闭
                    if (AppState.mIsSetting) {
                        // 正在打开运力设置界面, 直接重置算法
                        reset();
                        return;
                    }

                    // 自动打开运力
                    OrderSettings.getInstance().enableListenPattern();
                    Context context = BaseApplication.getAppContext();
                    String ttsText = context.getString(R.string.auto_change_order_pattern_tts);
                    PlayTaskManager.getInstance(context).playNow(ttsText, PlayTask.TaskType.TASK_TYPE_ORDER);
                    reset();
                    Intent intent = new Intent("action_fresh_order_setting_data");
                    LocalBroadcastManager.getInstance(
                            BaseApplication.getAppContext()).sendBroadcast(intent);
                }
            }

            slowCount++;
        } else {
            // 车速小于阈值
            reset();
            // After reset zeroes the count, the task is scheduled afresh, so it acts only if
            // enough fast fixes follow within slowDownTime.
            MainThreadHelper.removeTask(changeOrderTask);
            MainThreadHelper.postDelayed(changeOrderTask, slowDownTime);
        }
    }

    /**
     * Also cancels any pending changeOrderTask.
     */
    public void reset() {
        MainThreadHelper.removeTask(changeOrderTask);
        slowCount = 0;
        countStartTime = 0;
        resetMarker = 0;
    }
}
