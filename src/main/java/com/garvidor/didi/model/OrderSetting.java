/*
 * Holds order-receiving settings in public fields; listen pattern defaults to on, distance to 0
 * and mode to 1.
 */
package com.garvidor.didi.model;

public class OrderSetting
{

    public boolean mListenPattern = true;
    public int mOrderDist = 0;
    public int mOrderMode = 1;
    public double mSyncLat;
    public double mSyncLng;
    
    public long mAsyncFromTime;
    public long mAsyncToTime;
    
}
