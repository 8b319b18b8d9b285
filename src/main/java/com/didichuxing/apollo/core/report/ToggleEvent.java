package com.didichuxing.apollo.core.report;

import com.didichuxing.apollo.Toggle;

/**
 * An enabled toggle that was read, with the version of the config it came from.
 */
public class ToggleEvent {
    private final Toggle toggle;
    private final String version;

    public ToggleEvent(Toggle toggle, String version) {
        this.toggle = toggle;
        this.version = version;
    }

    public Toggle getToggle() {
        return toggle;
    }

    public String getVersion() {
        return version;
    }
}
