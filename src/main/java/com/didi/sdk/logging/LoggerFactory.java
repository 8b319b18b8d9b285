package com.didi.sdk.logging;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Gives loggers from the first {@link com.didi.sdk.logging.spi.LoggerFactory} provider found,
 * else Logcat loggers.
 */
public final class LoggerFactory {

    private static com.didi.sdk.logging.spi.LoggerFactory sProvider;

    static {
        final Iterator<com.didi.sdk.logging.spi.LoggerFactory> it = ServiceLoader.load(
                com.didi.sdk.logging.spi.LoggerFactory.class,
                LoggerFactory.class.getClassLoader()).iterator();
        if (it.hasNext()) {
            sProvider = it.next();
        }
    }

    public static Logger2 getLogger(String name) {
        return sProvider != null ? sProvider.getLogger(name) : new LogcatLogger(name);
    }

    public static Logger2 getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    private LoggerFactory() {
    }
}
