package com.didi.sdk.numsecurity.net.model;

/**
 * The answer of the bind and unbind requests.
 */
public class BizBindData {
    public int code;
    public String msg;
}
