/*
 * Holds one car route segment as a JCE struct and converts it to and from the JCE binary format.
 * It has twenty-nine fields, each bound to one tag from 0 to 28. readFrom and writeTo walk those
 * fields in the same ascending tag order, so a field's tag in one must match its tag in the other
 * and in any peer that encodes this struct. Decoding the nine list fields uses static one-element
 * prototype lists that readFrom builds on first use and that all instances then share. display and
 * displaySimple render the same fields in tag order for text output, and equals compares them one
 * by one.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * JceStruct supplies the readFrom, writeTo and display contract that this class fills in.
 * Cloneable lets clone() at the end delegate to Object.clone without that call failing.
 */
public final class CarRouteSegment extends JceStruct implements Cloneable {
    /**
     * Prototype lists used only by readFrom. Each gets a single sample element the first time any
     * segment is decoded, so the stream knows which element type to build for that tag. Because
     * they are static, every instance decodes through the same nine lists. writeTo never touches
     * them.
     */
    static ArrayList<BR> cache_vBrs;
    static ArrayList<Inter> cache_vInters;
    static ArrayList<Integer> cache_vIntersections;
    static ArrayList<KP> cache_vKps;
    static ArrayList<LaneInfo> cache_vLaneinfo;
    static ArrayList<Light> cache_vLights;
    static ArrayList<Park> cache_vParks;
    static ArrayList<SP> cache_vSps;
    static ArrayList<Tip> cache_vTips;
    /**
     * Wire fields. Their order here differs from tag order: intersection is tag 0 although it is
     * declared later. Only the tags used in readFrom and writeTo define the encoding.
     */
    public String accessorialInfo;
    public String action;
    public int action_length;
    public int connect_len;
    public int coorStart;
    public String direction;
    public int enter_action;
    public int end_light;
    public int fee;
    public int form_id;
    public int grade_id;
    public int intersection;
    public int limheight;
    public int limspeed;
    public int maxlanes;
    public int minlanes;
    public int prev_inter_dist;
    public int roadLength;
    public String roadName;
    public String textInfo;
    /**
     * List fields start as null and stay null unless a caller sets them or readFrom decodes them.
     * writeTo omits a null list entirely instead of writing an empty one.
     */
    public ArrayList<BR> vBrs;
    public ArrayList<Inter> vInters;
    public ArrayList<Integer> vIntersections;
    public ArrayList<KP> vKps;
    public ArrayList<LaneInfo> vLaneinfo;
    public ArrayList<Light> vLights;
    public ArrayList<Park> vParks;
    public ArrayList<SP> vSps;
    public ArrayList<Tip> vTips;

    /**
     * Default state is 0 for every number, empty strings and null lists. With these values,
     * writeTo emits the fifteen int tags and the five string tags, but none of the nine list tags.
     */
    public CarRouteSegment() {
        this.intersection = 0;
        this.limheight = 0;
        this.limspeed = 0;
        this.maxlanes = 0;
        this.minlanes = 0;
        this.grade_id = 0;
        this.action_length = 0;
        this.enter_action = 0;
        this.form_id = 0;
        this.prev_inter_dist = 0;
        this.vBrs = null;
        this.vTips = null;
        this.textInfo = "";
        this.roadLength = 0;
        this.coorStart = 0;
        this.action = "";
        this.fee = 0;
        this.vKps = null;
        this.vParks = null;
        this.vLights = null;
        this.vSps = null;
        this.roadName = "";
        this.direction = "";
        this.accessorialInfo = "";
        this.end_light = 0;
        this.vInters = null;
        this.vLaneinfo = null;
        this.connect_len = 0;
        this.vIntersections = null;
    }

