/*
 * Mutable data holder with public fields; NaviCallback.onShowCamera receives a list of them.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ElectronicEye {
    public LatLng mapPoint;
    public int eyeType;
    public int speed;

    public ElectronicEye() {
    }
}
