/*
 * Cash response whose cancel message and reason start as empty strings.
 */
package com.garvidor.didi.model;

public class GetCashResponse extends BaseResponse {

    public String mCancelMsg = "";
    public String mCancelReason = "";
}
