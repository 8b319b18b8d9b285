/*
 * Mutable data holder; direction starts at -1 while every other field starts at zero.
 */
package com.tencent.tencentmap.navisdk.navigation;

public class GpsLocation {
    public double latitude = 0.0D;
    public double longitude = 0.0D;
    public int accuracy = 0;
    public float direction = -1.0F;
    public float velocity = 0.0F;
    public long time = 0L;

    public GpsLocation() {
    }
}
