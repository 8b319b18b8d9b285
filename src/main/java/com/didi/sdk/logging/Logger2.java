package com.didi.sdk.logging;

/**
 * A named logger with levels; formats use String.format.
 */
public interface Logger2 {

    String getName();

    boolean isTraceEnabled();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void debug(String message, Throwable throwable);

    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void error(String message, Throwable throwable);

    void error(String format, Object... args);
}
