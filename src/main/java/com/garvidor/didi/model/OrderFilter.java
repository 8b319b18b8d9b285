package com.garvidor.didi.model;

/**
 * Filter settings a driver uses to choose which orders to take.
 */
public class OrderFilter {
    public boolean enabled = true;
    public int level = 1;

    public int vehicleType;

    public double startLat;
    public double startLng;

    public long createTime;
    public long expireTime;

    public boolean nightOnly;

    public int priority;

    public int minDistance;
    public int maxDistance;

    public int minFare;
    public int maxFare;
    public String cityName;

    /**
     * cityName is left out of the comparison, and hashCode is not overridden, so equal filters can
     * still hash differently.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrderFilter)) {
            return false;
        }

        boolean ret = false;
        OrderFilter item = (OrderFilter) obj;
        // Coordinates are compared with exact ==, so any drift in a double makes two filters
        // unequal.
        if (item.enabled == enabled && item.level == level
                && item.vehicleType == vehicleType
                && item.startLat == startLat && item.startLng == startLng
                && item.createTime == createTime && item.expireTime == expireTime
                && item.nightOnly == nightOnly && item.priority == priority
                && item.minDistance == minDistance && item.maxDistance == maxDistance
                && item.minFare == minFare && item.maxFare == maxFare) {
            ret = true;
        }
        return ret;
    }
}
