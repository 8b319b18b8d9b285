package com.garvidor.didi.gui.manager;

import com.garvidor.didi.analytics.DriverLog;

/**
 * The destination of the passenger on board, as the listening settings carry it to the server: it
 * logs what the driver did to it and uploads the settings when it changed.
 */
public class CarpoolManager {

    /** Destination events: added, removed, changed. */
    public static final int DEST_ADDED = 3;
    public static final int DEST_REMOVED = 4;
    public static final int DEST_CHANGED = 5;

    private static final CarpoolManager INSTANCE = new CarpoolManager();

    public static CarpoolManager getInstance() {
        return INSTANCE;
    }

    public void notifyDestEvent(int event) {
        DriverLog.writeAppLog("on board destination event " + event);
    }

    /**
     * Uploads the listening settings with the stored destination; with a mark the upload is the
     * one the settings screen waits for.
     */
    public void syncDest(String mark, String destName) {
        DriverLog.writeAppLog("on board destination sync: " + destName);
        if (mark == null) {
            OrderSettingManager.getInstance().resync();
        } else {
            OrderSettingManager.getInstance().syncWithServer(mark);
        }
    }

    public void notifyBackPressed() {
        DriverLog.writeAppLog("on board settings left by back");
    }
}