    /**
     * Parameters come in tag order, from intersection (tag 0) through vIntersections (tag 28). The
     * defaults set first are all overwritten by the assignments that follow. Strings and lists are
     * stored as the references passed in, so a null argument stays null and writeTo later skips
     * that tag.
     */
    public CarRouteSegment(int intersection, int limheight, int limspeed, int maxlanes, int minlanes, int grade_id, int action_length, int enter_action, int form_id, int prev_inter_dist, ArrayList<BR> vBrs, ArrayList<Tip> vTips, String textInfo, int roadLength, int coorStart, String action, int fee, ArrayList<KP> vKps, ArrayList<Park> vParks, ArrayList<Light> vLights, ArrayList<SP> vSps, String roadName, String direction, String accessorialInfo, int end_light, ArrayList<Inter> vInters, ArrayList<LaneInfo> vLaneinfo, int connect_len, ArrayList<Integer> vIntersections) {
        this.intersection = 0;
        this.limheight = 0;
        this.limspeed = 0;
        this.maxlanes = 0;
        this.minlanes = 0;
        this.grade_id = 0;
        this.action_length = 0;
        this.enter_action = 0;
        this.form_id = 0;
        this.prev_inter_dist = 0;
        this.vBrs = null;
        this.vTips = null;
        this.textInfo = "";
        this.roadLength = 0;
        this.coorStart = 0;
        this.action = "";
        this.fee = 0;
        this.vKps = null;
        this.vParks = null;
        this.vLights = null;
        this.vSps = null;
        this.roadName = "";
        this.direction = "";
        this.accessorialInfo = "";
        this.end_light = 0;
        this.vInters = null;
        this.vLaneinfo = null;
        this.connect_len = 0;
        this.vIntersections = null;
        // From here on each field takes its argument, replacing the default just set above.
        this.intersection = intersection;
        this.limheight = limheight;
        this.limspeed = limspeed;
        this.maxlanes = maxlanes;
        this.minlanes = minlanes;
        this.grade_id = grade_id;
        this.action_length = action_length;
        this.enter_action = enter_action;
        this.form_id = form_id;
        this.prev_inter_dist = prev_inter_dist;
        this.vBrs = vBrs;
        this.vTips = vTips;
        this.textInfo = textInfo;
        this.roadLength = roadLength;
        this.coorStart = coorStart;
        this.action = action;
        this.fee = fee;
        this.vKps = vKps;
        this.vParks = vParks;
        this.vLights = vLights;
        this.vSps = vSps;
        this.roadName = roadName;
        this.direction = direction;
        this.accessorialInfo = accessorialInfo;
        this.end_light = end_light;
        this.vInters = vInters;
        this.vLaneinfo = vLaneinfo;
        this.connect_len = connect_len;
        this.vIntersections = vIntersections;
    }

    /**
     * Short form of the struct name. fullClassName, after the setters, returns the
     * package-qualified form.
     */
    public final String className() {
        return "routesearch.CarRouteSegment";
    }

    /**
     * Getters return the stored values directly, with no copying or null checks.
     */
    public final String getAccessorialInfo() {
        return this.accessorialInfo;
    }

    public final String getAction() {
        return this.action;
    }

    public final int getAction_length() {
        return this.action_length;
    }

    public final int getConnect_len() {
        return this.connect_len;
    }

    public final int getCoorStart() {
        return this.coorStart;
    }

    public final String getDirection() {
        return this.direction;
    }

    public final int getEnd_light() {
        return this.end_light;
    }

    public final int getEnter_action() {
        return this.enter_action;
    }

    public final int getFee() {
        return this.fee;
    }

    public final int getForm_id() {
        return this.form_id;
    }

    public final int getGrade_id() {
        return this.grade_id;
    }

    public final int getIntersection() {
        return this.intersection;
    }

    public final int getLimheight() {
        return this.limheight;
    }

    public final int getLimspeed() {
        return this.limspeed;
    }

    public final int getMaxlanes() {
        return this.maxlanes;
    }

    public final int getMinlanes() {
        return this.minlanes;
    }

    public final int getPrev_inter_dist() {
        return this.prev_inter_dist;
    }

    public final int getRoadLength() {
        return this.roadLength;
    }

    public final String getRoadName() {
        return this.roadName;
    }

    public final String getTextInfo() {
        return this.textInfo;
    }

    /**
     * List getters hand out the list this segment holds. A caller that changes the returned list
     * also changes what this segment's writeTo will encode.
     */
    public final ArrayList<Inter> getVInters() {
        return this.vInters;
    }

    public final ArrayList<Integer> getVIntersections() {
        return this.vIntersections;
    }

