package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceStruct;

/**
 * Packs route requests into packets and unpacks replies, through one NavRequestClient that holds
 * the app and device context.
 */
public class JceEncoder {
    private static final JceEncoder INSTANCE = new JceEncoder();

    private final NavRequestClient client = new NavRequestClient();

    public static JceEncoder getInstance() {
        return INSTANCE;
    }

    public void setContext(NavContext context) {
        client.init(context);
    }

    /** The request packet for a request type, command and JCE body. */
    public static ResponseData encode(int requestType, String command, JceStruct request) {
        return INSTANCE.client.buildRequest(requestType, command, request);
    }

    /** The reply packet; throws when the reply's header reports an error. */
    public static ResponseData decode(byte[] data, String encoding) throws Exception {
        return INSTANCE.client.parsePackage(data, encoding);
    }

    /** Reads the reply body into response; returns the header's result code (0 when read). */
    public static int readTo(ResponseData packet, JceStruct response, String encoding) {
        return INSTANCE.client.parseResponse(packet, response, encoding);
    }
}
