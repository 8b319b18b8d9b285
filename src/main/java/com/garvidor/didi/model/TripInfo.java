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
}
