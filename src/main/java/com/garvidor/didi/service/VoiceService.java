package com.garvidor.didi.service;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.player.TtsEngine;

/**
 * Keeps the speech engine ready while the app runs in the background.
 */
public class VoiceService {

    public static void start() {
        TtsEngine.getInstance(BaseApplication.getAppContext()).init();
    }
}
