package com.didi.sdk.dface.activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses the risk server's answers; a bad answer gives null.
 */
public class JsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
