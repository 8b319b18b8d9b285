/*
 * Callback base for RequestHelper.send. onResponse must be implemented to receive BaseResponse
 * errors, while the string and byte replies default to doing nothing.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.model.BaseResponse;

public abstract class ResultCallback {
    abstract public void onResponse(String url, BaseResponse response);
    public void onBytes(String url, byte[] data) {
        // empty
    }

    public void onString(String url,String response) {
        // empty
    }
}
