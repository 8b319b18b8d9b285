/*
 * Declares only a nested interface, which has no methods.
 */
package com.garvidor.didi.locate;

public class LocationService {
    // 定位观察者
    public interface LocationCallback {
    }
}
