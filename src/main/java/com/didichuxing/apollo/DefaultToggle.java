/*
 * Fallback Toggle that the manager returns when no data is loaded or a key is missing: it is
 * disabled, has an empty DefaultConfig and has priority 0.
 */
package com.didichuxing.apollo;

public class DefaultToggle implements Toggle {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Config getConfig() {
        return new DefaultConfig();
    }

    @Override
    public Integer getPriority() {
        return 0;
    }

    public String getString() {
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof DefaultToggle) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every input here is constant (empty string, false, DefaultConfig's class-based hash, 0),
        // so all instances share one hash code, consistent with equals treating them as equal.
        int result = getString().hashCode();
        result = result * 31 + (new Boolean(isEnabled())).hashCode();
        result = result * 31 + getConfig().hashCode();
        if (getPriority() != null) {
            result = result * 31 + getPriority().hashCode();
        }
        return result;
    }
}
