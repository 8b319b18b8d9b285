/*
 * Mutable holder passed to NaviCallback.onShowServiceInfo; its coordinates start at zero.
 */
package com.tencent.tencentmap.navisdk.navigation;

public class ServicePoint {
    public int type;
    public double latitude = 0.0D;
    public double longitude = 0.0D;

    public ServicePoint() {
    }
}
