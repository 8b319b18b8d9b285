/*
 * Holds a route's title, kind, integer position and the names of its two ends, each field behind a
 * getter and setter; isValid reports whether the route can be used.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import com.garvidor.didi.util.StringUtil;

public class RouteInfo {
    public String title;
    public int kind;

    private int lat;
    private int lng;
    private int alt;
    private String fromName;
    private String toName;

    public int getLat() {
        return lat;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public int getLng() {
        return lng;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public int getAlt() {
        return alt;
    }

    public void setAlt(int alt) {
        this.alt = alt;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String name) {
        fromName = name;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String name) {
        toName = name;
    }

    public boolean isValid() {
        boolean result = false;
        // Both end names must be non-empty for the route to be valid at all.
        if (!StringUtil.isEmpty(fromName)
                && !StringUtil.isEmpty(toName)) {
            result = true;
        }
        // Even with both names set, a route with no title whose lng is -1 and alt is -99999 is
        // invalid; a route with a title keeps the result of the name check.
        if (TextUtils.isEmpty(title)
                && (lng == -1 && alt == -99999)) {
            result = false;
        }
        return result;
    }
}
