package com.didi.speechsynthesizer.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The synthesis and playback parameters set through SpeechSynthesizer.setParam, sent with each
 * online request.
 */
public class PlayerConfig {
    private final Map<String, String> params = new HashMap<>();

    public PlayerConfig() {
        params.put("aue", "6");
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
