package com.garvidor.didi.model;

/**
 * One entry of the driver's account statement. The amount is in fen, negative for money out.
 */
public class Transaction extends BaseModel {

    private long transId;
    private String desc;
    private int isIncome;
    private int amount;
    private String time;
    private String partnerId;

    public void setTransId(long transId) {
        this.transId = transId;
    }

    public void setTransactionID(long transId) {
        this.transId = transId;
    }

    public long getId() {
        return transId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTransactionDescription(String desc) {
        this.desc = desc;
    }

    public String getTransactionDescription() {
        return desc;
    }

    public String getName() {
        return desc;
    }

    public void setIsIncome(int isIncome) {
        this.isIncome = isIncome;
    }

    public void setIncomeType(int isIncome) {
        this.isIncome = isIncome;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPartnerID(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerID() {
        return partnerId;
    }

    /** The account the money went to or came from. */
    public String getAccount() {
        return partnerId;
    }
}
