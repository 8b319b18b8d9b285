/*
 * Runs as an IntentService, so each delivered intent is handled on its worker thread. Each intent
 * triggers one message pull through the IMManager singleton, with arguments 0 and -1L.
 */
package com.didi.beatles.im.common;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.didi.beatles.im.manager.IMManager;

public class PollingService extends IntentService {

    public static final String ACTION = "im.service.PollingService";

    public PollingService() {
        super("PollingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(PollingService.class.getSimpleName(), "PollingService");
        IMManager.getInstance().pullMessage(0, -1L);
    }
}
