package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * Told each event the guidance engine raises: the event code, its value, its text and its record
 * bytes. Returns true when the event was handled.
 */
public interface NavEventListener {
    boolean onEvent(int event, int value, String info, byte[] data);
}
