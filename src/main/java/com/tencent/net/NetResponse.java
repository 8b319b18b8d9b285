/*
 * Carries raw response bytes with their charset, GBK by default.
 */
package com.tencent.net;

/**
 * 网络返回数据
 */
public class NetResponse {
    public String charset = "GBK";
    public byte[] data;

    public String toString() {
        String ret = "";
        try {
            // Any exception here, including null data or an unknown charset name, leaves the
            // result as an empty string.
            ret = new String(data, charset);
        } catch (Exception ex) {
        }
        return ret;
    }
}
