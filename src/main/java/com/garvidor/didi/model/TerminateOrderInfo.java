/*
 * Extends BaseResponse with one integer, relationDelStatus, which is read and written through a
 * plain getter and setter.
 */
package com.garvidor.didi.model;

public class TerminateOrderInfo extends BaseResponse{
    private int relationDelStatus;

    public int getRelationDelStatus() {
        return relationDelStatus;
    }

    public void setRelationDelStatus(int relationDelStatus) {
        this.relationDelStatus = relationDelStatus;
    }
}
