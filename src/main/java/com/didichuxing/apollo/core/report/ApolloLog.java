package com.didichuxing.apollo.core.report;

import android.text.TextUtils;
import android.util.Log;

/**
 * The module's log: Logcat, and the host's reporter when one is set.
 */
public final class ApolloLog {
    private static volatile EventReporter reporter;

    public static void setReporter(EventReporter eventReporter) {
        reporter = new ReporterAdapter(eventReporter);
    }

    public static void log(String... parts) {
        final String message = TextUtils.join(" ", parts);
        Log.d("apollo", message);
        if (reporter != null) {
            reporter.log(message);
        }
    }

    private ApolloLog() {
    }
}
