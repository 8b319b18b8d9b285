/*
 * Builds and plays voice prompts when an order changes state, and schedules follow-up reminders.
 * buildOrderVoiceText branches on the state. State 1 queues the grab message, sets notices for
 * reservation orders and posts a DriverLateTask. State 2 plays the arrival message at once and,
 * for fast-car orders, posts a PassengerLateTask after the free wait. State 3 plays the on-board
 * message, with the cached belt audio chosen by pickBeltVoice used in place of the belt text. Each
 * delayed task reloads the order from OrderDatabase when it runs and speaks only if the order is
 * still in the matching state.
 */
package com.garvidor.didi.gui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.lrucache.ImageDiskCache;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.receiver.NoticeReceiver;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.DeviceInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class OrderVoiceManager {
    private static OrderVoiceManager instance;

    /**
     * Set by pickBeltVoice. While it is null or not cached, state 3 speaks the belt text instead.
     */
    private String beltVoicePath;

    private OrderVoiceManager() {
        beltVoicePath = null;
    }

    public static synchronized OrderVoiceManager getInstance() {
        if (instance == null) {
            instance = new OrderVoiceManager();
        }
        return instance;
    }

    /**
     * Returns the text queued or played, or null for a null order or a state other than 1 to 3.
     * State 3 also returns null even though audio plays, because playMsg is set only in states 1
     * and 2.
     */
    public String buildOrderVoiceText(Order order) {
        if (order == null) {
            return null;
        }
        Context context = BaseApplication.getAppContext();

        StringBuilder voiceText = new StringBuilder();
        OrderState orderState = order.mOrderState;
        String playMsg = null;
        if (orderState.getState() == 1) {
            if (order.mIsStriveSucGotoGopick) {
                String striveText = order.mStriveSucTxt;
                voiceText.append(TextUtils.isEmpty(striveText) ? context.getString(R.string.grab_success) : striveText);

                if (order.mIsFastCar == 1) {
                    // The pickup delay is mExpectGopickTime seconds when positive, otherwise the
                    // server's nearby time. With mStartTime 1000 s and mExpectGopickTime 300 s,
                    // 1000000 + 300000 = 1300000 ms goes to getRelativeDateTime.
                    long time = ServerConfig.getInstance().getNearbyTime() * 1000;
                    long preTime = order.mExpectGopickTime > 0 ? order.mExpectGopickTime * 1000 : time;
                    String realTime = DateTimeFormatUtils.getRelativeDateTime(order.mStartTime * 1000 + preTime);

                    String event = context.getString(R.string.go_pick_someone_tts, realTime);
                    voiceText.append(" ").append(event);
                }

                if (order.mCarCallerContactInfo != null) {
                    voiceText.append(" ").append(context.getString(R.string.call_car_grab_suc_hint));
                }
            } else {
                String string = context.getString(R.string.grab_suc_in_gopick_hint);
                voiceText.append(string);
            }
            playMsg = voiceText.toString();

            PlayTaskManager.getInstance(context).enqueue(playMsg, PlayTask.TaskType.TASK_TYPE_ORDER);

            // For a reservation, beginTime is the start in seconds minus the server time offset.
            // diffVal picks one notice: at least 3600 s gives the hour-before notice, at least
            // 1800 s the half-hour one, at least 0 the at-start one, and a past start gets none.
            // For example, diffVal 2000 schedules the half-hour notice.
            if (order.mOrderType == 1) {
                // 预约单，时间单位为秒
                long beginTime = order.mStartTime - ServerConfig.getInstance().getTimeOffset();
                long diffVal = beginTime - TimeUtils2.nowSeconds();
                if (diffVal >= 3600) {
                    NoticeReceiver.scheduleNoticeHourBefore(order.mOrderId, beginTime * 1000);
                } else if (diffVal >= 1800) {
                    NoticeReceiver.scheduleNoticeHalfHourBefore(order.mOrderId, beginTime * 1000);
                } else if (diffVal >= 0) {
                    NoticeReceiver.scheduleNoticeAtStart(order.mOrderId, beginTime * 1000);
                }
                // The late check fires 15 minutes after the start. For a past start diffVal is
                // negative and the delay shrinks, so diffVal -600 gives -600000 + 900000 = 300000
                // ms.
                long delay = diffVal * 1000 + 15 * 60 * 1000;
                MainThreadHelper.postDelayed(new DriverLateTask(order.mOrderId), delay);
            } else if (order.mOrderType == 0) {
                // 实时单，快车单按预计接驾时间计时
                long delay;
                // A realtime fast-car order with an expected pickup time waits that many seconds;
                // other realtime orders wait 15 minutes. Order types other than 0 and 1 get no
                // late check.
                if (order.mIsFastCar == 1 && order.mExpectGopickTime > 0) {
                    delay = order.mExpectGopickTime * 1000;
                } else {
                    delay = 15 * 60 * 1000;
                }
                MainThreadHelper.postDelayed(new DriverLateTask(order.mOrderId), delay);
            }

        } else if (orderState.getState() == 2) {
            String reachText = context.getString(R.string.go_pick_nearby);
            voiceText.append(reachText);
            if (order.mCarCallerContactInfo != null) {
                String hint = context.getString(R.string.call_car_nearby_hint);
                voiceText.append(hint);
            }
            playMsg = voiceText.toString();

            // Skipped during a phone call, but the passenger-late task is still posted.
            if (!DeviceInfoUtil.isInCall()) {
                PlayTaskManager.getInstance(context).playNow(playMsg, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
            }

            if (order.mIsFastCar == 1) {
                // 快车单到达后，免费等待时间结束时提醒
                long waitTime = ServerConfig.getInstance().getOrderFreeWaitTime();
                long freeTime = order.mFreeTime;
                if (freeTime > waitTime) {
                    waitTime = freeTime;
                }
                MainThreadHelper.postDelayed(new PassengerLateTask(order.mOrderId), waitTime * 1000);
            }

        } else if (orderState.getState() == 3) {
            ArrayList<PlayData> playDatas = new ArrayList<PlayData>();
            String onboard = context.getString(R.string.go_pick_onboard_tts);
            voiceText.append(onboard);

            PlayData beltPlayData = null;
            // Belt audio is used only when a path has been picked and the disk cache holds it.
            // Otherwise the belt text is appended to the spoken message.
            if (!TextUtils.isEmpty(beltVoicePath) && ImageDiskCache.getInstance().isCached(beltVoicePath)) {
                String faceAudioCachePath = ImageDiskCache.getInstance().getCachePath(beltVoicePath);
                File faceAudio = new File(faceAudioCachePath);
                beltPlayData = new PlayData(faceAudio);
            } else {
                String belt = context.getString(R.string.go_pick_belt_tts);
                voiceText.append(belt);

            }

            if (order.mIsFastCar == 0 && order.mAssignType == 0) {
                // 非快车且非指派单时播报目的地提示
                String dest = context.getString(R.string.go_pick_onboard_destination_tts);
                voiceText.append(dest);
            }

            // The spoken text plays first and the cached audio file after it, both within one
            // task.
            PlayData playData = new PlayData(voiceText.toString());
            playDatas.add(playData);

            if (beltPlayData != null) {
                playDatas.add(beltPlayData);
            }

            PlayTask task = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_PUSH_MSG, playDatas, null);
            PlayTaskManager.getInstance(context).playNow(task);

        }

        return playMsg;
    }

    /**
     * Fast-car orders get their own get-off text. Nothing plays during a call, and no text is
     * returned.
     */
    public void playGetOffVoice(Order order) {
        Context context = BaseApplication.getAppContext();
        String getoffText = null;
        if (order.mIsFastCar == 1) {
            getoffText = context.getString(R.string.go_pick_getoff_fast_car);
        } else {
            getoffText = context.getString(R.string.go_pick_getoff);
        }
        if (!DeviceInfoUtil.isInCall()) {
            PlayTaskManager.getInstance(context).playNow(getoffText, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
        }
    }

    /**
     * Reads a "||"-separated list of audio paths from config setting_belt_voice/voice and picks
     * one at random, so "a||b" gives each entry an equal chance. It starts a download when the
     * chosen path is not cached, so a later state-3 prompt can play it.
     */
    public void pickBeltVoice() {
        String voicePathStr = AnalyticsManager.getInstance().getConfigValue("setting_belt_voice", "voice", "");
        if (!TextUtils.isEmpty(voicePathStr)) {
            String[] voicePaths = voicePathStr.split("\\|\\|");
            int count = voicePaths.length;
            if (count > 0) {
                Random r = new Random();
                beltVoicePath = voicePaths[r.nextInt(count)];

                ImageDiskCache cache = ImageDiskCache.getInstance();
                if (!cache.isCached(beltVoicePath)) {
                    cache.downloadImage(beltVoicePath);
                }
            }
        }
    }

    /**
     * Posted with a delay through MainThreadHelper. It reloads the order by id to see its current
     * state and speaks only if the order is still in state 1 and no call is active.
     */
    private class DriverLateTask implements Runnable {
        private String orderId = null;

        public DriverLateTask(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            Context context = BaseApplication.getAppContext();
            Order order = OrderDatabase.getInstance(context).getOrder(orderId);
            if (order != null) {
                if (order.mOrderState.getState() == 1 && !DeviceInfoUtil.isInCall()) {
                    // 司机超时仍未到达时提醒
                    String text = null;
                    if (order.mIsFastCar == 1) {
                        text = context.getString(R.string.driver_late_tts);
                    } else {
                        // For non-fast-car orders, the text depends on the local assign status
                        // read when the task runs, not on the order's own mAssignType.
                        if (OrderSettings.getInstance().getAssignStatusOrDefault() == 0) {
                            text = context.getString(R.string.change_order_state_tts);
                        } else {
                            text = context.getString(R.string.change_order_state_assign_tts);
                        }
                    }
                    PlayTaskManager.getInstance(context).enqueue(text, PlayTask.TaskType.TASK_TYPE_ORDER);
                }
            }
        }
    }

    /**
     * Speaks only for a fast-car order still in state 2 with no call active. It uses the navi task
     * type rather than the order type.
     */
    private class PassengerLateTask implements Runnable {
        private String orderId = null;

        public PassengerLateTask(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void run() {
            Context context = BaseApplication.getAppContext();
            Order order = OrderDatabase.getInstance(context).getOrder(orderId);
            if (order != null) {
                // The text starts empty, so every other case plays nothing.
                String text = "";
                if (order.mOrderState.getState() == 2) {
                    if (order.mIsFastCar == 1) {
                        text = context.getString(R.string.psg_late_tts);
                    }
                }
                if (!TextUtils.isEmpty(text) && !DeviceInfoUtil.isInCall()) {
                    PlayTaskManager.getInstance(context).enqueue(text, PlayTask.TaskType.TASK_TYPE_NAVI);
                }
            }
        }
    }
}
