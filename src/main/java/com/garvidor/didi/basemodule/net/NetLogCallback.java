/*
 * Callback interface for reporting request outcomes: failures with retry count and host,
 * optionally with the response body, exceptions and errors with their throwable, and completion.
 */
package com.garvidor.didi.basemodule.net;

public interface NetLogCallback {
    public void onFailure(int retryTime, String errorString, String host);
    public void onFailureWithBody(int retryTime, String errorString, String host, String body);
    public void onException(int retryTime, String errorString, Throwable throwable, String host);
    public void onError(String errorString, Throwable throwable);
    public void onThrowable(Throwable throwable);
    public void onFinish();
}
