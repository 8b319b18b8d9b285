/*
 * Callback for download progress in bytes and for state changes, keyed by pinyin and name.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemap;

public interface OfflineMapListener {
	public void onDownLoad(String pinyin ,String name, long total, long downloaded);

	public void onOfflineMapStateChanged(String pinyin, String name, int state);
}
