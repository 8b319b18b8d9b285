/*
 * Retry counter for one order id. add increments it, setDisable sets it to -1, and isEnable is
 * true while it is zero or more, so a single add after setDisable brings it back to 0 and enables
 * it again.
 */
package com.garvidor.didi.model;

public class PushRelationRetryEntity
{
    private int retryNum;

    private String orderID;

    public PushRelationRetryEntity(String orderID)
    {
        this.orderID = orderID;
    }

    /**
     * retryNum ++
     */
    public void add()
    {
        this.retryNum++;
    }

    /**
     * 设置为 -1，此时候停止重试
     */
    public void setDisable()
    {
        this.retryNum = -1;
    }

    /**
     * 是否仍可重试
     */
    public boolean isEnable()
    {
        return (this.retryNum >= 0);
    }

    public int getRetryNum()
    {
        return retryNum;
    }

    public String getOrderID()
    {
        return orderID;
    }
}
