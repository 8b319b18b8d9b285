/*
 * Mutable holder passed to NaviCallback.onShowLanePicture; mapPoint and laneBitmap start null, and
 * the other fields keep Java defaults.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class LaneInfo {
    public LatLng mapPoint = null;
    public int startIndex;
    public String flag;
    public String lane;
    public Bitmap laneBitmap = null;


}
