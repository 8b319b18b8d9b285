/*
 * Persists small upload-tracking values in private SharedPreferences: the last upload and last
 * request times used by the uploader, a per-key stats version marker, and an integer handle kept
 * in a separate preferences file. Each setter writes with commit, which returns once the value is
 * stored, and each getter falls back to a default when the key is missing.
 */
package com.didi.speechsynthesizer.stats;

import android.content.Context;
import android.content.SharedPreferences;

public class StatsPrefs {

    /**
     * Written by saveVersion and compared in isVersionOutdated; it is also sent as versionCode in
     * every uploaded daily record.
     */
    public static final String STATS_VERSION = "2.0.2";

    public static void saveLastUploadTime(Context context, long time) {

        SharedPreferences preferences = context.getSharedPreferences("tts",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_upload_stat_time", time);
        editor.commit();
    }


    public static long getLastUploadTime(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("tts",
                Context.MODE_PRIVATE);
        // Reads 0 when nothing was saved, so the first upload queries from the epoch and covers
        // every stored record.
        long time = preferences.getLong("last_upload_stat_time", 0);

        return time;
    }
    public static long getLastRequestTime(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("tts",
                Context.MODE_PRIVATE);
        // Reads 0 when nothing was saved, so the first throttle check in the uploader always
        // passes.
        long time = preferences.getLong("last_request_stat_time", 0);

        return time;
    }
    public static void saveLastRequestTime(Context context, long time) {

        SharedPreferences preferences = context.getSharedPreferences("tts",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_request_stat_time", time);
        editor.commit();
    }

    /**
     * A missing key reads as an empty string, which never equals STATS_VERSION, so a key not yet
     * saved counts as outdated.
     */
    public static boolean isVersionOutdated(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("tts",
                Context.MODE_PRIVATE);
        String version = preferences.getString(key, "");
        return !STATS_VERSION.equals(version);
    }

    public static void saveVersion(Context context, String key) {

        SharedPreferences preferences = context.getSharedPreferences("tts",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, STATS_VERSION);
        editor.commit();
    }

    public static void saveTtsHandle(Context context, int ttsHandle) {

        // Uses its own "tts_handle" file, separate from the "tts" file that holds the other
        // values.
        SharedPreferences preferences = context.getSharedPreferences("tts_handle",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("tts_handle", ttsHandle);
        editor.commit();
    }

    public static int getTtsHandle(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("tts_handle",
                Context.MODE_PRIVATE);
        // Returns 0 when no handle has been saved.
        int ttsHandle = preferences.getInt("tts_handle", 0);

        return ttsHandle;
    }
}
