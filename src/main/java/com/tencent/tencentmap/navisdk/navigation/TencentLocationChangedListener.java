/*
 * Single-method interface that returns the last known TencentLocation when asked; it has no change
 * callback of its own.
 */
package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.map.geolocation.TencentLocation;

public interface TencentLocationChangedListener {
    TencentLocation getLastKnownLocation();
}
