/*
 * Declares the four HTTP calls of the alarm RPC service: trigger, cancel, query status, and upload
 * recorded audio. Each method returns void and delivers its JSON-decoded AlarmResponse
 * asynchronously through an RpcCallback. The three GET calls send every argument as a query
 * parameter through the form serializer. The upload is a multipart POST: the identifying fields
 * and coordinates still go in the query, and the audio File travels as the body part "alarmaudio".
 */
package com.didi.sdk.onealarm.net;

import com.didi.sdk.io.FormSerializer;
import com.didi.sdk.io.JsonDeserializer;
import com.didi.sdk.io.MultipartFormSerializer;
import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.net.rpc.RpcService;
import com.didi.sdk.net.rpc.annotation.BodyParameter;
import com.didi.sdk.net.rpc.annotation.Deserialization;
import com.didi.sdk.net.rpc.annotation.Path;
import com.didi.sdk.net.rpc.annotation.QueryParameter;
import com.didi.sdk.net.rpc.annotation.Serialization;
import com.didi.sdk.net.rpc.http.annotation.Get;
import com.didi.sdk.net.rpc.http.annotation.Post;

import java.io.File;

public interface AlarmService extends RpcService {

    // 触发报警
    @Get
    @Path("/passenger/alarm")
    @Serialization(FormSerializer.class)
    @Deserialization(JsonDeserializer.class)
    void alarm(@QueryParameter(value = "product") int product, @QueryParameter(value = "oid") String oid, @QueryParameter(value = "token") String token, @QueryParameter(value = "daijiaToken") String daijiaToken, @QueryParameter(value = "daijiaPid") String daijiaPid, @QueryParameter(value = "sign") String sign, @QueryParameter(value = "lng") float lng, @QueryParameter(value = "lat") float lat, RpcCallback<AlarmResponse> callback);

    // 结束报警
    @Get
    @Path("/passenger/cancelalarm")
    @Serialization(FormSerializer.class)
    @Deserialization(JsonDeserializer.class)
    void cancelAlarm(@QueryParameter(value = "oid") String oid, @QueryParameter(value = "token") String token, @QueryParameter(value = "sign") String sign, RpcCallback<AlarmResponse> callback);

    // 正在报警接口
    @Get
    @Path("/passenger/isalarming")
    @Serialization(FormSerializer.class)
    @Deserialization(JsonDeserializer.class)
    void isAlarming(@QueryParameter(value = "token") String token, @QueryParameter(value = "sign") String sign, RpcCallback<AlarmResponse> callback);

    // 上传报警音文件
    @Post
    @Path("/passenger/alarmupload")
    @Serialization(MultipartFormSerializer.class)
    @Deserialization(JsonDeserializer.class)
    void alarmupload(@QueryParameter(value = "oid") String oid, @QueryParameter(value = "token") String token, @QueryParameter(value = "imei") String imei, @QueryParameter(value = "timestamp") long timestamp, @QueryParameter(value = "sign") String sign, @QueryParameter(value = "lng") float lng, @QueryParameter(value = "lat") float lat, @BodyParameter(value = "alarmaudio") File file, RpcCallback<AlarmResponse> callback);

}
