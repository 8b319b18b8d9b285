package com.didi.speechsynthesizer.playback;

/**
 * What a player reports while it plays one utterance.
 */
public interface PlayerCallback {
    void onPlayStart(AudioPlayer player);

    void onPlayPause(AudioPlayer player);

    void onPlayResume(AudioPlayer player);

    void onPlayFinish(AudioPlayer player);

    void onPlayError(AudioPlayer player, int code);

    void onSpeechStart(AudioPlayer player);

    void onSpeechFinish(AudioPlayer player);

    void onPlay(AudioPlayer player);

    void onPause(AudioPlayer player);
}
