package com.tencent.tencentmap.mapsdk.maps.offlinemap;

/**
 * Plain data holder for one region's offline map entry, filled from an OfflineCity by
 * OfflineMapManager.
 */
public class City {
    public String areacode;
    public long curSize;
    public int curVersion;
    public boolean haveOfflineData;
    public String name;
    public String pinyin;
    public String provinceName;
    public long targetSize;
    public int targetVersion;
    
    public int mState;

    public boolean getHaveOfflineData() {
        return this.haveOfflineData;
    }

    /**
     * Equality goes by name only, ignoring case; name must be non-null or this throws.
     */
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof City) ? this.name.equalsIgnoreCase(((City) obj).name) : false;
    }

    /**
     * Name must be non-null.
     */
    public int hashCode() {
        return this.name.hashCode() + 31;
    }
}
