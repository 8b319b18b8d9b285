/*
 * Result model for the order_strived API, carrying an order id, a message and a driver-info
 * string. It also has a grab-result flag that defaults to false. OrderModel.orderStrived stashes
 * it and hands it to the listener's orderInvalid once the order can be destroyed.
 */
package com.garvidor.didi.model;

public class OrderStrived extends BaseModel
{
    public final static String API = "order_strived";
    
    private String mOrderId;

    private String mMsg;
    
    private String mDriverInfo;

    /** 是否为抢单结果 */
    private boolean mIsStriveResult = false;
    
    public String getOrderId()
    {
        return mOrderId;
    }
    
    public void setOrderId(String orderid)
    {
        mOrderId = orderid;
    }
    
    public String getMsg()
    {
        return mMsg;
    }
    
    public void setMsg(String msg)
    {
        mMsg = msg;
    }

    public String getDriverInfo()
    {
        return mDriverInfo;
    }
    
    public void setDriverInfo(String info)
    {
        mDriverInfo = info;
    }

    public boolean isStriveResult()
    {
        return mIsStriveResult;
    }
    
    public void setStriveResult(boolean b)
   {
        mIsStriveResult = b;
    }
}
