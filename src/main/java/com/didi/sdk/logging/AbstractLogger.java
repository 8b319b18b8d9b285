package com.didi.sdk.logging;

/**
 * Holds the logger's name.
 */
public abstract class AbstractLogger implements Logger2 {

    private final String mName;

    protected AbstractLogger(String name) {
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }
}
