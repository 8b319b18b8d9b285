/*
 * Declares two endpoints under a shared class-level path prefix: one fetches number-protection
 * configuration and one posts call data. Both take object-valued parameter maps and parse the JSON
 * reply into NsResponse.
 */
package com.didi.sdk.numsecurity.net.service;

import com.didi.sdk.io.JsonDeserializer;
import com.didi.sdk.io.JsonSerializer;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcService;
import com.didi.sdk.net.rpc.annotation.Deserialization;
import com.didi.sdk.net.rpc.annotation.Path;
import com.didi.sdk.net.rpc.annotation.QueryParameter;
import com.didi.sdk.net.rpc.annotation.Serialization;
import com.didi.sdk.net.rpc.annotation.TargetThread;
import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didi.sdk.numsecurity.net.model.NsResponse;

import java.util.HashMap;

@Path("/api-mobile-protect/MobileProtect")
public interface NsConfigService extends RpcService {

    /**
     * Results arrive on a child thread, not the main thread. NsNetServiceUtil.getNsConfigFromNet
     * calls this endpoint with a map such as the one createConfigParams builds, which already
     * holds its sig.
     */
    @Serialization(JsonSerializer.class)
    @Deserialization(JsonDeserializer.class)
    @Path("/getConf")
    Object getNsConfig(@QueryParameter("") HashMap<String, Object> config,
                       @TargetThread(ThreadType.CHILD) RpcCallback<NsResponse> callback);

    @Serialization(JsonSerializer.class)
    @Deserialization(JsonDeserializer.class)
    @Path("/postCall")
    Object getNsPostCall(@QueryParameter("") HashMap<String, Object> postCallData,
                         @TargetThread(ThreadType.CHILD) RpcCallback<NsResponse> callback);
}
