/*
 * Fetches raw bytes for a query; callers treat a null result as failure.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public interface DataFetcher {

    byte[] fetch(String q);

}
