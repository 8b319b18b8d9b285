/*
 * Lets a caller cancel an in-flight HttpAccessRequest and later ask whether cancellation happened.
 */
package com.tencent.net.http;

import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;

/**
 * 用来取消请求
 */
public class HttpCanceler {
    private HttpAccessRequest httpAccessRequest;
    private boolean canceled;

    public void setHttpAccessRequest(HttpAccessRequest httpAccessRequest) {
        this.httpAccessRequest = httpAccessRequest;
    }

    /**
     * Sets the flag first, so isCanceled reports true even if the request's cancel throws. The
     * reference is then dropped, and a request attached afterwards is not canceled by this earlier
     * call.
     */
    public void cancel() {
        this.canceled = true;
        if (httpAccessRequest != null) {
            try {
                httpAccessRequest.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpAccessRequest = null;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
