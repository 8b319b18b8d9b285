package com.didi.speechsynthesizer.data;

/**
 * Where a player reads synthesized audio from.
 */
public interface AudioSource {
    void appendData(byte[] data);

    boolean isComplete();

    AudioChunk take();

    void clear();

    void setFinished(boolean finished);

    default boolean isFinished() {
        return isComplete();
    }

    default AudioChunk nextChunk() {
        return take();
    }
}
