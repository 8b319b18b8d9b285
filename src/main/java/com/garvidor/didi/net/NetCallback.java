package com.garvidor.didi.net;

import com.garvidor.didi.model.BaseResponse;

/**
 * Result of a request made through NetRequests or NetApi: the text answer, an error, or the raw
 * bytes of a data download. Each is a no-op unless overridden.
 */
public abstract class NetCallback {

    public void onSuccess(String tag, String response) {
    }

    public void onError(String tag, BaseResponse error) {
    }

    public void onData(String tag, byte[] data) {
    }

    /** The same callback as a ResultCallback of the request layer. */
    ResultCallback toResultCallback() {
        return new ResultCallback() {
            @Override
            public void onResponse(String url, BaseResponse response) {
                onError(url, response);
            }

            @Override
            public void onString(String url, String response) {
                onSuccess(url, response);
            }

            @Override
            public void onBytes(String url, byte[] data) {
                onData(url, data);
            }
        };
    }
}
