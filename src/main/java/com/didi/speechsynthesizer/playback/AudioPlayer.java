/*
 * Common controls for the players: start or resume, pause, stop, and output stream choice.
 */
package com.didi.speechsynthesizer.playback;

/**
 * 音频播放器接口
 */
public interface AudioPlayer {
    void start();

    void setStreamType(int stream);

    void pause();

    void stop();
}
