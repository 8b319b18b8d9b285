/*
 * Single-method callback that passes its implementer a list of OfflineCity entries.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import java.util.List;

public interface CityListListener {
    void onCityListLoaded(List<OfflineCity> list);
}
