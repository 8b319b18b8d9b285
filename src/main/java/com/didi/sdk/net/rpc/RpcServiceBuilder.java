package com.didi.sdk.net.rpc;

/**
 * tag returns a new service instance bound to the tag rather than changing this one.
 */
public interface RpcServiceBuilder {

    /**
     * Associates a tag to this request
     *
     * @param tag tag
     * @param <T> the type of RpcService
     * @return the RpcService instance
     */
    <T extends RpcService> T tag(Object tag);

}
