package com.didi.speechsynthesizer.data;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the offline engine on its own thread, one utterance at a time, and tells the ready
 * listener when an utterance has been fully synthesized.
 */
public class SynthesizerCore {

    public interface ReadyListener {
        void onReady();
    }

    private final PlayerConfig config;
    private final EmbeddedSynthesizerEngine.AudioDataListener audioListener;
    private final EmbeddedSynthesizerEngine engine = new EmbeddedSynthesizerEngine();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ReadyListener readyListener;
    private SynthesisListener listener;
    private int loaded = -1;

    public SynthesizerCore(Context context, PlayerConfig config,
                           EmbeddedSynthesizerEngine.AudioDataListener audioListener) {
        this.config = config;
        this.audioListener = audioListener;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void setListener(SynthesisListener listener) {
        this.listener = listener;
    }

    public void startSynthesis(final String text, final String utteranceId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (loaded != 0) {
                    loaded = engine.loadModels(config.getParams().get(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE),
                            config.getParams().get(SpeechSynthesizer.TTS_TEXT_MODEL_FILE));
                }
                int ret = engine.synthesize(text, audioListener);
                SpeechLogger.logD("offline synthesis of " + utteranceId + " returned " + ret);
                if (ret == 0 && readyListener != null) {
                    readyListener.onReady();
                } else if (ret < 0 && listener != null) {
                    listener.onError(ret);
                }
            }
        });
    }

    public void stop() {
        engine.stop();
    }

    public int setOption(String option) {
        return engine.setOption(option);
    }

    public int setOptionFlag(boolean enable) {
        return 0;
    }

    public void release() {
        engine.stop();
        executor.shutdownNow();
    }
}
