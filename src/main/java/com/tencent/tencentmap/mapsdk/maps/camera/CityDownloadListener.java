/*
 * Single-method callback that passes its implementer one int value.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public interface CityDownloadListener {
    void finishedDownloadCitys(int i);
}
