/*
 * Service-provider contract that returns a Logger2 for a given logger name.
 */
package com.didi.sdk.logging.spi;

import com.didi.sdk.logging.Logger2;

public interface LoggerFactory {
    Logger2 getLogger(String name);
}
