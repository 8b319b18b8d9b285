package com.garvidor.didi.model;

/**
 * The server's answer whether the passenger is told of the driver's progress on an order.
 */
public class PassengerPushRelationInfo extends BaseResponse {

    private int type;
    private String orderId;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getRelationType() {
        return type;
    }

    public void setOrderID(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderID() {
        return orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
