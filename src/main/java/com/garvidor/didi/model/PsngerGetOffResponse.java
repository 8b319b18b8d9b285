/*
 * A response sent after the passenger gets off: price, shown price, tip, payment breakdown and
 * cancel texts. The string fields start empty rather than null, and mPriceAccuracy starts at -1 so
 * that an unset value differs from 0.
 */
package com.garvidor.didi.model;

public class PsngerGetOffResponse extends BaseResponse {
	public String mToastMsg = "";
	public float mPrice;
    public float mShowPrice;
    public String mOrderId="";
    public int mChargeFinish;
    public int mLetPayPriceDisable;
    public String mLetPayPrice;
    public float mTip = 0;// 小费
	public PayInfo mPayInfo;
	public boolean mDriverCanLetPay = false;
	public String mCancelMsg = "";
	public String mCancelReason = "";
	public int mPriceAccuracy = -1;
	
    public String mPriceDesc="";

}
