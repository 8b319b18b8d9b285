/*
 * Message model for the order_changetip API, holding an order id, a tip amount that starts at 0, a
 * tip message and play text. Each value is read and written through plain accessors, and the id
 * getter is named getmOrderId.
 */
package com.garvidor.didi.model;

public class OrderTipChange extends BaseModel
{
	public final static String API = "order_changetip";
	
    private String mOrderId;

    private int mTip = 0;

    private String mTipMsg;

    private String mPlayText;

    public String getmOrderId() 
    {
        return mOrderId;
    }

    public void setOrderId(String orderId)
    {
        mOrderId = orderId;
    }

    public int getTip()
    {
        return mTip;
    }
    
    public void setTip(int tip)
    {
        mTip = tip;
    }
    
    public String getTipMsg()
    {
        return mTipMsg;
    }
    
    public void setTipMsg(String mTipMsg)
    {
        this.mTipMsg = mTipMsg;
    }
    
    public String getPlayText()
    {
    	return mPlayText;
    }
    
    public void setPlayText(String playText)
    {
    	mPlayText = playText;
    }
}
