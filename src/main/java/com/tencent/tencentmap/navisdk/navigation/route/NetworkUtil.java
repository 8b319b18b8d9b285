/*
 * Reports the active connection as "wifi", or otherwise as the network's extra info in lower case.
 * Any failure, including having no active network, yields an empty string.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil
{
  public static String getNetworkType(NavContext ctx)
  {
    String type = "";
    try
    {
      NetworkInfo info = ((ConnectivityManager)ctx.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
      // Type 1 is ConnectivityManager.TYPE_WIFI.
      if (info.getType() == 1)
      {
        type = "wifi";
      }
      else
      {
        String str = info.getExtraInfo();
        type = TextUtil.isBlank(str) ? "" : str.toLowerCase();
      }
    }
    catch (Exception e)
    {
    }
    return type;
  }
}
