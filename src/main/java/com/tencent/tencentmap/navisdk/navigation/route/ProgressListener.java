/*
 * Callback that reports progress as a current and a total count with a status code.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public abstract interface ProgressListener
{
  public abstract void onProgress(int current, int total, int status);
}
