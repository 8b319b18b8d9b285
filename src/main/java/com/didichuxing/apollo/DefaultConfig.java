/*
 * Empty Config: get always returns the supplied default, and getSource returns an empty string.
 * All instances are equal, and hashCode depends only on the class, consistent with equals.
 */
package com.didichuxing.apollo;

public class DefaultConfig implements Config {

    @Override
    public <T> T get(String key, T defaultValue) {
        return defaultValue;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof DefaultConfig) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31;
    }
}
