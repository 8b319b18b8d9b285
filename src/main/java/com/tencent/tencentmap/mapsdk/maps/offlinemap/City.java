/*
 * Holds one offline map entry's state, filled from a download entry by OfflineMapManager. Equality
 * and hashCode both use the name ignoring case, so same-named cities count as equal.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemap;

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

    public boolean equals(Object obj) {
        return obj != null && (obj instanceof City) ? this.name.equalsIgnoreCase(((City) obj).name) : false;
    }

    /**
     * Each char is upper-cased and then lower-cased to agree with equalsIgnoreCase; for "ab" this
     * gives h = 97, then 31*97+98 = 3105, and the method returns 3136.
     */
    public int hashCode() {
        int h = 0;
        for (int i = 0; i < this.name.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.name.charAt(i)));
        }
        return h + 31;
    }
}