    public final ArrayList<KP> getVKps() {
        return this.vKps;
    }

    public final ArrayList<LaneInfo> getVLaneinfo() {
        return this.vLaneinfo;
    }

    public final ArrayList<Light> getVLights() {
        return this.vLights;
    }

    public final ArrayList<Park> getVParks() {
        return this.vParks;
    }

    public final ArrayList<SP> getVSps() {
        return this.vSps;
    }

    public final ArrayList<Tip> getVTips() {
        return this.vTips;
    }

    public final ArrayList<BR> getVBrs() {
        return this.vBrs;
    }

    /**
     * Setters store the value as given. Passing null for a string or list field makes writeTo
     * leave out that field's tag.
     */
    public final void setAccessorialInfo(String accessorialInfo) {
        this.accessorialInfo = accessorialInfo;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setAction_length(int action_length) {
        this.action_length = action_length;
    }

    public final void setConnect_len(int connect_len) {
        this.connect_len = connect_len;
    }

    public final void setCoorStart(int coorStart) {
        this.coorStart = coorStart;
    }

    public final void setDirection(String direction) {
        this.direction = direction;
    }

    public final void setEnd_light(int end_light) {
        this.end_light = end_light;
    }

    public final void setEnter_action(int enter_action) {
        this.enter_action = enter_action;
    }

    public final void setFee(int fee) {
        this.fee = fee;
    }

    public final void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public final void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public final void setIntersection(int intersection) {
        this.intersection = intersection;
    }

    public final void setLimheight(int limheight) {
        this.limheight = limheight;
    }

    public final void setLimspeed(int limspeed) {
        this.limspeed = limspeed;
    }

    public final void setMaxlanes(int maxlanes) {
        this.maxlanes = maxlanes;
    }

    public final void setMinlanes(int minlanes) {
        this.minlanes = minlanes;
    }

    public final void setPrev_inter_dist(int prev_inter_dist) {
        this.prev_inter_dist = prev_inter_dist;
    }

    public final void setRoadLength(int roadLength) {
        this.roadLength = roadLength;
    }

    public final void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public final void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public final void setVInters(ArrayList<Inter> vInters) {
        this.vInters = vInters;
    }

    public final void setVIntersections(ArrayList<Integer> vIntersections) {
        this.vIntersections = vIntersections;
    }

    public final void setVKps(ArrayList<KP> vKps) {
        this.vKps = vKps;
    }

    public final void setVLaneinfo(ArrayList<LaneInfo> vLaneinfo) {
        this.vLaneinfo = vLaneinfo;
    }

    public final void setVLights(ArrayList<Light> vLights) {
        this.vLights = vLights;
    }

    public final void setVParks(ArrayList<Park> vParks) {
        this.vParks = vParks;
    }

    public final void setVSps(ArrayList<SP> vSps) {
        this.vSps = vSps;
    }

    public final void setVTips(ArrayList<Tip> vTips) {
        this.vTips = vTips;
    }

    public final void setVBrs(ArrayList<BR> vBrs) {
        this.vBrs = vBrs;
    }

    /**
     * Package-qualified counterpart of className.
     */
    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.CarRouteSegment";
    }

