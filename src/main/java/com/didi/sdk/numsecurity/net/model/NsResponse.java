package com.didi.sdk.numsecurity.net.model;

/**
 * The config answer: a status and the config itself as a JSON string.
 */
public class NsResponse {
    private Ret ret;
    private String data;

    public Ret getRet() {
        return ret;
    }

    public String getData() {
        return data;
    }

    public static class Ret {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
