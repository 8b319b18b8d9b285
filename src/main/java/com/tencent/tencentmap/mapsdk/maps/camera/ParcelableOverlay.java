/*
 * Marker interface joining overlay types to Android's Parcelable contract.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.os.Parcelable;

public interface ParcelableOverlay extends Parcelable {
}
