package com.didichuxing.apollo.core.model;

import com.didichuxing.apollo.Config;
import com.didichuxing.apollo.Toggle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The toggles of one config version, read from the server's JSON:
 * {"version": "..", "toggles": [{"name": "..", "allow": true, "priority": 0, "params": {..}}]}.
 */
public class ConfigData {
    public String version;
    public Map<String, Toggle> toggles;

    public static ConfigData parse(String json) throws JSONException {
        final JSONObject root = new JSONObject(json);
        final ConfigData data = new ConfigData();
        data.version = root.optString("version");
        final Map<String, Toggle> map = new HashMap<>();
        final JSONArray list = root.getJSONArray("toggles");
        for (int i = 0; i < list.length(); i++) {
            final JSONObject item = list.getJSONObject(i);
            map.put(item.getString("name"), new ServerToggle(item.optBoolean("allow"),
                    item.optInt("priority"), item.optJSONObject("params")));
        }
        data.toggles = Collections.unmodifiableMap(map);
        return data;
    }

    @Override
    public String toString() {
        return "ConfigData{version=" + version + ", toggles=" + toggles + "}";
    }

    static class ServerToggle implements Toggle, Config {
        private final boolean allow;
        private final int priority;
        private final JSONObject params;

        ServerToggle(boolean allow, int priority, JSONObject params) {
            this.allow = allow;
            this.priority = priority;
            this.params = params == null ? new JSONObject() : params;
        }

        @Override
        public boolean isEnabled() {
            return allow;
        }

        @Override
        public Config getConfig() {
            return this;
        }

        @Override
        public Integer getPriority() {
            return priority;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T get(String key, T defaultValue) {
            final Object value = params.opt(key);
            if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
                return defaultValue;
            }
            return (T) value;
        }

        @Override
        public String getSource() {
            return params.toString();
        }

        @Override
        public String toString() {
            return "{allow=" + allow + ", priority=" + priority + ", params=" + params + "}";
        }
    }
}
