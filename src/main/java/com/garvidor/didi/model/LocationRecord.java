/*
 * Holds one location fix with a caller-given tag and prints it as a single comma-separated line.
 * The copying constructor reads the position, time, speed, accuracy, direction and provider from
 * the fix.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.tencent.map.geolocation.TencentLocation;

public class LocationRecord {
    public String tag;
    public long timeMillis;
    public double latitude;
    public double longitude;
    public double speed;
    public double accuracy;
    public double direction;
    public String provider;

    public LocationRecord() {
    }

    public LocationRecord(String tag, TencentLocation location) {
        this.tag = tag;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.timeMillis = location.getTime();
        // A fix time of zero or below is replaced with the current clock, so every record built
        // from a fix has a positive timestamp.
        if (timeMillis <= 0) {
            this.timeMillis = TimeUtils2.nowMillis();
        }
        this.speed = location.getSpeed();
        this.accuracy = location.getAccuracy();
        this.direction = location.getDirection();
        this.provider = location.getProvider();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The time is printed in whole seconds by integer division, e.g. 12345678 ms prints as
        // 12345, and the provider is printed under the loc_type key.
        builder.append(timeMillis / 1000).append(",")
                .append(tag).append(",")
                .append(latitude).append(",")
                .append(longitude).append(",")
                .append("speed=").append(speed).append(",")
                .append("accuracy=").append(accuracy).append(",")
                .append("loc_type=").append(provider).append(",")
                .append("direction=").append(direction);
        return builder.toString();
    }
}
