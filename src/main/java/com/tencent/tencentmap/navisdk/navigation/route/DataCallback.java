/*
 * Receives a typed, coded, keyed byte payload and answers with a boolean.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public abstract interface DataCallback
{
  public abstract boolean onData(int type, int code, String key, byte[] data);
}
