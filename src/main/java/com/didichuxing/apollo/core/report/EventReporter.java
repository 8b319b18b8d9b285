package com.didichuxing.apollo.core.report;

/**
 * Receives the toggle events and the module's log lines, for the host's analytics.
 */
public interface EventReporter {
    void report(ToggleEvent event);

    void log(String message);
}
