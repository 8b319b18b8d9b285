package com.didi.speechsynthesizer.data;

/**
 * Hears the audio the offline engine makes, buffer by buffer.
 */
public interface SynthesisListener {
    void onData(String utteranceId, byte[] data, boolean isLast);

    void onError(int code);
}
