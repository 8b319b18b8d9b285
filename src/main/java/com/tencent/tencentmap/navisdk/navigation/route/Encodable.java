/*
 * Contract for requests that serialize themselves to bytes and name their server address.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public abstract interface Encodable
{
  public abstract byte[] encode()
    throws EncodeException;

  public abstract String getServerUrl();
}
