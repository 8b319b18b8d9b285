/*
 * Withdrawal permit response with a limit, a count, a title and a float money amount.
 */
package com.garvidor.didi.model;

public class CheckFastCarWithDrawPermitResponse extends BaseResponse {

    public int withdrawLimit;

    public int withdrawCnt;

    public String withdrawTitle;

    public float money;

}
