package com.didi.sdk.net.http;

public enum HttpMethod {
    GET(false),
    POST(true),
    PUT(true),
    DELETE(true),
    HEAD(false),
    PATCH(true);

    private final boolean mPermitsRequestBody;

    HttpMethod(boolean permitsRequestBody) {
        mPermitsRequestBody = permitsRequestBody;
    }

    public boolean permitsRequestBody() {
        return mPermitsRequestBody;
    }
}
