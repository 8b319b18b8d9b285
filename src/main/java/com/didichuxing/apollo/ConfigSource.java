package com.didichuxing.apollo;

/**
 * Where the toggles are fetched from.
 */
public interface ConfigSource {

    /**
     * @return the URL of the toggle server's config endpoint
     */
    String getUrl();
}
