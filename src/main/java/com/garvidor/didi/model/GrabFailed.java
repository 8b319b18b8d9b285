/*
 * Holds the order id and message of a failed grab.
 */
package com.garvidor.didi.model;

public class GrabFailed extends BaseModel
{
    private String mOrderId;

    private String mMsg;

    public String getmOrderId()
    {
        return mOrderId;
    }

    public void setOrderId(String mOrderId)
    {
        this.mOrderId = mOrderId;
    }

    public String getMsg()
    {
        return mMsg;
    }

    public void setMsg(String mMsg)
    {
        this.mMsg = mMsg;
    }
}
