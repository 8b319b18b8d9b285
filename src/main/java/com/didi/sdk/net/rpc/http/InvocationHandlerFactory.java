/*
 * Supplies a new InvocationHandler for each context it is given. It also holds the protocol names
 * and the timeout property keys that the handler reads from call properties.
 */
package com.didi.sdk.net.rpc.http;

import android.content.Context;

import com.didi.sdk.net.rpc.RpcServiceInvocationHandler;
import com.didi.sdk.net.rpc.http.annotation.Delete;
import com.didi.sdk.net.rpc.http.annotation.Get;
import com.didi.sdk.net.rpc.http.annotation.Head;
import com.didi.sdk.net.rpc.http.annotation.Patch;
import com.didi.sdk.net.rpc.http.annotation.Post;
import com.didi.sdk.net.rpc.http.annotation.Put;
import com.didi.sdk.net.rpc.spi.RpcServiceInvocationHandlerFactory;

public class InvocationHandlerFactory implements RpcServiceInvocationHandlerFactory {

    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_HTTPS = "https";

    /**
     * InvocationHandler parses these property values as milliseconds.
     */
    public static final String PROPERTY_CONNECTION_TIMEOUT = "rpc.http.connection.timeout";
    public static final String PROPERTY_READ_TIMEOUT = "rpc.http.read.timeout";
    public static final String PROPERTY_WRITE_TIMEOUT = "rpc.http.write.timeout";

    // Do nothing
    static {
        // Boolean.FALSE unboxes to false, so the prints never run. The block only names the six
        // annotation classes.
        if (Boolean.FALSE) {
            System.out.println(Delete.class);
            System.out.println(Get.class);
            System.out.println(Head.class);
            System.out.println(Patch.class);
            System.out.println(Post.class);
            System.out.println(Put.class);
        }
    }

    @Override
    public RpcServiceInvocationHandler newRpcServiceInvocationHandler(Context context) {
        return new InvocationHandler(context);
    }
}
