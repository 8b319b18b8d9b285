/*
 * Runs the countdown and audio announcement for one offered order, and ends it by timeout, by an
 * explicit finish or with a grab result. startTicking sets the first-phase count, fires the first
 * tick at once and queues an audio playlist. Each tick reports the remaining count to the
 * listener, decrements it and schedules the next tick a second later; when the first phase runs
 * out, a grab phase starts with its own count. The listen pattern and assign status choose which
 * tick callback and counts apply. Timer, playback and network callbacks share the counters and
 * flags; callbackLock guards the listener and stateLock guards the audio-wait state.
 */
package com.garvidor.didi.model;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OrderLifeCycle;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.DebugSettings;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.helper.OrderHelper;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.player.PlayData;
import com.garvidor.didi.player.PlayState;
import com.garvidor.didi.player.PlayTask;
import com.garvidor.didi.player.PlayTaskManager;
import com.garvidor.didi.protobuf.DispatchMessageEncoder;
import com.garvidor.didi.protobuf.MsgType;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.DelayTimer;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class OrderStriveSession {
    /**
     * Supplies the phase counts (mWaitRob and mStriveTime, or their 4Look variants), the publish
     * id for lifecycle records, and the start time used as the notification id.
     */
    private final TripOrder tripOrder;
    private final DelayTimer tickTimer;
    private StriveListener listener;
    /**
     * Guards every read and write of listener. Listener callbacks run while it is held, so a slow
     * callback delays ticks and finishes.
     */
    private ReentrantLock callbackLock = new ReentrantLock();

    /**
     * Set when the first countdown runs out and never cleared. It decides which tick method the
     * listener receives and, through canStrive, when a grab may be sent.
     */
    private boolean secondPhase = false;
    /**
     * Copied from secondPhase before the phase switch, so it is false through the first phase and
     * on the switching tick, and true from the next tick on. finishWithResult refuses to act while
     * it is false.
     */
    private boolean tickPending = false;
    /**
     * While set, finishOrder and finishByTimeout return without effect, and applyStriveResult acts
     * only in this state.
     */
    private volatile boolean suspended = false;
    private volatile boolean finished = false;
    private volatile boolean everSuspended = false;
    private volatile boolean audioPlaying = false;
    /**
     * The latest grab result. If one is present on the single check tick of the grab phase, that
     * tick ends the session with it.
     */
    private volatile StriveOrderResult strivedResult = null;
    private byte[] audioBytes = null;
    /**
     * Stays -1 until startTicking enqueues the playlist. Audio responses that arrive before then
     * are ignored, and stopPlayback only removes an enqueued task.
     */
    private int playTaskId = -1;
    private int remainingTicks = 0;
    /**
     * Used by the quick callback only. Set at the phase switch when the order input is not 1 and
     * no audio is playing; it holds the grab countdown until playback starts or the 20 s timeout
     * fires.
     */
    private boolean pendingLook = false;
    private ReentrantLock stateLock = new ReentrantLock();

    private boolean sendFlag = false;
    private volatile boolean striving = false;
    private boolean dispatchNotified = false;
    /**
     * Set by startTicking; isExpired counts 90 s from this time.
     */
    private long startTime = 0;

    private DelayTimer.TimeoutListener normalTickCallback = new DelayTimer.TimeoutListener() {
        @Override
        public void onTimeout() {
            DriverLog.logDebug("TimerTick", "mTickCallback mTickCount:" + remainingTicks);
            if (remainingTicks > 0) {
                callbackLock.lock();
                if (listener != null) {
                    if (!secondPhase) {
                        listener.onFirstPhaseTick(remainingTicks);
                    } else {
                        listener.onSecondPhaseTick(remainingTicks);
                    }
                }
                callbackLock.unlock();
            }

            // The result is checked on one tick only. With mStriveTime 5, the switching tick sets
            // the count to 5. The next tick reports 5 and drops to 4 with tickPending now true.
            // The tick after that reports 4 and, if a result is waiting, ends here without
            // scheduling another tick.
            if (tickPending && remainingTicks == (tripOrder.mStriveTime - 1)) {
                boolean handled = false;
                if (strivedResult != null) { // 抢单结果已经到达
                    handled = finishWithResult(strivedResult);
                }
                if (handled) {
                    return;
                }
            }

            remainingTicks--;
            tickPending = secondPhase ? true : false;

            // With mWaitRob 3, the first phase reports 3, 2 and 1; the tick that reaches 0 starts
            // the grab phase at mStriveTime.
            if (remainingTicks <= 0 && !secondPhase) {
                secondPhase = true;
                remainingTicks = tripOrder.mStriveTime;
            }

            // The grab phase runs past zero: the tick at 0 reports nothing, drops the count to -1
            // and ends the session by timeout.
            if (remainingTicks >= 0) {
                tickTimer.schedule(1000);
            } else {
                finishByTimeout();
            }
        }
    };

    private DelayTimer.TimeoutListener quickTickCallback = new DelayTimer.TimeoutListener() {
        @Override
        public void onTimeout() {
            DriverLog.logDebug("TimerTick", "mQuickTickCallback mTickCount:" + remainingTicks);
            if (remainingTicks > 0) {
                callbackLock.lock();
                if (listener != null) {
                    if (!secondPhase) {
                        listener.onFirstPhaseTick(remainingTicks);
                    } else {
                        listener.onSecondPhaseTick(remainingTicks);
                    }
                }
                callbackLock.unlock();
            } else {
                stateLock.lock();
                // Released in both branches once pendingLook has been read.
                if (remainingTicks == 0 && secondPhase && pendingLook) {
                    stateLock.unlock();
                    callbackLock.lock();
                    if (listener != null) {
                        // Zero is reported only while the grab phase is held for audio, so the
                        // listener shows the grab phase at 0 during the wait.
                        listener.onSecondPhaseTick(remainingTicks);
                    }
                    callbackLock.unlock();
                } else {
                    stateLock.unlock();
                }
            }

            boolean handled = false;
            // Same single-tick result check as the normal callback, but against mStriveTime4Look.
            if (tickPending && remainingTicks == (tripOrder.mStriveTime4Look - 1)) {
                if (strivedResult != null) { // 抢单结果已经到达
                    handled = finishWithResult(strivedResult);
                }
                if (handled) {
                    stateLock.lock();
                    pendingLook = false;
                    stateLock.unlock();
                    return;
                }
            }

            remainingTicks--;
            tickPending = secondPhase ? true : false;

            if (remainingTicks <= 0 && !secondPhase) {
                secondPhase = true;

                stateLock.lock();
                // Orders with input 1, or whose audio is already playing, get the full look count
                // at once. Other orders set pendingLook and leave the count at zero or below.
                if (tripOrder.mOrder.mInput != 1) {
                    if (audioPlaying) {
                        remainingTicks = tripOrder.mStriveTime4Look;
                        stateLock.unlock();
                    } else {
                        pendingLook = true;
                        stateLock.unlock();
                    }
                } else {
                    remainingTicks = tripOrder.mStriveTime4Look;
                    stateLock.unlock();
                }
            }

            stateLock.lock();
            if (remainingTicks >= 0) {
                tickTimer.schedule(1000);
            } else {
                // While pendingLook is set, a count below zero neither schedules another tick nor
                // times out; playTimeoutTask or onTaskStarted restarts the timer with a fresh
                // count.
                if (!pendingLook) {
                    finishByTimeout();
                }
            }
            stateLock.unlock();
        }
    };

    /**
     * Posted 20 s after startTicking when a byte audio entry is queued, and removed by
     * onTaskStarted. It releases a held grab phase when playback has not started by then.
     */
    private Runnable playTimeoutTask = new Runnable() {
        @Override
        public void run() {
            stateLock.lock();
            if (pendingLook) {
                pendingLook = false;
                remainingTicks = tripOrder.mStriveTime4Look;
                tickTimer.schedule(0);
            }
            stateLock.unlock();
        }
    };

    private PlayTask.PlayTaskCallback playListener = new PlayTask.PlayTaskCallback() {
        @Override
        public void onTaskFinished(int taskId) {
            stateLock.lock();
            audioPlaying = false;
            stateLock.unlock();
        }

        @Override
        public void onTaskStarted(int taskId) {
            MainThreadHelper.removeTask(playTimeoutTask);
            stateLock.lock();
            audioPlaying = true;
            stateLock.unlock();

            if (BaseApplication.isDebugMode() &&
                    DebugSettings.getInstance().isStriveOrderEnabled() &&
                    DebugSettings.getInstance().isMaxStriveDelay()) {
                Intent intent = new Intent();
                intent.setAction("action.debug.strive_order");
                intent.putExtra("publish_id", getTripOrder().mPublishId);
                intent.putExtra("no_delay", true);
                BaseApplication.getAppContext().sendBroadcast(intent);
                strivedResult = null;
            }

            stateLock.lock();
            // When playback starts, a held grab phase is released with the full look count and the
            // next tick fires at once.
            if (pendingLook) {
                pendingLook = false;
                remainingTicks = tripOrder.mStriveTime4Look;
                tickTimer.schedule(0);
            }
            stateLock.unlock();
        }

        @Override
        public void onPlayCompleted(boolean cancelPlay) {
            callbackLock.lock();
            if (listener != null) {
                listener.onPlayCompleted(cancelPlay);
            }
            callbackLock.unlock();
        }
    };

    /**
     * Passes fetched order audio to the queued play task. Byte data is kept in audioBytes and
     * handed to refreshTask inside a PlayState; response and string replies call refreshTask with
     * a null state.
     */
    private ResultCallback audioResponseCallback = new ResultCallback() {
        @Override
        public void onResponse(String orderId, BaseResponse response) {
            if (playTaskId != -1) {
                Context context = BaseApplication.getAppContext();
                PlayTaskManager.getInstance(context).refreshTask(playTaskId,
                        null, context, null);
            }
        }

        @Override
        public void onBytes(String ordierId, byte[] audioData) {
            if (playTaskId != -1) {
                audioBytes = audioData;
                Context context = BaseApplication.getAppContext();
                PlayState playState = new PlayState();
                playState.audioData = audioData;
                PlayTaskManager.getInstance(context).refreshTask(playTaskId,
                        playState, context, null);
            }
        }

        @Override
        public void onString(String orderId, String data) {
            if (playTaskId != -1) {
                Context context = BaseApplication.getAppContext();
                PlayTaskManager.getInstance(context).refreshTask(playTaskId,
                        null, context, null);
            }
        }
    };

    /**
     * The tick callback is fixed here from the settings read at this moment; startTicking and
     * resetRemainingTime read the same settings again when they pick counts.
     */
    public OrderStriveSession(TripOrder order, StriveListener callback) {
        tripOrder = order;
        if (OrderSettings.getInstance().isListenPattern() || OrderSettings.getInstance().getAssignStatusOrDefault() > 0) {
            tickTimer = new DelayTimer(normalTickCallback);
        } else {
            tickTimer = new DelayTimer(quickTickCallback);
        }
        callbackLock.lock();
        listener = callback;
        callbackLock.unlock();
        finished = false;
        secondPhase = false;
        tickPending = false;
    }

    public void startTicking() {
        if (tripOrder == null) {
            return;
        }

        DriverLog.writeAppLog("OrderModel startTickCount()" + tripOrder.mPublishId);
        OrderLifeCycle.getInstance().markShown(tripOrder.mPublishId);

        if (OrderSettings.getInstance().isListenPattern() || OrderSettings.getInstance().getAssignStatusOrDefault() > 0) {
            remainingTicks = tripOrder.mWaitRob;
        } else {
            remainingTicks = tripOrder.mWaitRob4Look;
        }
        startTime = TimeUtils2.nowMillis();
        // A delay of 0 ms reports the starting count immediately.
        tickTimer.schedule(0);

        // 开始语音播放
        DriverLog.writeAppLog("play order:" + tripOrder.mPublishId);
        Context context = BaseApplication.getAppContext();
        ArrayList<PlayData> audioList = new ArrayList<PlayData>();
        PlayData arraiveAudio = null;
        // Listen or assignment mode queues the short tip plus a spoken line: the sync prefix for
        // order type 0 or the async prefix otherwise, followed by the order text. Quick mode
        // queues only the tip.
        if (OrderSettings.getInstance().isListenPattern() || OrderSettings.getInstance().getAssignStatusOrDefault() > 0) {
            audioList.add(new PlayData(R.raw.order_short_tip));
            String ttsText = "";
            if (tripOrder.mOrder.mOrderType == 0) {
                ttsText += context.getString(R.string.order_coming_sync_tts);
                // Type 0 orders with input 0 also fetch recorded audio from mAudioUrl and queue a
                // byte entry that the response later fills.
                if (tripOrder.mOrder.mInput == 0) {
                    arraiveAudio = new PlayData(PlayData.DataType.DATA_TYPE_BYTE);
                    ApiRequests.requestSimpleGetData(audioResponseCallback,
                            tripOrder.mOrder.mOrderId,
                            tripOrder.mOrder.mAudioUrl);
                }
            } else {
                ttsText += context.getString(R.string.order_coming_async_tts);
            }
            audioList.add(new PlayData(ttsText + "，" + tripOrder.mText));
        } else {
            audioList.add(new PlayData(R.raw.order_short_tip));
            if (tripOrder.mOrder.mOrderType == 0) {
                if (tripOrder.mOrder.mInput == 0) {
                    arraiveAudio = new PlayData(PlayData.DataType.DATA_TYPE_BYTE);
                    ApiRequests.requestSimpleGetData(audioResponseCallback,
                            tripOrder.mOrder.mOrderId,
                            tripOrder.mOrder.mAudioUrl);
                }
            }
        }

        if (arraiveAudio != null) {
            audioList.add(arraiveAudio);
            // Arms the 20 s fallback that releases a held grab phase if playback has not started
            // by then.
            MainThreadHelper.postDelayed(playTimeoutTask, 20000L);
        }

        PlayTask playTask = new PlayTask(context, PlayTask.TaskType.TASK_TYPE_ORDER, audioList, playListener);
        playTaskId = PlayTaskManager.getInstance(context).enqueue(playTask);
    }

    public void setSendFlag(boolean sendFlag) {
        this.sendFlag = sendFlag;
    }

    public boolean isSendFlag() {
        return sendFlag;
    }

    /**
     * Records completion reason 2 and finishes with a callback. The no-response message goes to
     * the dispatch server only if that finish took effect and the assign status is 0.
     */
    public void sendNoRspDispatch() {
        OrderLifeCycle.getInstance().setOrderCompleteReason(tripOrder.mPublishId, 2);
        boolean isOrderStriveHandled = finishOrder(true);
        if (isOrderStriveHandled && OrderSettings.getInstance().getAssignStatusOrDefault() == 0) {
            // 成功清理订单抢单会话,同时通知服务器未响应.
            byte[] bytes = null;
            bytes = DispatchMessageEncoder.buildGetOrder(tripOrder, sendFlag);

            if (bytes != null) {
                int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
                PushManager.getInstance(BaseApplication.getAppContext())
                        .sendMsg(msgType, bytes, null, null);
            }
        }
    }

    public boolean finishOrder(boolean withCallback) {
        // Returns false with no effect when the session has already finished or is suspended; true
        // means this call ended the session.
        if (finished || suspended) {
            return false;
        }

        OrderHelper.getInstance().releaseWakeLock();
        finished = true;
        remainingTicks = 0;
        stateLock.lock();
        pendingLook = false;
        stateLock.unlock();

        // With a callback, the listener receives null and false once and is then dropped; without
        // one, it is only dropped.
        if (withCallback) {
            callbackLock.lock();
            if (listener != null) {
                listener.onOrderResult(null, false);
                listener = null;
            }
            callbackLock.unlock();
        } else {
            callbackLock.lock();
            listener = null;
            callbackLock.unlock();
        }
        tickTimer.cancel();
        stopPlayback();
        cancelNotification(tripOrder.mStartTime);
        OrderLifeCycle.getInstance().completeRecord(tripOrder.mPublishId);
        return true;
    }

    /**
     * Acts only on a suspended session that has not finished. The listener receives null and
     * false, and the result itself is kept for getStrivedResult.
     */
    public void applyStriveResult(StriveOrderResult result) {
        if (finished || !suspended) {
            return;
        }

        finished = true;
        remainingTicks = 0;
        strivedResult = result;
        stateLock.lock();
        pendingLook = false;
        stateLock.unlock();
        tickTimer.cancel();
        callbackLock.lock();
        if (listener != null) {
            listener.onOrderResult(null, false);
            listener = null;
        }
        callbackLock.unlock();
        stopPlayback();
        cancelNotification(tripOrder.mStartTime);
        OrderLifeCycle.getInstance().completeRecord(tripOrder.mPublishId);
    }

    /**
     * Also clears the stored result, so the tick check finds none until a new result is set.
     */
    public void suspend() {
        suspended = true;
        everSuspended = true;
        strivedResult = null;
    }

    public void resume() {
        suspended = false;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public boolean isEverSuspended() {
        return everSuspended;
    }

    public TripOrder getTripOrder() {
        return tripOrder;
    }

    /**
     * When tickPending is false or the session has finished, the result is only stored; the grab
     * phase's single check tick can still pick it up.
     */
    public void handleStriveResult(StriveOrderResult result) {
        strivedResult = result;
        finishWithResult(strivedResult);
    }

    /**
     * True once the session has finished, or once 90000 ms have passed since startTicking,
     * whichever comes first.
     */
    public boolean isExpired() {
        return finished || (TimeUtils2.nowMillis() - startTime) >= 90 * 1000;
    }

    public boolean isTickPending() {
        return tickPending;
    }

    public int getRemainingTicks() {
        return remainingTicks;
    }

    public boolean isPendingLook() {
        boolean retValue = false;
        stateLock.lock();
        retValue = pendingLook;
        stateLock.unlock();
        return retValue;
    }

    /**
     * A task that is currently playing is left to finish; only a queued task that has not started
     * is removed. The play-end mark is recorded in both cases.
     */
    public void stopPlayback() {
        stateLock.lock();
        if (!audioPlaying && playTaskId >= 0) {
            stateLock.unlock();
            PlayTaskManager.getInstance(BaseApplication.getAppContext()).removeTask(playTaskId);
        } else {
            stateLock.unlock();
        }

        OrderLifeCycle.getInstance().markPlayEnd(tripOrder.mPublishId);
    }

    public boolean hasStrivedResult() {
        return strivedResult != null;
    }

    public StriveOrderResult getStrivedResult() {
        return strivedResult;
    }

    /**
     * Works like finishOrder, but the listener is told timeout true. With assign status 0, the
     * dispatch server is also sent the no-response message built with sendFlag.
     */
    public void finishByTimeout() {
        if (finished || suspended) {
            return;
        }

        OrderHelper.getInstance().releaseWakeLock();
        finished = true;
        remainingTicks = 0;
        stateLock.lock();
        pendingLook = false;
        stateLock.unlock();
        callbackLock.lock();
        if (listener != null) {
            listener.onOrderResult(null, true);
            listener = null;
        }
        callbackLock.unlock();
        tickTimer.cancel();
        stopPlayback();
        cancelNotification(tripOrder.mStartTime);
        if (OrderSettings.getInstance().getAssignStatusOrDefault() == 0) {
            byte[] bytes = DispatchMessageEncoder.buildGetOrder(tripOrder, sendFlag);
            if (bytes != null) {
                int msgType = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
                PushManager.getInstance(BaseApplication.getAppContext())
                        .sendMsg(msgType, bytes, null, null);
            }
        }
        OrderLifeCycle.getInstance().completeRecord(tripOrder.mPublishId);
    }

    private boolean checkTickPending() {
        return tickPending;
    }

    /**
     * Does not set finished. It reports the result, zeroes the count and reschedules the timer for
     * 3000 ms; that later tick finds no ticks left and, once the count falls below zero, ends the
     * session through finishByTimeout.
     */
    private boolean finishWithResult(BaseModel model) {
        if (!checkTickPending() || finished) {
            return false;
        }

        callbackLock.lock();
        if (listener != null) {
            listener.onOrderResult(model, false);
        }
        callbackLock.unlock();
        remainingTicks = 0;
        stateLock.lock();
        pendingLook = false;
        stateLock.unlock();
        stopPlayback();
        tickTimer.reschedule(3000);
        cancelNotification(tripOrder.mStartTime);

        return true;
    }

    private void cancelNotification(long orderId) {
        // 通知ID由时间换算为int
        ((NotificationManager) BaseApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(DeviceInfoUtil.truncateToInt(orderId));
    }

    public boolean isFinished() {
        return finished;
    }

    /** A grab may be sent in the second phase, while no grab is in flight. */
    public boolean canStrive() {
        return secondPhase && !finished && !striving;
    }

    /** A grab is in flight: the countdown cannot end the session until stopStrive. */
    public void startStrive() {
        striving = true;
        suspend();
    }

    public void stopStrive() {
        striving = false;
        resume();
    }

    public boolean isStriving() {
        return striving;
    }

    public void setFailResult(StriveOrderResult result) {
        // Only stores the result; the session ends with it only if the single check tick later
        // finds it.
        strivedResult = result;
    }

    /** Ends the session with the won grab. */
    public void setSuccessResult(StriveOrderResult result) {
        applyStriveResult(result);
    }

    /** Ends by timeout a session that has outlived its life while a grab was in flight. */
    public void refreshState() {
        // A session still within its 90 s, or with a grab in flight, is left alone.
        if (!finished && !striving && isExpired()) {
            finishByTimeout();
        }
    }

    /** Gives the grab phase its full count again after a failed grab. */
    public void resetRemainingTime() {
        // Sets the count only; no tick is scheduled here.
        remainingTicks = (OrderSettings.getInstance().isListenPattern()
                || OrderSettings.getInstance().getAssignStatusOrDefault() > 0) ? tripOrder.mStriveTime
                : tripOrder.mStriveTime4Look;
    }

    public boolean isDispatchNotified() {
        return dispatchNotified;
    }

    public void setDispatchNotified() {
        // One-way: nothing in this class clears it.
        dispatchNotified = true;
    }

    public void setListener(StriveListener listener) {
        callbackLock.lock();
        this.listener = listener;
        callbackLock.unlock();
    }

    /**
     * Subclasses must implement both tick methods; the result and playback-end callbacks default
     * to doing nothing. onOrderResult can arrive twice: finishWithResult reports the result, and
     * the timeout finish that follows reports null with timeout true.
     */
    public static abstract class StriveListener {
        public abstract void onFirstPhaseTick(int remainingTicks);

        public abstract void onSecondPhaseTick(int remainingTicks);

        public void onOrderResult(BaseModel model, boolean timeout) {

        }

        public void onPlayCompleted(boolean cancelPlay) {

        }
    }
}
