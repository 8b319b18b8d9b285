package com.garvidor.didi.model;

/**
 * Whether the server supports the bank of a card number, and the bank's name.
 */
public class BankCheckInfo extends BaseResponse {

    private int support;
    private String bankName;

    public void setSupport(int support) {
        this.support = support;
    }

    public int getSupport() {
        return support;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }
}
