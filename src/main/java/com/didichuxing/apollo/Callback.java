/*
 * Signal that startInternal gives once its initial local-data fetch ends.
 */
package com.didichuxing.apollo;

/**
 * Apollo内部回调接口
 */
public interface Callback {
    void onDone();
}
