/*
 * Pairs a route node with its index, plus a counter starting at zero and an optional label.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class IndexedNode
{
  public int count = 0;
  public int index;
  public String label = null;
  public RouteNode node;

  public IndexedNode(int index, RouteNode node)
  {
    this.index = index;
    this.node = node;
  }
}
