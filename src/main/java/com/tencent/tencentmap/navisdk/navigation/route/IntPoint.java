/*
 * Mutable pair of integer x and y values with public fields and no behavior.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class IntPoint
{
  public int x;
  public int y;

  public IntPoint()
  {
  }
}
