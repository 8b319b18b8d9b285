/*
 * Typed key lookup with a caller-supplied fallback, plus a source string.
 */
package com.didichuxing.apollo;

public interface Config {
    <T> T get(String key, T defaultValue);

    String getSource();
}
