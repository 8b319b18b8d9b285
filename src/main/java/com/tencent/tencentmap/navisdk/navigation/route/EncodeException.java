/*
 * Checked exception declared by encode and buildJceRequest, with an optional message.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class EncodeException extends Exception
{
  public EncodeException()
  {
  }

  public EncodeException(String s)
  {
    super(s);
  }
}
