/*
 * Builds a request from a key and an 8-byte header, where bytes 0–3 give offset and bytes 4–7 give
 * length; data shorter than 8 bytes makes System.arraycopy throw.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class NavRequest
{
  public String key;
  public int length;
  public int offset;

  public static NavRequest fromBytes(String key, byte[] data)
  {
    NavRequest request = new NavRequest();
    request.key = key;
    byte[] buffer = new byte[4];
    System.arraycopy(data, 0, buffer, 0, 4);
    request.offset = ByteConverter.bytesToInt(buffer);
    System.arraycopy(data, 4, buffer, 0, 4);
    request.length = ByteConverter.bytesToInt(buffer);
    return request;
  }
}
