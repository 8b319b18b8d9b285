/*
 * Keeps one shared ValueProvider slot. The nested holder class creates the single instance on the
 * first getInstance call, and the private constructor stops other instances.
 */
package com.didi.sdk.provider;

public class ProviderManager {
    private ValueProvider provider;
    private ProviderManager() {}

    public static final ProviderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ValueProvider getProvider() {
        return provider;
    }

    private static class SingletonHolder {
        private static final ProviderManager INSTANCE = new ProviderManager();
    }
}
