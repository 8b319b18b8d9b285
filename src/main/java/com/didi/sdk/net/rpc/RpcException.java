package com.didi.sdk.net.rpc;

/**
 * A call that reached the server and got an unsuccessful answer, with the server's code.
 */
public class RpcException extends Exception {

    private final int mCode;

    public RpcException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
