/*
 * Response fields for a bank card, the driver's name, and a status with its text.
 */
package com.garvidor.didi.model;

public class BankCardResponse extends BaseResponse {

    public String mBankCard;

    public String mDriverName;

    public int mStatus;

    public String mStatusText;

}
