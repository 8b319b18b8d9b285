package com.garvidor.didi.model;

/**
 * Plain trip data holder with no checks.
 */
public class TripInfo {
    public String name;
    public String address;
    public double lat;
    public double lng;
    public long timestamp;
    public float rating;
    public int count;
    public int status;

    public ContactInfo sender;
    public ContactInfo receiver;

    // An order grabbed in the trip: the passenger's phone, whether the passenger is told of the
    // driver's progress, the chat session and the contacts of who rides and who called the car.
    public String orderId;
    public String phone;
    public int pushRelation;
    public long sessionId;
    public ContactInfo carUserContactInfo;
    public ContactInfo carCallerContactInfo;
}
