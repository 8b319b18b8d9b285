/*
 * Wraps a SynthesizerCore engine and exposes its output as an AudioSource. The engine calls
 * onAudioReceived for each block of synthesized audio, which passes it to the listener and appends
 * it to an AudioBuffer, while a consumer pulls chunks with take. The engine's ready callback marks
 * the buffer finished, so isComplete turns true once the consumer drains what remains.
 * startSynthesis and cancel both stop the engine before they clear the buffer.
 */
package com.didi.speechsynthesizer.data.buffer;

import android.content.Context;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioSource;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.data.SynthesisListener;
import com.didi.speechsynthesizer.data.SynthesizerControl;
import com.didi.speechsynthesizer.data.SynthesizerCore;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

public class BufferedSynthesizer implements EmbeddedSynthesizerEngine.AudioDataListener, SynthesizerControl, AudioSource {
    private AudioSource cache = new AudioBuffer();
    private SynthesizerCore engine;
    private boolean paused;
    private SynthesisListener listener;

    public BufferedSynthesizer(Context context, PlayerConfig config) {
        engine = new SynthesizerCore(context, config, this);
        // After onReady, isComplete waits only for the chunks already buffered to be taken.
        engine.setReadyListener(new SynthesizerCore.ReadyListener() {
            @Override
            public void onReady() {
                cache.setFinished(true);
            }
        });
    }

    @Override
    public void appendData(byte[] audioData) {
        cache.appendData(audioData);
    }

    @Override
    public boolean isComplete() {
        return cache.isComplete();
    }

    @Override
    public AudioChunk take() {
        return cache.take();
    }

    @Override
    public void clear() {
        cache.clear();
    }

    @Override
    public void setFinished(boolean finished) {
        cache.setFinished(finished);
    }

    @Override
    public void startSynthesis(String text, String utteranceId) {
        // As in cancel, the engine is stopped before the cache is cleared, so audio the old
        // utterance still makes does not stay in the cache and play with the new one.
        engine.stop();
        cache.clear();
        engine.startSynthesis(text, utteranceId);
    }

    @Override
    public void cancel() {
        engine.stop();
        cache.clear();
        SpeechLogger.logD("  ----------cancel---------  ");
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public int setOption(String option) {
        return engine.setOption(option);
    }

    @Override
    public int setOptionFlag(boolean enable) {
        return engine.setOptionFlag(enable);
    }

    @Override
    public void setListener(SynthesisListener listener) {
        this.listener = listener;
        engine.setListener(listener);
    }

    @Override
    public void release() {
        SpeechLogger.logD("  ----------releaseSynthesizer---------  ");
        // cancel runs first, so the engine is stopped and the cache emptied before the engine's
        // resources are freed.
        cancel();
        engine.release();
    }

    @Override
    public int onAudioReceived(byte[] buffer) {
        if (listener != null) {
            // The listener sees each block before it is queued; the null first argument and the
            // false flag are passed as they stand.
            listener.onData(null, buffer, false);
        }
        cache.appendData(buffer);
        // Always reports 0 to the engine, whatever the buffer did.
        return 0;
    }

    @Override
    public AudioSource asDataSource() {
        return this;
    }
}
