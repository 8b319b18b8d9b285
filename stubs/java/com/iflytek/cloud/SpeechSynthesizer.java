// Stand-in for the vendor's local speech engine: it speaks nothing and reports each text as begun and completed, on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener current;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public synchronized int startSpeaking(String text, final SynthesizerListener listener) {
        current = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == listener) {
                    listener.onSpeakBegin();
                    listener.onSpeakProgress(100, 0, 0);
                    current = null;
                    listener.onCompleted(null);
                }
            }
        });
        return 0;
    }

    public synchronized void stopSpeaking() {
        SynthesizerListener stopped = current;
        current = null;
        if (stopped != null) {
            stopped.onCompleted(new SpeechError(20017, "stopped"));
        }
    }

    public boolean isSpeaking() {
        return current != null;
    }
}
