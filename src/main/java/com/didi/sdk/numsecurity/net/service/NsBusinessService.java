/*
 * Declares RPC endpoints that create and remove a number binding and fetch configuration. Each one
 * takes a string map of parameters and hands its result to a callback on the main thread.
 */
package com.didi.sdk.numsecurity.net.service;

import com.didi.sdk.io.JsonDeserializer;
import com.didi.sdk.io.JsonSerializer;
import com.didi.sdk.io.StringDeserializer;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcService;
import com.didi.sdk.net.rpc.annotation.Deserialization;
import com.didi.sdk.net.rpc.annotation.HttpGet;
import com.didi.sdk.net.rpc.annotation.Path;
import com.didi.sdk.net.rpc.annotation.QueryParameter;
import com.didi.sdk.net.rpc.annotation.Serialization;
import com.didi.sdk.net.rpc.annotation.TargetThread;
import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didi.sdk.numsecurity.net.model.BizBindData;

import java.util.HashMap;

public interface NsBusinessService extends RpcService {


    @Serialization(JsonSerializer.class)
    @Deserialization(JsonDeserializer.class)
    @Path("/mp/axb/api/bind")
    Object getNsBindData(@QueryParameter("") HashMap<String, String> bindData,
                         @TargetThread(ThreadType.MAIN) RpcCallback<BizBindData> callback);

    /**
     * NsNetServiceUtil.unBind reaches this endpoint on the same bind base URL as getNsBindData.
     * The reply is parsed into BizBindData, like the bind reply.
     */
    @Serialization(JsonSerializer.class)
    @Deserialization(JsonDeserializer.class)
    @Path("/mp/axb/api/unbind")
    Object unBind(@QueryParameter("") HashMap<String, String> unBindData,
                        @TargetThread(ThreadType.MAIN) RpcCallback<BizBindData> callback);

    /**
     * This is the only endpoint here marked as a GET. Its body comes back as raw String text
     * rather than parsed JSON, and NsNetServiceUtil.getNewConfig calls it against the config base
     * URL.
     */
    @Serialization(JsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    @HttpGet
    @Path("/graveyard/mp/axb/getConf")
    Object getConfig(@QueryParameter("") HashMap<String, String> config,
                     @TargetThread(ThreadType.MAIN) RpcCallback<String> callback);
}
