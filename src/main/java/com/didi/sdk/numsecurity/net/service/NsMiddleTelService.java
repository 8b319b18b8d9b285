/*
 * Declares three endpoints under a shared path prefix: query a bound number, prepare a call and
 * create a sub-binding. Each sends a string map, parses the JSON reply into BindRes and delivers
 * it on the main thread; NsNetServiceUtil sends all three to the bind base URL.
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
import com.didi.sdk.numsecurity.net.model.BindRes;

import java.util.HashMap;

@Path("/mp/axb/ext")
public interface NsMiddleTelService extends RpcService {
    @Serialization(JsonSerializer.class)
    @Deserialization(JsonDeserializer.class)
    @Path("/queryBindTel")
    Object getQueryBindTel(@QueryParameter("") HashMap<String, String> bindData,
                           @TargetThread(ThreadType.MAIN) RpcCallback<BindRes> callback);

    /**
     * NsNetServiceUtil.getPreCallFromNet calls this endpoint; createPreCallParams builds the map
     * variant that carries a bindTel entry.
     */
    @Serialization(JsonSerializer.class)
    @Deserialization(JsonDeserializer.class)
    @Path("/preCall")
    Object getPreCall(@QueryParameter("") HashMap<String, String> bindData,
                      @TargetThread(ThreadType.MAIN) RpcCallback<BindRes> callback);

    /**
     * NsNetServiceUtil.getSubBindFromNet calls this endpoint with the caller's map passed through
     * unchanged.
     */
    @Serialization(JsonSerializer.class)
    @Deserialization(JsonDeserializer.class)
    @Path("/subbind")
    Object getSubBind(@QueryParameter("") HashMap<String, String> bindData,
                      @TargetThread(ThreadType.MAIN) RpcCallback<BindRes> callback);
}
