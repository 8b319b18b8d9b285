/*
 * Callbacks for traffic updates starting, receiving data stamped with a time string, and stopping.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public interface TrafficListener {
    public void onStarted();
    public void onUpdated(String time);
    public void onStopped();
    
}
