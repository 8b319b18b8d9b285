/*
 * Holds the state flags, stream type and collaborators that both players share. pause() maps to
 * onPause(true) and stop() maps to onStop(true, false), which marks the stop as user-requested
 * rather than coming from the player. Subclasses override these two hooks; the default versions do
 * nothing.
 */
package com.didi.speechsynthesizer.playback;

import android.media.AudioManager;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioDataQueue;

/**
 * 本地播放器基类
 */
public abstract class BasePlayer implements AudioPlayer {
    protected int streamType = AudioManager.STREAM_MUSIC;

    protected boolean threadStarted = false;
    protected boolean started = false;
    protected boolean paused = false;
    protected boolean waiting = false;
    protected boolean stopped = false;
    /**
     * Volatile because the play thread, the caller's thread and the player callbacks all read and
     * write it.
     */
    protected volatile boolean finished = false;

    protected PlayerConfig config;
    protected AudioDataQueue dataQueue;
    protected PlayerCallback callback;

    @Override
    public void setStreamType(int stream) {
        this.streamType = stream;
    }

    @Override
    public void pause() {
        onPause(true);
    }

    @Deprecated
    protected void onPause(boolean pause) {
    }

    @Override
    public void stop() {
        onStop(true, false);
    }

    @Deprecated
    protected void onStop(boolean stopByUser, boolean fromCallback) {
    }
}
