/*
 * Service interface combining user-agent access, cancellation and tagging.
 */
package com.didi.sdk.net.rpc;

import com.didi.sdk.net.UserAgentReference;

public interface RpcService extends UserAgentReference, BatchCancelable, RpcServiceBuilder {
}
