package com.didichuxing.apollo.core.report;

/**
 * Hands events to the host's reporter; a missing or failing reporter never breaks a lookup.
 */
public class ReporterAdapter implements EventReporter {
    private final EventReporter reporter;

    public ReporterAdapter(EventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void report(ToggleEvent event) {
        if (reporter == null) {
            return;
        }
        try {
            reporter.report(event);
        } catch (RuntimeException e) {
            ApolloLog.log("apollo", "report failed: " + e);
        }
    }

    @Override
    public void log(String message) {
        if (reporter == null) {
            return;
        }
        try {
            reporter.log(message);
        } catch (RuntimeException ignored) {
        }
    }
}
