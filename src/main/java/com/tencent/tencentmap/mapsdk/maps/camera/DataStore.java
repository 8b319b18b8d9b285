/*
 * Declares storing and removing named byte arrays, and expiring entries by a time string.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public interface DataStore {
    void store(String name, byte[] data);
    void remove(String name);
    void expire(String time);
}
