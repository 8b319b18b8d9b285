/*
 * Holds the order id, message and a strive-result flag for the order_cancelled API.
 */
package com.garvidor.didi.model;

public class OrderCancelled extends BaseModel
{
    public static final String API = "order_cancelled";

    private String mOrderId;

    private String mMsg;

    /**
     * Starts false and changes only through setStriveResult.
     */
    private boolean mIsStriveResult = false;

    public String getOrderId()
    {
        return mOrderId;
    }

    public void setOrderId(String orderId)
    {
        this.mOrderId = orderId;
    }

    public String getMsg()
    {
        return mMsg;
    }

    public void setMsg(String msg)
    {
        this.mMsg = msg;
    }

    public boolean isStriveResult()
    {
        return mIsStriveResult;
    }

    public void setStriveResult(boolean striveResult)
    {
        this.mIsStriveResult = striveResult;
    }
}
