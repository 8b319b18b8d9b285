/*
 * Public-field record describing one call for an order, with no behavior; orderEndTime counts
 * seconds, the unit ifOrderExceedsNumberProtectTime expects.
 */
package com.didichuxing.publicservice.numberprotect.pojo;

public class Call {

    public int cityId;

    public String orderId;

    public String src;

    public String dst;

    public int srcActor;

    public int dstActor;

    public int serviceId;

    public boolean useTTS;

    public String didiCustomerServiceNumber;
    /**
     * 秒
     */
    public long orderEndTime;

}
