/*
 * Speaks text through a single process-wide player that builds a local iFlytek synthesizer on
 * first use. play rewrites the text to fix pronunciation, stores the caller's listener and task
 * id, halts any current speech and starts the new text with a callback bound to that id.
 * onCompleted notifies the stored listener only while its id still matches the current one.
 * stop(int) halts the current task by id, or any speech when given a negative id.
 */
package com.garvidor.didi.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.garvidor.didi.analytics.DriverLog;

public class DDTtsPlayer {
    /**
     * Used both as the voice_name parameter and to build the asset path "tts/xiaoyan.jet".
     */
    private static final String VOICE_NAME = "xiaoyan";

    private Context mContext;
    private SpeechSynthesizer mTTSPlayer;
    private static DDTtsPlayer sInstance = null;

    /**
     * Stays -1 until the first accepted play; play rejects negative ids, so any stored id is zero
     * or more.
     */
    private int mTaskId = -1;
    /**
     * Written under this object's lock in play but read and cleared in onCompleted without it.
     */
    private volatile PlayTask.SegmentCompleteListener mSegmentCompleteListener;

    private DDTtsPlayer(Context context) {
        mContext = context;
        Setting.showLogcat(true);
    }

    private void createPlayer() {
        // Called lazily from play, so no synthesizer exists until something is first spoken.
        mTTSPlayer = SpeechSynthesizer.createSynthesizer(mContext, null);

        // 设置发音人资源路径
        mTTSPlayer.setParameter("tts_res_path", getResourcePath());
        // 设置引擎类型
        mTTSPlayer.setParameter("engine_type", "local");

        // 设置本地合成音量
        mTTSPlayer.setParameter("volume", "100");

        // 设置合成语速
        mTTSPlayer.setParameter("speed", "58");
        mTTSPlayer.setParameter("voice_name", VOICE_NAME);
        mTTSPlayer.setParameter("tts_buffer_time", "0");

    }

    /**
     * Halts speech and drops the static reference so a later getInstance builds a fresh player.
     */
    @Override
    protected void finalize() throws Throwable {
        stop();
        sInstance = null;
        super.finalize();
    }

    private void stop() {
        if (mTTSPlayer != null) {
            mTTSPlayer.stopSpeaking();
        }
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public synchronized static DDTtsPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DDTtsPlayer(context);
        }

        return sInstance;
    }

    public synchronized void play(String text, PlayTask.SegmentCompleteListener listener, int taskId) {
        // Empty text or a negative id returns without stopping what is already playing.
        if (mContext == null || TextUtils.isEmpty(text) || taskId < 0) {
            return;
        }

        text = filterWords(text);
        mSegmentCompleteListener = listener;
        mTaskId = taskId;

        // The first play creates the synthesizer; later plays halt the current speech before
        // starting the new text.
        if (mTTSPlayer == null) {
            createPlayer();
        } else {
            mTTSPlayer.stopSpeaking();
        }

        // Guards against createSynthesizer having returned null.
        if (null != mTTSPlayer) {
            synchronized (mTTSPlayer) {
                mTTSPlayer.startSpeaking(text, new SynthesizerPlayerListener(mTaskId));
            }
        }
    }

    /**
     * 停止播放语音
     *
     * @param taskId
     *            taskId &lt; 0 则停止所有的播放任务
     */
    public synchronized void stop(int taskId) {
        // taskId < 0 则停止所有的播放任务
        if ((taskId > 0 && mTaskId > 0 && taskId == mTaskId) || taskId < 0) {
            // Positive ids stop only the current task and 0 stops nothing; e.g. with current id 5,
            // stop(5) and stop(-1) halt speech while stop(3) and stop(0) do nothing.
            if (mTTSPlayer != null) {
                synchronized (mTTSPlayer) {
                    stop();
                }
            }
        }
    }

    /**
     * 替换易读错的词，使合成发音正确
     *
     * @param words
     * @return String
     */
    private String filterWords(String words) {
        // Replacements run in sequence, each seeing the previous output; '|' is dropped and spaces
        // become commas.
        words = words.toLowerCase();
        return words.replace("抢单","抢丹").replace("南角", "南脚").replace("北角", "北脚").replace("望都新地", "望都新第")
                .replace("咯咯哒", "哥哥达").replace("高地", "高第").replace("岸", "暗").replace("地", "第").replace("听单", "听丹")
                .replace("订单", "定丹").replace("|", "").replace(" ", ",").replace("的哥", "滴哥").replace("的姐","滴姐")
                .replace("的哥的姐", "滴哥滴姐").replace("京藏高速", "京葬高速").replace("得实大厦", "德实大厦");
    }

    private String getResourcePath() {
        // Yields the asset path of the voice file, then ",voice_name=xiaoyan".
        StringBuffer tempBuffer = new StringBuffer();
        // 合成通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "tts/"
                + VOICE_NAME + ".jet"));
        tempBuffer.append(",");
        tempBuffer.append("voice_name=" + VOICE_NAME);
        return tempBuffer.toString();
    }

    private class SynthesizerPlayerListener implements SynthesizerListener {
        /**
         * Captures the id current when speaking began, hiding the outer field of the same name.
         */
        private final int mTaskId;

        public SynthesizerPlayerListener(int taskId) {
            mTaskId = taskId;
        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int arg0, int arg1, int arg2) {

        }

        /**
         * 缓存进度回调
         */
        @Override
        public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {

        }

        /**
         * 开始播放
         */
        @Override
        public void onSpeakBegin() {

        }

        /**
         * 暂停播放
         */
        @Override
        public void onSpeakPaused() {

        }

        /**
         * 播放完成
         */
        @Override
        public void onCompleted(SpeechError arg0) {
            // Completion of speech replaced by a later play call is ignored, so it cannot fire the
            // newer task's listener.
            if(mTaskId == DDTtsPlayer.this.mTaskId){
                if(mSegmentCompleteListener != null) {
                    mSegmentCompleteListener.onSegmentComplete();
                    // Clearing the listener means it fires at most once, until play stores
                    // another.
                    mSegmentCompleteListener = null;
                }
                if (arg0 != null) {
                    DriverLog.writeAppLog("DDTtsPlayer mTTSPlayerListener onEnd SpeechError:" + arg0.getErrorDescription());
                }
            }
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

        }

    }
}
