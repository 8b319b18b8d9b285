package com.didi.sdk.numsecurity.net.model;

/**
 * The answer of the bind query, pre-call and rebind requests: the bound number and its status.
 */
public class BindRes {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public int status;
        public String tel;
    }
}
