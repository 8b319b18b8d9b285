/*
 * Describes the toll side of a route: fee counts and a total, a type with its display text, string
 * keys and links, several lists, and a private NavigationData reference. The fields are public and
 * filled in by callers; the class adds equality, two setters for the type text, and accessors for
 * the data source. equals compares the type, the total fee, the inherited routeType and routeId,
 * four string keys, and the toll and pass POI lists item by item. It hands any non-TollInfo
 * argument, including null, to the superclass.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.tencent.map.ama.navigation.data.NavigationData;

import java.util.ArrayList;

public class TollInfo extends RouteInfoBase {
    public int feeCount;
    public int feeFlag;
    public int tollType = 0;
    public ArrayList<LaneInfo2> feeItems;
    public String tollSummary;
    public ArrayList<RoutePoi> passPois;
    public ArrayList<RoutePoi> gatePois;
    public ArrayList<RouteEventPoint> feeRules;
    public String tollText = "";
    public String feeId = "";
    public boolean hasToll = false;
    public String tollKey = "";
    public String tollUrl = "";
    public ArrayList<TrafficLightPoint> tollRoads;
    public int totalFee;
    public ArrayList<RoutePoi> tollPois;
    public ArrayList<TrafficLightPoint> roadSegments;
    public String tollTag = "";
    public String title;
    public ArrayList<StepDetail> details;
    public String nextRoadName = "";
    public int exitIndex;
    public int value4;
    /**
     * Held only for getDataSource and plays no part in equals.
     */
    private NavigationData dataSource;

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null && (obj instanceof TollInfo)) {
            TollInfo tollinfo = (TollInfo) obj;
            // Other fields, such as gatePois, feeItems, tollText or dataSource, play no part in
            // equality.
            if (tollinfo.tollType == this.tollType && tollinfo.totalFee == this.totalFee && tollinfo.routeType == this.routeType && tollinfo.tollTag.equals(this.tollTag) && tollinfo.feeId.equals(this.feeId) && tollinfo.tollUrl.equals(this.tollUrl) && tollinfo.tollKey.equals(this.tollKey) && tollinfo.routeId.equals(this.routeId)) {

                // POI lists are only compared when both sides have one
                if (tollinfo.tollPois != null && this.tollPois != null) {
                    // For example, three toll POIs against two fail here before any item is read.
                    if (tollinfo.tollPois.size() != this.tollPois.size()) {
                        return flag;
                    } else {
                        for (int i = 0; i < tollinfo.tollPois.size(); i++) {
                            RoutePoi poi = tollinfo.tollPois.get(i);
                            RoutePoi poi1 = this.tollPois.get(i);
                            // A pair is skipped only when both entries are null; a single null
                            // entry, different names, or failing PoiData equality makes the whole
                            // comparison false.
                            if ((poi != null || poi1 != null)
                                    && (poi == null || poi1 == null || !poi.name.equals(poi1.name) || !poi.equals(poi1))) {
                                return flag;
                            }
                        }

                    }
                }
                // The pass POIs follow the same rules: both lists must be present to be checked,
                // their sizes must match, and the entries are compared pairwise.
                if (tollinfo.passPois != null && this.passPois != null) {
                    if (tollinfo.passPois.size() != this.passPois.size()) {
                        return flag;
                    } else {
                        for (int j = 0; j < tollinfo.passPois.size(); j++) {
                            RoutePoi poi2 = tollinfo.passPois.get(j);
                            RoutePoi poi3 = this.passPois.get(j);
                            if ((poi2 != null || poi3 != null)
                                    && (poi2 == null || poi3 == null || !poi2.name.equals(poi3.name) || !poi2.equals(poi3))) {
                                return flag;
                            }
                        }

                    }
                }
                flag = true;
            }

        } else {
            // Both null and non-TollInfo arguments fall through to the inherited equals.
            flag = super.equals(obj);
        }

        return flag;
    }

    /**
     * Types 1 and 2 each set their own fixed text, and any other value, 0 included, clears
     * tollText; for example, setTollType(3) leaves tollType 3 with empty text.
     */
    public void setTollType(int type) {
        tollType = type;
        if (type == 1) {
            tollText = "\u5168\u8DEF\u6BB5\u6536\u8D39";
        } else if (type == 2) {
            tollText = "\u90E8\u5206\u8DEF\u6BB5\u6536\u8D39";
        } else {
            tollText = "";
        }
    }

    /** The step's text as the route search gives it. */
    public void setTollType(String text) {
        // Unlike the int overload, this leaves tollType unchanged, and a null argument is stored
        // as an empty string.
        tollText = text == null ? "" : text;
    }

    public void setDataSource(NavigationData source) {
        dataSource = source;
    }

    public NavigationData getDataSource() {
        return dataSource;
    }

    public TollInfo() {
    }
}
