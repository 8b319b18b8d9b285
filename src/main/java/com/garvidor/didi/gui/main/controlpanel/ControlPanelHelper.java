/*
 * Static front for one ControlPanel instance, so code without a reference to the panel can drive
 * its grab and wait buttons, countdowns and auto-start. A screen hands its panel in through
 * setControlPanel. Every other method forwards to that panel, or does nothing while none has been
 * set. Because the reference is static, the last panel set is the one all callers reach until it
 * is replaced.
 */
package com.garvidor.didi.gui.main.controlpanel;

import android.view.View;

import com.garvidor.didi.config.AutoStartConfig;

public class ControlPanelHelper {
    /**
     * Shared by all callers. It stays null until setControlPanel runs, and while it is null every
     * call here is a no-op.
     */
    private static ControlPanel controlPanel;

    public static void setControlPanel(ControlPanel controlPanel) {
        ControlPanelHelper.controlPanel = controlPanel;
    }

    private static void autoStart() {
        if (controlPanel != null) {
            controlPanel.openAuto();
        }
    }

    /**
     * Consumes the AutoStartConfig.pending flag at most once. The flag is cleared before autoStart
     * checks for a panel, so a pending request is dropped if no panel is set at that moment.
     */
    public static void checkAutoStart() {
        if (AutoStartConfig.pending) {
            AutoStartConfig.pending = false;
            autoStart();
        }
    }

    public static void disableGrab() {
        if (controlPanel != null) {
            controlPanel.disableGrab();
        }
    }

    public static void enableGrab() {
        if (controlPanel != null) {
            controlPanel.enableGrab();
        }
    }

    public static void resetButtons() {
        if (controlPanel != null) {
            controlPanel.resetButtons();
        }
    }

    public static void setGrabCountdownListener(CountdownListener grabCountdownListener) {
        if (controlPanel != null) {
            controlPanel.setGrabCountdownListener(grabCountdownListener);
        }
    }

    public static void setGrabCountdownPreset(int grabCountdownPreset) {
        if (controlPanel != null) {
            controlPanel.setGrabCountdownPreset(grabCountdownPreset);
        }
    }

    public static void setGrabOnClickListener(View.OnClickListener listener) {
        if (controlPanel != null) {
            controlPanel.setGrabOnClickListener(listener);
        }
    }

    public static void setWaitCountdownListener(CountdownListener waitCountdownListener) {
        if (controlPanel != null) {
            controlPanel.setWaitCountdownListener(waitCountdownListener);
        }
    }

    public static void setWaitCountdownPreset(int waitCountdownPreset) {
        if (controlPanel != null) {
            controlPanel.setWaitCountdownPreset(waitCountdownPreset);
        }
    }

    /**
     * Re-enables grabbing before the grab button is shown, so the button appears usable even after
     * an earlier disableGrab.
     */
    public static void showGrabButton(int countdown) {
        if (controlPanel != null) {
            enableGrab();
            controlPanel.showGrabButton(countdown);
        }
    }

    public static void showListening() {
        if (controlPanel != null) {
            controlPanel.showListening();
        }
    }

    public static void showWaitCountdown() {
        if (controlPanel != null) {
            controlPanel.showWaitCountdown();
        }
    }

    public static void showWaitCountdown(int baseValue) {
        if (controlPanel != null) {
            controlPanel.showWaitCountdown(baseValue);
        }
    }
}
