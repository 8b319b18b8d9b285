// Stand-in for the native offline synthesis engine: it checks its model files and speaks silence.
package com.didi.speechsynthesizer.data;

import java.io.File;

public class EmbeddedSynthesizerEngine {

    /** Bytes of 16 kHz 16-bit mono audio made per character of text (0.1 s). */
    private static final int BYTES_PER_CHAR = 3200;

    public interface AudioDataListener {
        int onAudioReceived(byte[] buffer);
    }

    private volatile boolean stopped;
    private boolean loaded;

    /**
     * Returns 0 when both model files exist, -1 otherwise.
     */
    public int loadModels(String speechModelFile, String textModelFile) {
        loaded = speechModelFile != null && textModelFile != null
                && new File(speechModelFile).isFile() && new File(textModelFile).isFile();
        return loaded ? 0 : -1;
    }

    /**
     * Hands the audio for the text to the listener one character at a time; returns 0 when done,
     * -1 without models, 1 when stopped.
     */
    public int synthesize(String text, AudioDataListener listener) {
        if (!loaded) {
            return -1;
        }
        stopped = false;
        for (int i = 0; i < text.length(); i++) {
            if (stopped) {
                return 1;
            }
            listener.onAudioReceived(new byte[BYTES_PER_CHAR]);
        }
        return 0;
    }

    public void stop() {
        stopped = true;
    }

    public int setOption(String option) {
        return 0;
    }
}
