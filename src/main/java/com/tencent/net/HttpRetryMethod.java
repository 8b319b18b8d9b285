/*
 * Integer codes 0 through 5 that name HTTP retry policies. The interface declares no methods.
 */
package com.tencent.net;

public interface HttpRetryMethod {
    public static final int HTTP_NONE_RETRY = 0;
    public static final int HTTP_SPEED_FIRST_RETRY = 1;
    public static final int HTTP_ONCE_RETRY = 2;
    public static final int HTTP_NOMARL_RETYR = 3;
    public static final int HTTP_SUCCESS_FIRST_RETRY = 4;
    public static final int HTTP_ALWAYS_RETYR = 5;
}
