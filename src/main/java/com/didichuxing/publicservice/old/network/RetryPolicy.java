package com.didichuxing.publicservice.old.network;

import java.io.IOException;

/**
 * Retries a failed request up to a number of times.
 */
public class RetryPolicy {
    private final int maxRetries;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * @param retryCount how many attempts have failed, from 1
     */
    public boolean shouldRetry(IOException e, int retryCount) {
        return retryCount <= maxRetries;
    }
}
