/*
 * Route node carrying only an index, which stays -1 until assigned.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class RouteNode
{
  public int index = -1;
}
