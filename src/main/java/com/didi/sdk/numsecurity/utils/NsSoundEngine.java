/*
 * Loads two short tones into a SoundPool on a background thread and plays them once or in a loop
 * on the voice-call stream. getInstance hands out one shared engine, and onStart starts its
 * thread. The thread's run loads the sounds and then sets mSoundInitComplete, and every play or
 * stop call does nothing until that flag is set. onDestroy stops the loop, releases the pool and
 * drops the shared instance. Each load and each playSound call reads the wired-headset state into
 * a static flag and turns the speakerphone off.
 */
package com.didi.sdk.numsecurity.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.didi.sdk.numsecurity.R;

public class NsSoundEngine extends Thread {
    private static NsSoundEngine sInstance;
    private static boolean isHeadSet = false;

    /**
     * Returns the current engine. After onDestroy clears sInstance, this makes a new one, so the
     * next onStart loads a fresh pool on a fresh thread.
     */
    public static NsSoundEngine getInstance() {
        if (sInstance == null) {
            sInstance = new NsSoundEngine();
        }
        return sInstance;
    }

    /** 音频 */
    private SparseIntArray mSounds = new SparseIntArray();

    /** 音频池 */
    private SoundPool mSoundPool;
    private Context mContext;
    /**
     * Volatile because run sets it on the loading thread while play and stop calls read it on the
     * caller's thread; nothing in this class sets it back to false.
     */
    private volatile boolean mSoundInitComplete = false;

    /** 正在播放音频的id */
    private int loopSoundId;


    private NsSoundEngine() {}

    /**
     * Does nothing once loading has started or finished or when context is null. The context is
     * stored before start() so that run() can read it.
     */
    public void onStart(Context context) {
        // A Thread can be started only once, so the NEW-state check keeps a second onStart from
        // throwing IllegalThreadStateException while loading is still running.
        if (!mSoundInitComplete && context != null && getState() == State.NEW) {
            mContext = context;
            start();
        }
    }

    @Override
    public void run() {
        long t = System.currentTimeMillis();
        // Runs on the engine's own thread, so loading the pool never blocks the caller of onStart.
        initSounds(mContext);
        mSoundInitComplete = true;
        Log.d("NsSound","init sound *********run() called with: " + (System.currentTimeMillis() - t));
    }

    /**
     * 需要在activity的onDestroy方法中调用该方法
     */
    public void onDestroy() {
        if (mSoundPool != null) {
            stopLoopSound();
            mSoundPool.release();
            // The shared instance is dropped only when a pool exists, so calling onDestroy before
            // loading has created the pool keeps the same engine.
            sInstance = null;
        }
    }

    private void initSounds(Context context) {
        // At most two streams play at once, routed to the voice-call stream.
        mSoundPool = new SoundPool(2, AudioManager.STREAM_VOICE_CALL, 0);
        // 提示音
        mSounds.put(R.raw.ns_call_record_tip,
                mSoundPool.load(context, R.raw.ns_call_record_tip, 1));
        // 通话建立
        mSounds.put(R.raw.ns_short_du_tip,
                mSoundPool.load(context, R.raw.ns_short_du_tip, 1));
        setHeadSet(context);
    }

    public static boolean isHeadSet() {
        return isHeadSet;
    }
    private void setHeadSet(Context context){
        AudioManager audiomanage = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); // 播放器管理者
         isHeadSet = audiomanage.isWiredHeadsetOn(); // 获取是否连接了耳机
        Log.d("NsSound","setHeadSet() called with: " + isHeadSet);

        //是否使用扬声器播放（即使已经插入耳机）
        audiomanage.setSpeakerphoneOn(false);
    }

    /**
     * 播放某id的音频
     * 
     * @param id
     *            音频的id,
     * 
     */
    public void playSound(int id,Context context) {
        setHeadSet(context);
        Log.d("NsSound","playSound() called with: id = [" + id +"]"+mSoundInitComplete);
        // Before loading finishes the call is logged and dropped, not queued.
        if (mSoundInitComplete) {
            getVolume();
            // An id that was never loaded maps to 0 through SparseIntArray.get. The tone plays
            // once at full left and right volume, with priority 1 and normal rate.
            mSoundPool.play(mSounds.get(id),
                    1, 1, 1, 0, 1);
        }
    }

    /**
     * 循环播放音效
     */
    public void playSoundLoop(int id) {
        Log.d("NsSound","playSoundLoop() called with: id = [" + id +"]"+mSoundInitComplete);
        if (mSoundInitComplete) {
            // Stops the previous loop first, because only one looping stream id is kept.
            stopLoopSound();
            float currentVolume = getVolume();

            // Loop count -1 repeats until stopped. Volume follows the call volume: level 3 of a
            // maximum of 5 gives 0.6 on both channels.
            loopSoundId = mSoundPool.play(mSounds.get(id),
                    currentVolume, currentVolume, 1, -1, 1);
        }
    }

    public void stopLoopSound() {
        if (mSoundInitComplete) {
            mSoundPool.stop(loopSoundId);
        }
    }

    /**
     * 获取通话音量
     */
    private float getVolume() {
        float currentVolume = 0;
        if (mContext != null) {
            AudioManager audioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            // Silent and vibrate ringer modes give volume 0, and a null context also leaves it at
            // 0.
            switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                float actualVolume = (float) audioManager
                        .getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                float maxVolume = (float) audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                currentVolume = actualVolume / maxVolume;
                break;
            default:
                currentVolume = 0;
            }
        }
        return currentVolume;
    }
    static class InstanceHolder {
        private static final NsSoundEngine INSTANCE = new NsSoundEngine();
    }
}
