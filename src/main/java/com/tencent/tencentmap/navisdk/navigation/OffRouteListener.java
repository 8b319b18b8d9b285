/*
 * Single-method callback interface whose onOffRoute has the same signature as the method of that
 * name in NaviCallback.
 */
package com.tencent.tencentmap.navisdk.navigation;

public interface OffRouteListener {
    void onOffRoute();

}
