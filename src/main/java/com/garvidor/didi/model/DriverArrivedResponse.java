/*
 * Arrival response with a cancel message and reason that default to empty strings, a toast message
 * and a private relation status.
 */
package com.garvidor.didi.model;

public class DriverArrivedResponse extends BaseResponse {

    public String mCancelMsg = "";
    public String mCancelReason = "";

    public String mToastMsg;

    private int delRelationStatus;

    public int getDelRelationStatus() {
        return delRelationStatus;
    }

    public void setDelRelationStatus(int delRelationStatus) {
        this.delRelationStatus = delRelationStatus;
    }
}