    /**
     * Decodes tags 0 to 28 in ascending order, with none required. Each int read passes the
     * field's current value as its fallback, so a tag missing from the input leaves that field
     * unchanged. On a freshly built segment that means it stays 0. Strings are read without any
     * fallback argument.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void readFrom(JceInputStream jceInputStream) {
        this.intersection = jceInputStream.read(this.intersection, 0, false);
        this.limheight = jceInputStream.read(this.limheight, 1, false);
        this.limspeed = jceInputStream.read(this.limspeed, 2, false);
        this.maxlanes = jceInputStream.read(this.maxlanes, 3, false);
        this.minlanes = jceInputStream.read(this.minlanes, 4, false);
        this.grade_id = jceInputStream.read(this.grade_id, 5, false);
        this.action_length = jceInputStream.read(this.action_length, 6, false);
        this.enter_action = jceInputStream.read(this.enter_action, 7, false);
        this.form_id = jceInputStream.read(this.form_id, 8, false);
        this.prev_inter_dist = jceInputStream.read(this.prev_inter_dist, 9, false);
        // Built once per process on first decode. The single BR element only serves as the element
        // template that tells the stream tag 10 holds a list of BR.
        if (cache_vBrs == null) {
            cache_vBrs = new ArrayList<>();
            cache_vBrs.add(new BR());
        }
        // The decoded list is assigned to the field, while the shared prototype itself stays in
        // cache_vBrs for later reads.
        this.vBrs = (ArrayList) jceInputStream.read(cache_vBrs, 10, false);
        if (cache_vTips == null) {
            cache_vTips = new ArrayList<>();
            cache_vTips.add(new Tip());
        }
        this.vTips = (ArrayList) jceInputStream.read(cache_vTips, 11, false);
        // Unlike the int reads, readString is given no current value. Whatever it yields for a
        // missing tag 12 replaces the previous text.
        this.textInfo = jceInputStream.readString(12, false);
        this.roadLength = jceInputStream.read(this.roadLength, 13, false);
        this.coorStart = jceInputStream.read(this.coorStart, 14, false);
        this.action = jceInputStream.readString(15, false);
        this.fee = jceInputStream.read(this.fee, 16, false);
        // Same lazy template setup as for tag 10, here for the KP elements of tag 17; the next
        // three blocks do the same for tags 18 to 20.
        if (cache_vKps == null) {
            cache_vKps = new ArrayList<>();
            cache_vKps.add(new KP());
        }
        this.vKps = (ArrayList) jceInputStream.read(cache_vKps, 17, false);
        if (cache_vParks == null) {
            cache_vParks = new ArrayList<>();
            cache_vParks.add(new Park());
        }
        this.vParks = (ArrayList) jceInputStream.read(cache_vParks, 18, false);
        if (cache_vLights == null) {
            cache_vLights = new ArrayList<>();
            cache_vLights.add(new Light());
        }
        this.vLights = (ArrayList) jceInputStream.read(cache_vLights, 19, false);
        if (cache_vSps == null) {
            cache_vSps = new ArrayList<>();
            cache_vSps.add(new SP());
        }
        this.vSps = (ArrayList) jceInputStream.read(cache_vSps, 20, false);
        this.roadName = jceInputStream.readString(21, false);
        this.direction = jceInputStream.readString(22, false);
        this.accessorialInfo = jceInputStream.readString(23, false);
        this.end_light = jceInputStream.read(this.end_light, 24, false);
        // Templates for tags 25 and 26 follow the same once-only pattern as the earlier lists.
        if (cache_vInters == null) {
            cache_vInters = new ArrayList<>();
            cache_vInters.add(new Inter());
        }
        this.vInters = (ArrayList) jceInputStream.read(cache_vInters, 25, false);
        if (cache_vLaneinfo == null) {
            cache_vLaneinfo = new ArrayList<>();
            cache_vLaneinfo.add(new LaneInfo());
        }
        this.vLaneinfo = (ArrayList) jceInputStream.read(cache_vLaneinfo, 26, false);
        this.connect_len = jceInputStream.read(this.connect_len, 27, false);
        // The boxed 0 marks the elements of tag 28 as Integer, acting as the template the same way
        // the struct samples do for the other lists.
        if (cache_vIntersections == null) {
            cache_vIntersections = new ArrayList<>();
            Integer num = 0;
            cache_vIntersections.add(num);
        }
        this.vIntersections = (ArrayList) jceInputStream.read(cache_vIntersections, 28, false);
    }

    /**
     * Writes in the same tag order that readFrom reads. Int fields are always written, even when
     * 0. Strings and lists are written only when non-null. For example, a segment whose vBrs is
     * null produces no tag 10 at all, and a reader simply finds that tag absent.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.intersection, 0);
        jceOutputStream.write(this.limheight, 1);
        jceOutputStream.write(this.limspeed, 2);
        jceOutputStream.write(this.maxlanes, 3);
        jceOutputStream.write(this.minlanes, 4);
        jceOutputStream.write(this.grade_id, 5);
        jceOutputStream.write(this.action_length, 6);
        jceOutputStream.write(this.enter_action, 7);
        jceOutputStream.write(this.form_id, 8);
        jceOutputStream.write(this.prev_inter_dist, 9);
        if (this.vBrs != null) {
            jceOutputStream.write(this.vBrs, 10);
        }
        if (this.vTips != null) {
            jceOutputStream.write(this.vTips, 11);
        }
        // Empty strings are still written here. Only null ones are skipped.
        if (this.textInfo != null) {
            jceOutputStream.write(this.textInfo, 12);
        }
        jceOutputStream.write(this.roadLength, 13);
        jceOutputStream.write(this.coorStart, 14);
        if (this.action != null) {
            jceOutputStream.write(this.action, 15);
        }
        jceOutputStream.write(this.fee, 16);
        if (this.vKps != null) {
            jceOutputStream.write(this.vKps, 17);
        }
        if (this.vParks != null) {
            jceOutputStream.write(this.vParks, 18);
        }
        if (this.vLights != null) {
            jceOutputStream.write(this.vLights, 19);
        }
        if (this.vSps != null) {
            jceOutputStream.write(this.vSps, 20);
        }
        if (this.roadName != null) {
            jceOutputStream.write(this.roadName, 21);
        }
        if (this.direction != null) {
            jceOutputStream.write(this.direction, 22);
        }
        if (this.accessorialInfo != null) {
            jceOutputStream.write(this.accessorialInfo, 23);
        }
        jceOutputStream.write(this.end_light, 24);
        if (this.vInters != null) {
            jceOutputStream.write(this.vInters, 25);
        }
        if (this.vLaneinfo != null) {
            jceOutputStream.write(this.vLaneinfo, 26);
        }
        jceOutputStream.write(this.connect_len, 27);
        if (this.vIntersections != null) {
            jceOutputStream.write(this.vIntersections, 28);
        }
    }

    /**
     * Appends every field with its name, in tag order, to sb through a JceDisplayer created with
     * sb and the level i.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.intersection, "intersection");
        jceDisplayer.display(this.limheight, "limheight");
        jceDisplayer.display(this.limspeed, "limspeed");
        jceDisplayer.display(this.maxlanes, "maxlanes");
        jceDisplayer.display(this.minlanes, "minlanes");
        jceDisplayer.display(this.grade_id, "grade_id");
        jceDisplayer.display(this.action_length, "action_length");
        jceDisplayer.display(this.enter_action, "enter_action");
        jceDisplayer.display(this.form_id, "form_id");
        jceDisplayer.display(this.prev_inter_dist, "prev_inter_dist");
        jceDisplayer.display(this.vBrs, "vBrs");
        jceDisplayer.display(this.vTips, "vTips");
        jceDisplayer.display(this.textInfo, "textInfo");
        jceDisplayer.display(this.roadLength, "roadLength");
        jceDisplayer.display(this.coorStart, "coorStart");
        jceDisplayer.display(this.action, "action");
        jceDisplayer.display(this.fee, "fee");
        jceDisplayer.display(this.vKps, "vKps");
        jceDisplayer.display(this.vParks, "vParks");
        jceDisplayer.display(this.vLights, "vLights");
        jceDisplayer.display(this.vSps, "vSps");
        jceDisplayer.display(this.roadName, "roadName");
        jceDisplayer.display(this.direction, "direction");
        jceDisplayer.display(this.accessorialInfo, "accessorialInfo");
        jceDisplayer.display(this.end_light, "end_light");
        jceDisplayer.display(this.vInters, "vInters");
        jceDisplayer.display(this.vLaneinfo, "vLaneinfo");
        jceDisplayer.display(this.connect_len, "connect_len");
        jceDisplayer.display(this.vIntersections, "vIntersections");
    }

    /**
     * Compact variant without field names. The flag is true for every field except vIntersections,
     * so a separator follows each value except the last.
     */
    @Override // com.qq.taf.jce.JceStruct
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.intersection, true);
        jceDisplayer.displaySimple(this.limheight, true);
        jceDisplayer.displaySimple(this.limspeed, true);
        jceDisplayer.displaySimple(this.maxlanes, true);
        jceDisplayer.displaySimple(this.minlanes, true);
        jceDisplayer.displaySimple(this.grade_id, true);
        jceDisplayer.displaySimple(this.action_length, true);
        jceDisplayer.displaySimple(this.enter_action, true);
        jceDisplayer.displaySimple(this.form_id, true);
        jceDisplayer.displaySimple(this.prev_inter_dist, true);
        jceDisplayer.displaySimple(this.vBrs, true);
        jceDisplayer.displaySimple(this.vTips, true);
        jceDisplayer.displaySimple(this.textInfo, true);
        jceDisplayer.displaySimple(this.roadLength, true);
        jceDisplayer.displaySimple(this.coorStart, true);
        jceDisplayer.displaySimple(this.action, true);
        jceDisplayer.displaySimple(this.fee, true);
        jceDisplayer.displaySimple(this.vKps, true);
        jceDisplayer.displaySimple(this.vParks, true);
        jceDisplayer.displaySimple(this.vLights, true);
        jceDisplayer.displaySimple(this.vSps, true);
        jceDisplayer.displaySimple(this.roadName, true);
        jceDisplayer.displaySimple(this.direction, true);
        jceDisplayer.displaySimple(this.accessorialInfo, true);
        jceDisplayer.displaySimple(this.end_light, true);
        jceDisplayer.displaySimple(this.vInters, true);
        jceDisplayer.displaySimple(this.vLaneinfo, true);
        jceDisplayer.displaySimple(this.connect_len, true);
        jceDisplayer.displaySimple(this.vIntersections, false);
    }

    /**
     * Compares all twenty-nine fields in tag order through JceUtil.equals. The && chain stops at
     * the first field that differs. A null argument returns false before any field is read.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CarRouteSegment carRouteSegment = (CarRouteSegment) obj;
        return JceUtil.equals(this.intersection, carRouteSegment.intersection) && JceUtil.equals(this.limheight, carRouteSegment.limheight) && JceUtil.equals(this.limspeed, carRouteSegment.limspeed) && JceUtil.equals(this.maxlanes, carRouteSegment.maxlanes) && JceUtil.equals(this.minlanes, carRouteSegment.minlanes) && JceUtil.equals(this.grade_id, carRouteSegment.grade_id) && JceUtil.equals(this.action_length, carRouteSegment.action_length) && JceUtil.equals(this.enter_action, carRouteSegment.enter_action) && JceUtil.equals(this.form_id, carRouteSegment.form_id) && JceUtil.equals(this.prev_inter_dist, carRouteSegment.prev_inter_dist) && JceUtil.equals(this.vBrs, carRouteSegment.vBrs) && JceUtil.equals(this.vTips, carRouteSegment.vTips) && JceUtil.equals(this.textInfo, carRouteSegment.textInfo) && JceUtil.equals(this.roadLength, carRouteSegment.roadLength) && JceUtil.equals(this.coorStart, carRouteSegment.coorStart) && JceUtil.equals(this.action, carRouteSegment.action) && JceUtil.equals(this.fee, carRouteSegment.fee) && JceUtil.equals(this.vKps, carRouteSegment.vKps) && JceUtil.equals(this.vParks, carRouteSegment.vParks) && JceUtil.equals(this.vLights, carRouteSegment.vLights) && JceUtil.equals(this.vSps, carRouteSegment.vSps) && JceUtil.equals(this.roadName, carRouteSegment.roadName) && JceUtil.equals(this.direction, carRouteSegment.direction) && JceUtil.equals(this.accessorialInfo, carRouteSegment.accessorialInfo) && JceUtil.equals(this.end_light, carRouteSegment.end_light) && JceUtil.equals(this.vInters, carRouteSegment.vInters) && JceUtil.equals(this.vLaneinfo, carRouteSegment.vLaneinfo) && JceUtil.equals(this.connect_len, carRouteSegment.connect_len) && JceUtil.equals(this.vIntersections, carRouteSegment.vIntersections);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares this segment's nine lists. Changing a
     * list through either object changes it for both. The strings are shared as well, but strings
     * cannot change. Since this class implements Cloneable, the catch branch is not expected to
     * run.
     */
    @Override // java.lang.Object
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }
}
