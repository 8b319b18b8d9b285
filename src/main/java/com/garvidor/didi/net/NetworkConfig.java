package com.garvidor.didi.net;

import com.garvidor.didi.config.ServerConfig;

/**
 * The network settings a screen asks about. It only answers: the accelerator itself is started by
 * the requests that use it ({@link AccelerateManager}).
 */
public class NetworkConfig {

    private static final NetworkConfig INSTANCE = new NetworkConfig();

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the server lets pages go through the accelerating proxy. */
    public boolean isAccelerateEnabled() {
        return ServerConfig.getInstance().startAccelerate();
    }
}
