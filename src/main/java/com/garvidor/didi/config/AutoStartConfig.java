package com.garvidor.didi.config;

/**
 * Whether the app was started by the system (boot or restart) and should go online by itself
 * once the control panel shows.
 */
public class AutoStartConfig {

    public static volatile boolean pending = false;
}
