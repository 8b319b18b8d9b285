/*
 * Jce struct for a whole car route: an id and geometry as strings, four integer totals, nested
 * TurnInfo, DestInRisk, Tolls and FeeInfo structs, and lists of key roads, road segments, guide
 * details and color ranges. writeTo always emits the four ints and emits every other field only
 * when non-null. readFrom reads every tag as optional and decodes nested values against static
 * cache_ templates that are built on first use and shared by all instances. Each list template is
 * seeded with one element, an empty string or a fresh struct, so the decoder has an element to
 * take the type from.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Jce struct for one car route. Tags 0 to 16 follow the field order and must match between writeTo
 * and readFrom. A new field needs a new tag; an existing tag must not be reused for something
 * else.
 */
public final class CarRoute extends JceStruct implements Cloneable {
    public String routeId;
    public TurnInfo startInfo;
    public TurnInfo endInfo;
    /**
     * bounds and coors are kept as undecoded strings; nothing in this struct parses them.
     */
    public String bounds;
    public String coors;
    /**
     * The four totals are primitives, so they have no null state and are serialized on every
     * write.
     */
    public int cost;
    public int distance;
    public int time;
    public int trafficOverview;
    public ArrayList<String> keyRoads;
    public ArrayList<RoadSegment> segLayers;
    public ArrayList<RouteGuideDetail> segs;
    public ArrayList<ColorRange> traffics;
    public String args;
    public DestInRisk highRisk;
    public Tolls tolls;
    public FeeInfo feeInfo;
    /**
     * Static decode templates, one for each struct or list field, created lazily in readFrom and
     * shared by every CarRoute.
     */
    static TurnInfo cache_startInfo;
    static TurnInfo cache_endInfo;
    static ArrayList<String> cache_keyRoads;
    static ArrayList<RoadSegment> cache_segLayers;
    static ArrayList<RouteGuideDetail> cache_segs;
    static ArrayList<ColorRange> cache_traffics;
    static DestInRisk cache_highRisk;
    static Tolls cache_tolls;
    static FeeInfo cache_feeInfo;

    /**
     * Strings start empty and nested fields start null, so a fresh instance writes only tags 0, 3,
     * 4, 5 to 8 and 13, which is eight tags.
     */
    public CarRoute() {
        this.routeId = "";
        this.startInfo = null;
        this.endInfo = null;
        this.bounds = "";
        this.coors = "";
        this.cost = 0;
        this.distance = 0;
        this.time = 0;
        this.trafficOverview = 0;
        this.keyRoads = null;
        this.segLayers = null;
        this.segs = null;
        this.traffics = null;
        this.args = "";
        this.highRisk = null;
        this.tolls = null;
        this.feeInfo = null;
    }

