/*
 * Writes messages to Android logcat under each logger's name, gated by one threshold level shared
 * by the whole process. The threshold is read once, when the class loads, from the "level" key of
 * a JSON object in the classpath resource assets/logcat.json. If the resource is absent or cannot
 * be parsed, the threshold stays OFF and every level is disabled. Each log method checks its
 * is...Enabled test first, and formats its arguments only when some are given.
 */
package com.didi.sdk.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

class LogcatLogger extends AbstractLogger {
    /**
     * Shared by all instances. OFF's rank, Integer.MAX_VALUE, is above every other rank, so no
     * level passes the >= tests until the configuration sets a real one.
     */
    private static Level level = Level.OFF;

    static {
        // Reading configuration information from the assets
        InputStream input = LogcatLogger.class.getClassLoader()
                .getResourceAsStream("assets/logcat.json");
        if (null != input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            try {
                int count;
                while (-1 != (count = input.read(buffer))) {
                    out.write(buffer, 0, count);
                }

                out.flush();

                String json = out.toString();
                if (!TextUtils.isEmpty(json)) {
                    Object value = new JSONTokener(json).nextValue();
                    if (value instanceof JSONObject) {
                        // Level.valueOf needs an exact constant name such as "DEBUG". Any other
                        // string throws IllegalArgumentException, which is caught below and
                        // logged, and the threshold is left as it was.
                        level = Level.valueOf(((JSONObject)value).optString("level"));
                    }
                }
            } catch (Throwable e) {
                Log.e("LogcatLogger", "Loading configuration error", e);
            } finally {
                // Both streams are closed here whether parsing succeeded or not. Close failures
                // are swallowed so they cannot abort class initialization.
                try {
                    if (null != input) {
                        input.close();
                    }
                } catch (IOException e) {
                    //Ignored.
                }

                try {
                    out.close();
                } catch (IOException e) {
                    //Ignored.
                }
            }
        }
    }

    public LogcatLogger(String name) {
        super(name);
    }

    @Override
    public boolean isTraceEnabled() {
        // A level is enabled when its rank is at or above the threshold. For example, with the
        // threshold at WARN (4), WARN and ERROR (5) pass while INFO (3) does not.
        return Level.TRACE.level >= level.level;
    }

    @Override
    public boolean isDebugEnabled() {
        return Level.DEBUG.level >= level.level;
    }

    @Override
    public boolean isInfoEnabled() {
        return Level.INFO.level >= level.level;
    }

    @Override
    public boolean isWarnEnabled() {
        return Level.WARN.level >= level.level;
    }

    @Override
    public boolean isErrorEnabled() {
        return Level.ERROR.level >= level.level;
    }

    @Override
    public void debug(String message, Throwable throwable) {
        if (isDebugEnabled()) {
            Log.d(getName(), message, throwable);
        }
    }

    @Override
    public void debug(String format, Object... args) {
        if (isDebugEnabled()) {
            // String.format runs only when arguments are present, so a message containing a
            // literal % and no arguments is logged as it is instead of throwing.
            if (null != args && args.length > 0) {
                Log.d(getName(), String.format(Locale.getDefault(), format, args));
            } else {
                Log.d(getName(), format);
            }
        }
    }

    @Override
    public void info(String format, Object... args) {
        if (isInfoEnabled()) {
            if (null != args && args.length > 0) {
                Log.i(getName(), String.format(Locale.getDefault(), format, args));
            } else {
                Log.i(getName(), format);
            }
        }
    }

    @Override
    public void warn(String format, Object... args) {
        if (isWarnEnabled()) {
            if (null != args && args.length > 0) {
                Log.w(getName(), String.format(Locale.getDefault(), format, args));
            } else {
                Log.w(getName(), format);
            }
        }
    }

    @Override
    public void error(String message, Throwable throwable) {
        if (isErrorEnabled()) {
            Log.e(getName(), message, throwable);
        }
    }

    @Override
    public void error(String format, Object... args) {
        if (isErrorEnabled()) {
            if (null != args && args.length > 0) {
                Log.e(getName(), String.format(Locale.getDefault(), format, args));
            } else {
                Log.e(getName(), format);
            }
        }
    }

    enum Level {
        /**
         * Declaration order matters here, because each rank is computed from the constant declared
         * before it. This gives TRACE through ERROR the ranks 1 to 5.
         */
        OFF(Integer.MAX_VALUE),

        TRACE(1),

        DEBUG(TRACE.level + 1),

        INFO(DEBUG.level + 1),

        WARN(INFO.level + 1),

        ERROR(WARN.level + 1);

        private final int level;

        Level(int level) {
            this.level = level;
        }
    }
}
