/*
 * Describes one HTTP request for HttpRequestThread: target URL, request type, header, body and
 * file parameters, and the retry and DNS options. The thread changes some fields while it runs, so
 * a BaseParam carries state from one attempt to the next.
 */
package com.garvidor.didi.basemodule.net;

import android.os.Bundle;

import java.util.HashMap;

public class BaseParam {
    public String hostOverride;
    public String url;
    public String tag;
    public String baseUrl;
    public Bundle extras;
    public RequestType requestType = RequestType.getDefault();
    /**
     * The thread appends these to the URL as query pairs, with the signature added to them, rather
     * than sending them as HTTP headers.
     */
    public HashMap<String, String> headerParams = new HashMap<String, String>();
    public HashMap<String, String> bodyParams = new HashMap<String, String>();
    public HashMap<String, byte[]> fileParams = new HashMap<String, byte[]>();
    public int maxRetries = 0;
    /**
     * Starts at -1 so that the first run() raises it to 0. The value -1 also marks the first
     * attempt, when a limiter token is taken.
     */
    public int retryCount = -1;
    public boolean useDnsCache = false;
    public long cacheToken = 0;
    public long timeoutTime = -1;
    public boolean resolveDomain = true;

    public static enum RequestType {
        REQUEST_TYPE_GET(1),
        REQUEST_TYPE_GET_DATA(2),
        REQUEST_TYPE_SIMPLE_GET_DATA(3),
        REQUEST_TYPE_POST(4),
        REQUEST_TYPE_POST_FILE(5);

        private int mIntValue;

        private RequestType(int type) {
            mIntValue = type;
        }

        public static RequestType getDefault() {
            return REQUEST_TYPE_GET;
        }
    }
}
