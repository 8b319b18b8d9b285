/*
 * A pair of hooks for a request's beginning and end, kept on the client through
 * JceRequestManager.registerJceListener.
 */
package com.tencent.map.ama.jceutil;

public interface JceRequestNetListener {
    void onJceRequestBegin(String type, String domain, int connectTag, String resource);

    void onJceRequestEnd(String type, String domain, int connectTag, String resource);
}
