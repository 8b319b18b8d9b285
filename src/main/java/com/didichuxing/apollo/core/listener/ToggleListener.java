package com.didichuxing.apollo.core.listener;

/**
 * Told after the toggles were refreshed from the server.
 */
public interface ToggleListener {
    void onToggleChanged();
}