    /**
     * All 17 fields must match; the && chain stops at the first field that differs.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else {
            CarRoute that = (CarRoute) other;
            return JceUtil.equals(this.routeId, that.routeId) && JceUtil.equals(this.startInfo, that.startInfo) && JceUtil.equals(this.endInfo, that.endInfo) && JceUtil.equals(this.bounds, that.bounds) && JceUtil.equals(this.coors, that.coors) && JceUtil.equals(this.cost, that.cost) && JceUtil.equals(this.distance, that.distance) && JceUtil.equals(this.time, that.time) && JceUtil.equals(this.trafficOverview, that.trafficOverview) && JceUtil.equals(this.keyRoads, that.keyRoads) && JceUtil.equals(this.segLayers, that.segLayers) && JceUtil.equals(this.segs, that.segs) && JceUtil.equals(this.traffics, that.traffics) && JceUtil.equals(this.args, that.args) && JceUtil.equals(this.highRisk, that.highRisk) && JceUtil.equals(this.tolls, that.tolls) && JceUtil.equals(this.feeInfo, that.feeInfo);
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow: lists and nested structs are shared with the copy, so adding an element to
     * copy.segs also adds it to the original's segs.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert false;

            return copy;
        }
    }

    public void writeTo(JceOutputStream out) {
        if (this.routeId != null) {
            out.write(this.routeId, 0);
        }

        if (this.startInfo != null) {
            out.write(this.startInfo, 1);
        }

        if (this.endInfo != null) {
            out.write(this.endInfo, 2);
        }

        if (this.bounds != null) {
            out.write(this.bounds, 3);
        }

        if (this.coors != null) {
            out.write(this.coors, 4);
        }

        // Written every time, zeros included, unlike the nullable fields around them.
        out.write(this.cost, 5);
        out.write(this.distance, 6);
        out.write(this.time, 7);
        out.write(this.trafficOverview, 8);
        // Only a null list is skipped; an empty but non-null list is still written under its tag.
        if (this.keyRoads != null) {
            out.write(this.keyRoads, 9);
        }

        if (this.segLayers != null) {
            out.write(this.segLayers, 10);
        }

        if (this.segs != null) {
            out.write(this.segs, 11);
        }

        if (this.traffics != null) {
            out.write(this.traffics, 12);
        }

        if (this.args != null) {
            out.write(this.args, 13);
        }

        if (this.highRisk != null) {
            out.write(this.highRisk, 14);
        }

        if (this.tolls != null) {
            out.write(this.tolls, 15);
        }

        if (this.feeInfo != null) {
            out.write(this.feeInfo, 16);
        }

    }

    /**
     * Reads tags 0 to 16 in the same order as writeTo, each one as optional.
     */
    public void readFrom(JceInputStream in) {
        this.routeId = in.readString(0, false);
        if (cache_startInfo == null) {
            cache_startInfo = new TurnInfo();
        }

        this.startInfo = (TurnInfo) in.read(cache_startInfo, 1, false);
        if (cache_endInfo == null) {
            cache_endInfo = new TurnInfo();
        }

        this.endInfo = (TurnInfo) in.read(cache_endInfo, 2, false);
        this.bounds = in.readString(3, false);
        this.coors = in.readString(4, false);
        // The current value is the fallback, so on a reused instance a stream without tag 5 keeps
        // the previous route's cost instead of resetting it to 0.
        this.cost = in.read(this.cost, 5, false);
        this.distance = in.read(this.distance, 6, false);
        this.time = in.read(this.time, 7, false);
        this.trafficOverview = in.read(this.trafficOverview, 8, false);
        // Seeded with one empty string, giving the list template an element of the right type.
        if (cache_keyRoads == null) {
            cache_keyRoads = new ArrayList();
            cache_keyRoads.add("");
        }

        this.keyRoads = (ArrayList) in.read(cache_keyRoads, 9, false);
        // Same seeding as keyRoads, with a default-constructed RoadSegment as the sample element;
        // segs and traffics below follow this pattern.
        if (cache_segLayers == null) {
            cache_segLayers = new ArrayList();
            RoadSegment segLayer = new RoadSegment();
            cache_segLayers.add(segLayer);
        }

        this.segLayers = (ArrayList) in.read(cache_segLayers, 10, false);
        if (cache_segs == null) {
            cache_segs = new ArrayList();
            RouteGuideDetail seg = new RouteGuideDetail();
            cache_segs.add(seg);
        }

        this.segs = (ArrayList) in.read(cache_segs, 11, false);
        if (cache_traffics == null) {
            cache_traffics = new ArrayList();
            ColorRange traffic = new ColorRange();
            cache_traffics.add(traffic);
        }

        this.traffics = (ArrayList) in.read(cache_traffics, 12, false);
        this.args = in.readString(13, false);
        if (cache_highRisk == null) {
            cache_highRisk = new DestInRisk();
        }

        this.highRisk = (DestInRisk) in.read(cache_highRisk, 14, false);
        if (cache_tolls == null) {
            cache_tolls = new Tolls();
        }

        this.tolls = (Tolls) in.read(cache_tolls, 15, false);
        if (cache_feeInfo == null) {
            cache_feeInfo = new FeeInfo();
        }

        this.feeInfo = (FeeInfo) in.read(cache_feeInfo, 16, false);
    }

    /**
     * Several labels differ from the field names, such as routeid, traffic_overview, vKeyroads,
     * vSeglayers, vSegs, vTrafs and tHighRisk, so text output cannot be searched by field name.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.routeId, "routeid");
        displayer.display(this.startInfo, "startInfo");
        displayer.display(this.endInfo, "endInfo");
        displayer.display(this.bounds, "bounds");
        displayer.display(this.coors, "coors");
        displayer.display(this.cost, "cost");
        displayer.display(this.distance, "distance");
        displayer.display(this.time, "time");
        displayer.display(this.trafficOverview, "traffic_overview");
        displayer.display(this.keyRoads, "vKeyroads");
        displayer.display(this.segLayers, "vSeglayers");
        displayer.display(this.segs, "vSegs");
        displayer.display(this.traffics, "vTrafs");
        displayer.display(this.args, "args");
        displayer.display(this.highRisk, "tHighRisk");
        displayer.display(this.tolls, "tolls");
        displayer.display(this.feeInfo, "feeInfo");
    }

    /**
     * Uses the same order as display. Only feeInfo, the last field, passes false.
     */
    public void displaySimple(StringBuilder builder, int level) {
        // No names are passed, unlike display, so the output can only be read by position in this
        // order.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.routeId, true);
        displayer.displaySimple(this.startInfo, true);
        displayer.displaySimple(this.endInfo, true);
        displayer.displaySimple(this.bounds, true);
        displayer.displaySimple(this.coors, true);
        displayer.displaySimple(this.cost, true);
        displayer.displaySimple(this.distance, true);
        displayer.displaySimple(this.time, true);
        displayer.displaySimple(this.trafficOverview, true);
        displayer.displaySimple(this.keyRoads, true);
        displayer.displaySimple(this.segLayers, true);
        displayer.displaySimple(this.segs, true);
        displayer.displaySimple(this.traffics, true);
        displayer.displaySimple(this.args, true);
        displayer.displaySimple(this.highRisk, true);
        displayer.displaySimple(this.tolls, true);
        displayer.displaySimple(this.feeInfo, false);
    }
}
