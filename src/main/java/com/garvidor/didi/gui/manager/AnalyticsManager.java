package com.garvidor.didi.gui.manager;

import android.content.Context;

import com.didichuxing.apollo.ApolloFacade;
import com.didichuxing.apollo.Toggle;

/**
 * The app's remote switches and settings, read from the toggle service: a feature is on when its
 * toggle is, and a setting is a value in an enabled toggle's config.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    private Context context;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        ApolloFacade.init(this.context);
    }

    /** Starts fetching the toggles. */
    public void start() {
        ApolloFacade.start();
    }

    public boolean isFeatureEnabled(String name) {
        return ApolloFacade.getToggle(name).isEnabled();
    }

    /** The value under key in the toggle's config, or defaultValue when the toggle is off. */
    public String getConfigValue(String toggleName, String key, String defaultValue) {
        Toggle toggle = ApolloFacade.getToggle(toggleName);
        if (!toggle.isEnabled() || toggle.getConfig() == null) {
            return defaultValue;
        }
        Object value = toggle.getConfig().get(key, defaultValue);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** Forgets the toggles fetched for the driver who signed out. */
    public void clearLastResponse() {
        if (context != null) {
            ApolloFacade.init(context);
        }
    }

    /** Fetches the toggles again. */
    public void flush() {
        ApolloFacade.refresh();
    }
}
