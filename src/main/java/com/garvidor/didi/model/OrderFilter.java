/*
 * Holds one set of order filter criteria: vehicle type, start point, time window, distance and
 * fare bounds, priority and flags, all as plain mutable fields. equals and hashCode cover every
 * field except the city name, so two filters that differ only in city compare equal and share a
 * hash.
 */
package com.garvidor.didi.model;

public class OrderFilter {
    /**
     * A new filter starts enabled at level 1; every other numeric field starts at zero and the
     * city name at null.
     */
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
     * cityName is left out of the comparison and of hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OrderFilter)) {
            return false;
        }

        boolean ret = false;
        OrderFilter item = (OrderFilter) obj;
        // The coordinates are doubles compared with ==, so 0.0 and -0.0 count as equal; hashDouble
        // gives both the same hash to keep the two methods consistent.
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

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold over the same fields equals compares. Each long folds
        // its high and low 32 bits together with XOR before it is added.
        int result = enabled ? 1 : 0;
        result = 31 * result + level;
        result = 31 * result + vehicleType;
        result = 31 * result + hashDouble(startLat);
        result = 31 * result + hashDouble(startLng);
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (expireTime ^ (expireTime >>> 32));
        result = 31 * result + (nightOnly ? 1 : 0);
        result = 31 * result + priority;
        result = 31 * result + minDistance;
        result = 31 * result + maxDistance;
        result = 31 * result + minFare;
        result = 31 * result + maxFare;
        return result;
    }

    // Adding 0.0 turns -0.0 into 0.0, matching the == comparison in equals.
    private static int hashDouble(double value) {
        long bits = Double.doubleToLongBits(value + 0.0);
        // Folds the 64-bit pattern into an int the same way the long fields are folded.
        return (int) (bits ^ (bits >>> 32));
    }
}
