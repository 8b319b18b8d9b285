/*
 * Pay response with empty-string cancel texts, a float price and a PayInfo.
 */
package com.garvidor.didi.model;

public class LetPayResponse extends BaseResponse {

    public String mCancelMsg = "";
    public String mCancelReason = "";

    public float mPrice;
    public PayInfo mPayInfo;

}
