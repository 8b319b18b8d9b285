/*
 * Receives guidance updates as GuidanceInfo records; GuidanceDispatcher implements it.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public interface GuidanceListener {

    /**
     * A plain mutable record of public fields. type starts at -1, so an unfilled record never
     * counts as type 2 in GuidanceDispatcher.
     */
    class GuidanceInfo {

        public int type = -1;

        public double startLat = 0;
        public double startLng = 0;

        public double endLat = 0;
        public double endLng = 0;

        public double lat = 0;
        public double lng = 0;

        public double heading = 0;

        public int laneIndex = 0;

        public int speedLimit = 0;

        public int tollFlag = 0;

        public String roadName = null;
        public String nextRoadName = null;

        public String signText = null;

        public long time = 0;
    }

    void onInfo(GuidanceInfo info);

}
