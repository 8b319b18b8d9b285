package com.didi.speechsynthesizer.data;

/**
 * Drives an offline synthesizer.
 */
public interface SynthesizerControl {
    void startSynthesis(String text, String utteranceId);

    void cancel();

    void setPaused(boolean paused);

    int setOption(String option);

    int setOptionFlag(boolean enable);

    void setListener(SynthesisListener listener);

    void release();

    AudioSource asDataSource();
}
