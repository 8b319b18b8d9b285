package com.garvidor.didi.gui.controller;

import com.garvidor.didi.base.AppState;

/**
 * Ends the driver's work on the phone's side: no more orders are fetched or shown.
 */
public class ControllerManager {

    private static final ControllerManager INSTANCE = new ControllerManager();

    public static ControllerManager getInstance() {
        return INSTANCE;
    }

    public void goOffline() {
        AppState.mAtWork = false;
        OrderFetcher.getInstance().stopLoop();
    }
}
