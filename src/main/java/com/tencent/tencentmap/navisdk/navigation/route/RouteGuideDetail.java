/*
 * Describes one guidance step of a route as a JCE struct: integer limits and distances, text
 * strings, and lists of nested structs such as branches, tips, lights and lane info. writeTo emits
 * the 33 fields under tags 0 through 32 in declaration order, and readFrom reads the same tags
 * back, each one optional. display and display Simple print the fields. The static prototype lists
 * are built on the first readFrom call and then shared by all instances. They serve only to tell
 * the decoder what element type each list holds. Tag numbers are the encoded format, so a change
 * on one side needs the same change on the other.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RouteGuideDetail extends JceStruct implements Cloneable {

    public int intersection = 0;
    public int limitHeight = 0;
    public int limitSpeed = 0;
    public int maxLanes = 0;
    public int minLanes = 0;
    public int gradeId = 0;
    public int actionLength = 0;
    public int enterAction = 0;
    public int formId = 0;
    public int prevInterDist = 0;
    /**
     * The list fields start null, so a fresh instance writes none of them until they are assigned
     * or filled in by readFrom.
     */
    public ArrayList<Branch> branches = null;
    public ArrayList<NavTip> tips = null;
    /**
     * String fields start as an empty string, which writeTo does encode; only a null string is
     * left out.
     */
    public String textInfo = "";
    public int roadLength = 0;
    public int coorStart = 0;
    public String action = "";
    public int fee = 0;
    public ArrayList<Keypoint> keypoints = null;
    public ArrayList<Park> parks = null;
    public ArrayList<Light> lights = null;
    public ArrayList<ServicePoint2> servicePoints = null;
    public String roadName = "";
    public String direction = "";
    public String accessorialInfo = "";
    public int endLight = 0;
    /**
     * Separate from the int intersection at tag 0 and from the Integer list intersectionList at
     * tag 28; this list uses tag 25 and is displayed as vInters.
     */
    public ArrayList<Intersection> intersections = null;
    public ArrayList<LaneInfo2> laneInfos = null;
    public int connectLength = 0;
    public ArrayList<Integer> intersectionList = null;
    public int voiceFlag = 0;
    public ArrayList<SpeedInfo> speedInfos = null;
    public String alias = "";
    public int ssType = 0;

    public RouteGuideDetail() {
    }

    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null) {
            RouteGuideDetail _pTmp = (RouteGuideDetail) object;
            // Compares all 33 fields pairwise through JceUtil.equals, lists included; a null
            // argument yields false.
            if (JceUtil.equals(intersection, _pTmp.intersection) && JceUtil.equals(limitHeight, _pTmp.limitHeight) && JceUtil.equals(limitSpeed, _pTmp.limitSpeed)
                    && JceUtil.equals(maxLanes, _pTmp.maxLanes) && JceUtil.equals(minLanes, _pTmp.minLanes) && JceUtil.equals(gradeId, _pTmp.gradeId)
                    && JceUtil.equals(actionLength, _pTmp.actionLength) && JceUtil.equals(enterAction, _pTmp.enterAction) && JceUtil.equals(formId, _pTmp.formId)
                    && JceUtil.equals(prevInterDist, _pTmp.prevInterDist) && JceUtil.equals(branches, _pTmp.branches) && JceUtil.equals(tips, _pTmp.tips) && JceUtil.equals(textInfo, _pTmp.textInfo)
                    && JceUtil.equals(roadLength, _pTmp.roadLength) && JceUtil.equals(coorStart, _pTmp.coorStart) && JceUtil.equals(action, _pTmp.action) && JceUtil.equals(fee, _pTmp.fee)
                    && JceUtil.equals(keypoints, _pTmp.keypoints) && JceUtil.equals(parks, _pTmp.parks) && JceUtil.equals(lights, _pTmp.lights) && JceUtil.equals(servicePoints, _pTmp.servicePoints)
                    && JceUtil.equals(roadName, _pTmp.roadName) && JceUtil.equals(direction, _pTmp.direction) && JceUtil.equals(accessorialInfo, _pTmp.accessorialInfo)
                    && JceUtil.equals(endLight, _pTmp.endLight) && JceUtil.equals(intersections, _pTmp.intersections) && JceUtil.equals(laneInfos, _pTmp.laneInfos)
                    && JceUtil.equals(connectLength, _pTmp.connectLength) && JceUtil.equals(intersectionList, _pTmp.intersectionList) && JceUtil.equals(voiceFlag, _pTmp.voiceFlag)
                    && JceUtil.equals(speedInfos, _pTmp.speedInfos) && JceUtil.equals(alias, _pTmp.alias) && JceUtil.equals(ssType, _pTmp.ssType)) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing the stack trace of a locally thrown and
        // caught exception.
        int hashCode = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return hashCode;
        }
    }

    @Override
    public Object clone() {
        // Delegates to the superclass clone and returns null if CloneNotSupportedException is
        // caught; the assert only fires with assertions enabled.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The ten leading ints at tags 0 to 9 are written unconditionally, so a zero value still
        // appears in the output.
        _os.write(intersection, 0);
        _os.write(limitHeight, 1);
        _os.write(limitSpeed, 2);
        _os.write(maxLanes, 3);
        _os.write(minLanes, 4);
        _os.write(gradeId, 5);
        _os.write(actionLength, 6);
        _os.write(enterAction, 7);
        _os.write(formId, 8);
        _os.write(prevInterDist, 9);
        // Each reference field is written only when non-null; readFrom reads every tag as
        // optional, so a skipped tag does not stop decoding of the later ones.
        if (branches != null) {
            _os.write(branches, 10);
        }
        if (tips != null) {
            _os.write(tips, 11);
        }
        if (textInfo != null) {
            _os.write(textInfo, 12);
        }
        _os.write(roadLength, 13);
        _os.write(coorStart, 14);
        if (action != null) {
            _os.write(action, 15);
        }
        _os.write(fee, 16);
        if (keypoints != null) {
            _os.write(keypoints, 17);
        }
        if (parks != null) {
            _os.write(parks, 18);
        }
        if (lights != null) {
            _os.write(lights, 19);
        }
        if (servicePoints != null) {
            _os.write(servicePoints, 20);
        }
        if (roadName != null) {
            _os.write(roadName, 21);
        }
        if (direction != null) {
            _os.write(direction, 22);
        }
        if (accessorialInfo != null) {
            _os.write(accessorialInfo, 23);
        }
        _os.write(endLight, 24);
        if (intersections != null) {
            _os.write(intersections, 25);
        }
        if (laneInfos != null) {
            _os.write(laneInfos, 26);
        }
        _os.write(connectLength, 27);
        if (intersectionList != null) {
            _os.write(intersectionList, 28);
        }
        _os.write(voiceFlag, 29);
        if (speedInfos != null) {
            _os.write(speedInfos, 30);
        }
        if (alias != null) {
            _os.write(alias, 31);
        }
        // ssType holds the highest tag, 32; a new field must take a tag not used here and be added
        // to both writeTo and readFrom.
        _os.write(ssType, 32);
    }

    /**
     * Prototype lists used only as type hints by readFrom; each is created once, holding a single
     * default-constructed element, and is never modified after that.
     */
    static ArrayList<Branch> branchesDefault;
    static ArrayList<NavTip> tipsDefault;
    static ArrayList<Keypoint> keypointsDefault;
    static ArrayList<Park> parksDefault;
    static ArrayList<Light> lightsDefault;
    static ArrayList<ServicePoint2> servicePointsDefault;
    static ArrayList<Intersection> intersectionsDefault;
    static ArrayList<LaneInfo2> laneInfosDefault;
    static ArrayList<Integer> intersectionListDefault;
    static ArrayList<SpeedInfo> speedInfosDefault;

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the field's current value as the default keeps that value when the tag is
        // missing from the stream.
        intersection = _is.read(intersection, 0, false);
        limitHeight = _is.read(limitHeight, 1, false);
        limitSpeed = _is.read(limitSpeed, 2, false);
        maxLanes = _is.read(maxLanes, 3, false);
        minLanes = _is.read(minLanes, 4, false);
        gradeId = _is.read(gradeId, 5, false);
        actionLength = _is.read(actionLength, 6, false);
        enterAction = _is.read(enterAction, 7, false);
        formId = _is.read(formId, 8, false);
        prevInterDist = _is.read(prevInterDist, 9, false);
        // Built on first use as a list holding one fresh Branch, which the stream uses to decide
        // what type each decoded element of tag 10 gets.
        if (branchesDefault == null) {
            branchesDefault = new ArrayList<Branch>();
            Branch temp1 = new Branch();
            branchesDefault.add(temp1);
        }
        branches = (ArrayList<Branch>) _is.read(branchesDefault, 10, false);
        if (tipsDefault == null) {
            tipsDefault = new ArrayList<NavTip>();
            NavTip temp2 = new NavTip();
            tipsDefault.add(temp2);
        }
        tips = (ArrayList<NavTip>) _is.read(tipsDefault, 11, false);
        // readString takes no fallback, so unlike the int reads the field's previous string is not
        // passed in and the field simply takes the returned value.
        textInfo = _is.readString(12, false);
        roadLength = _is.read(roadLength, 13, false);
        coorStart = _is.read(coorStart, 14, false);
        action = _is.readString(15, false);
        fee = _is.read(fee, 16, false);
        if (keypointsDefault == null) {
            keypointsDefault = new ArrayList<Keypoint>();
            Keypoint temp3 = new Keypoint();
            keypointsDefault.add(temp3);
        }
        keypoints = (ArrayList<Keypoint>) _is.read(keypointsDefault, 17, false);
        // The same lazy prototype pattern repeats for parks, lights, service points,
        // intersections, lane infos and speed infos, each with one default element of its own
        // type.
        if (parksDefault == null) {
            parksDefault = new ArrayList<Park>();
            Park temp4 = new Park();
            parksDefault.add(temp4);
        }
        parks = (ArrayList<Park>) _is.read(parksDefault, 18, false);
        if (lightsDefault == null) {
            lightsDefault = new ArrayList<Light>();
            Light temp5 = new Light();
            lightsDefault.add(temp5);
        }
        lights = (ArrayList<Light>) _is.read(lightsDefault, 19, false);
        if (servicePointsDefault == null) {
            servicePointsDefault = new ArrayList<ServicePoint2>();
            ServicePoint2 temp6 = new ServicePoint2();
            servicePointsDefault.add(temp6);
        }
        servicePoints = (ArrayList<ServicePoint2>) _is.read(servicePointsDefault, 20, false);
        roadName = _is.readString(21, false);
        direction = _is.readString(22, false);
        accessorialInfo = _is.readString(23, false);
        endLight = _is.read(endLight, 24, false);
        if (intersectionsDefault == null) {
            intersectionsDefault = new ArrayList<Intersection>();
            Intersection temp7 = new Intersection();
            intersectionsDefault.add(temp7);
        }
        intersections = (ArrayList<Intersection>) _is.read(intersectionsDefault, 25, false);
        if (laneInfosDefault == null) {
            laneInfosDefault = new ArrayList<LaneInfo2>();
            LaneInfo2 temp8 = new LaneInfo2();
            laneInfosDefault.add(temp8);
        }
        laneInfos = (ArrayList<LaneInfo2>) _is.read(laneInfosDefault, 26, false);
        connectLength = _is.read(connectLength, 27, false);
        if (intersectionListDefault == null) {
            intersectionListDefault = new ArrayList<Integer>();
            // The Integer list's prototype holds a boxed 0, giving the decoder the element type
            // for tag 28.
            Integer temp9 = 0;
            intersectionListDefault.add(temp9);
        }
        intersectionList = (ArrayList<Integer>) _is.read(intersectionListDefault, 28, false);
        voiceFlag = _is.read(voiceFlag, 29, false);
        if (speedInfosDefault == null) {
            speedInfosDefault = new ArrayList<SpeedInfo>();
            SpeedInfo temp10 = new SpeedInfo();
            speedInfosDefault.add(temp10);
        }
        speedInfos = (ArrayList<SpeedInfo>) _is.read(speedInfosDefault, 30, false);
        alias = _is.readString(31, false);
        // ssType is read last at tag 32, matching its position as the final write in writeTo.
        ssType = _is.read(ssType, 32, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(intersection, "intersection");
        // The text labels differ from the field names (limheight, grade_id, vBrs, vKps,
        // connect_len and others), so display output shows these labels rather than the Java
        // names.
        _ds.display(limitHeight, "limheight");
        _ds.display(limitSpeed, "limspeed");
        _ds.display(maxLanes, "maxlanes");
        _ds.display(minLanes, "minlanes");
        _ds.display(gradeId, "grade_id");
        _ds.display(actionLength, "action_length");
        _ds.display(enterAction, "enter_action");
        _ds.display(formId, "form_id");
        _ds.display(prevInterDist, "prev_inter_dist");
        _ds.display(branches, "vBrs");
        _ds.display(tips, "vTips");
        _ds.display(textInfo, "textInfo");
        _ds.display(roadLength, "roadLength");
        _ds.display(coorStart, "coorStart");
        _ds.display(action, "action");
        _ds.display(fee, "fee");
        _ds.display(keypoints, "vKps");
        _ds.display(parks, "vParks");
        _ds.display(lights, "vLights");
        _ds.display(servicePoints, "vSps");
        _ds.display(roadName, "roadName");
        _ds.display(direction, "direction");
        _ds.display(accessorialInfo, "accessorialInfo");
        _ds.display(endLight, "end_light");
        _ds.display(intersections, "vInters");
        _ds.display(laneInfos, "vLaneinfo");
        _ds.display(connectLength, "connect_len");
        _ds.display(intersectionList, "vIntersections");
        _ds.display(voiceFlag, "voice_flag");
        _ds.display(speedInfos, "vSpeedInfo");
        _ds.display(alias, "alias");
        _ds.display(ssType, "ss_type");
    }
    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        // Uses the same field order as writeTo; every call passes true except the last one, for
        // ssType.
        _ds.displaySimple(intersection, true);
        _ds.displaySimple(limitHeight, true);
        _ds.displaySimple(limitSpeed, true);
        _ds.displaySimple(maxLanes, true);
        _ds.displaySimple(minLanes, true);
        _ds.displaySimple(gradeId, true);
        _ds.displaySimple(actionLength, true);
        _ds.displaySimple(enterAction, true);
        _ds.displaySimple(formId, true);
        _ds.displaySimple(prevInterDist, true);
        _ds.displaySimple(branches, true);
        _ds.displaySimple(tips, true);
        _ds.displaySimple(textInfo, true);
        _ds.displaySimple(roadLength, true);
        _ds.displaySimple(coorStart, true);
        _ds.displaySimple(action, true);
        _ds.displaySimple(fee, true);
        _ds.displaySimple(keypoints, true);
        _ds.displaySimple(parks, true);
        _ds.displaySimple(lights, true);
        _ds.displaySimple(servicePoints, true);
        _ds.displaySimple(roadName, true);
        _ds.displaySimple(direction, true);
        _ds.displaySimple(accessorialInfo, true);
        _ds.displaySimple(endLight, true);
        _ds.displaySimple(intersections, true);
        _ds.displaySimple(laneInfos, true);
        _ds.displaySimple(connectLength, true);
        _ds.displaySimple(intersectionList, true);
        _ds.displaySimple(voiceFlag, true);
        _ds.displaySimple(speedInfos, true);
        _ds.displaySimple(alias, true);
        _ds.displaySimple(ssType, false);
    }
}
