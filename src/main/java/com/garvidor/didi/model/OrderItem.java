/*
 * Pairs an Order with an unread count that starts at zero.
 */
package com.garvidor.didi.model;

public class OrderItem
{
    public Order mOrder = new Order();

    public int mUnreadCnt = 0;

    public OrderItem()
    {
    }
}
