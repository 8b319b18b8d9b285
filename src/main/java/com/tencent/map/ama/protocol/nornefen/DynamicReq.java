/*
 * Holds eighteen scalar and string fields, among them routeId, segmentIndex, the startX/startY,
 * selfX/selfY and endX/endY pairs, angle, eta and several strings, and serializes them under tags
 * 0 to 17. writeTo writes every field with no condition, while readFrom marks tags 0 to 16
 * required and only tag 17, forceRoute, optional. Equality compares all eighteen fields in tag
 * order. Strings default to empty strings, fm to 1 and needDynamicRoute to true, so a
 * default-constructed instance already holds a value for each tag it writes.
 */
package com.tencent.map.ama.protocol.nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicReq extends JceStruct implements Cloneable {
    public double angle = 0.0d;
    /**
     * Starts as an empty string, like status, imei and pf, so writeTo, which has no null checks,
     * has a value for tags 11, 12, 14 and 15 on a default instance.
     */
    public String args = "";
    public long endUid = 0;
    public double endX = 0.0d;
    public double endY = 0.0d;
    public int eta = 0;
    /**
     * Starts at 1, not 0, so a request built with the no-argument constructor writes 1 at tag 0
     * unless the field is set.
     */
    public int fm = 1;
    /**
     * Tag 17, the only optional field on read: a stream that lacks it leaves the current value,
     * false on a fresh instance.
     */
    public boolean forceRoute = false;
    public String imei = "";
    /**
     * Defaults to true; written at tag 16 and required on read.
     */
    public boolean needDynamicRoute = true;
    public String pf = "";
    public long routeId = 0;
    public int segmentIndex = 0;
    public double selfX = 0.0d;
    public double selfY = 0.0d;
    public double startX = 0.0d;
    public double startY = 0.0d;
    public String status = "";

    public final String className() {
        return "nornefen.DynamicReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.nornefen.DynamicReq";
    }

    public DynamicReq() {
    }

    /**
     * Parameter order is tag order: fm 0, routeId 1, segmentIndex 2, startX 3, startY 4, selfX 5,
     * selfY 6, endX 7, endY 8, endUid 9, angle 10, status 11, args 12, eta 13, imei 14, pf 15,
     * needDynamicRoute 16, forceRoute 17.
     */
    public DynamicReq(int fm, long routeId, int segmentIndex, double startX, double startY, double selfX, double selfY, double endX, double endY, long endUid, double angle, String status, String args, int eta, String imei, String pf, boolean needDynamicRoute, boolean forceRoute) {
        this.fm = fm;
        this.routeId = routeId;
        this.segmentIndex = segmentIndex;
        this.startX = startX;
        this.startY = startY;
        this.selfX = selfX;
        this.selfY = selfY;
        this.endX = endX;
        this.endY = endY;
        this.endUid = endUid;
        this.angle = angle;
        this.status = status;
        this.args = args;
        this.eta = eta;
        this.imei = imei;
        this.pf = pf;
        this.needDynamicRoute = needDynamicRoute;
        this.forceRoute = forceRoute;
    }

    public final int getFm() {
        return this.fm;
    }

    public final void setFm(int fm) {
        this.fm = fm;
    }

    public final long getRouteId() {
        return this.routeId;
    }

    public final void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public final int getSegmentIndex() {
        return this.segmentIndex;
    }

    public final void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public final double getStartX() {
        return this.startX;
    }

    public final void setStartX(double startX) {
        this.startX = startX;
    }

    public final double getStartY() {
        return this.startY;
    }

    public final void setStartY(double startY) {
        this.startY = startY;
    }

    public final double getSelfX() {
        return this.selfX;
    }

    public final void setSelfX(double selfX) {
        this.selfX = selfX;
    }

    public final double getSelfY() {
        return this.selfY;
    }

    public final void setSelfY(double selfY) {
        this.selfY = selfY;
    }

    public final double getEndX() {
        return this.endX;
    }

    public final void setEndX(double endX) {
        this.endX = endX;
    }

    public final double getEndY() {
        return this.endY;
    }

    public final void setEndY(double endY) {
        this.endY = endY;
    }

    public final long getEndUid() {
        return this.endUid;
    }

    public final void setEndUid(long endUid) {
        this.endUid = endUid;
    }

    public final double getAngle() {
        return this.angle;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getArgs() {
        return this.args;
    }

    public final void setArgs(String args) {
        this.args = args;
    }

    public final int getEta() {
        return this.eta;
    }

    public final void setEta(int eta) {
        this.eta = eta;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getPf() {
        return this.pf;
    }

    public final void setPf(String pf) {
        this.pf = pf;
    }

    public final boolean getNeedDynamicRoute() {
        return this.needDynamicRoute;
    }

    public final void setNeedDynamicRoute(boolean needDynamicRoute) {
        this.needDynamicRoute = needDynamicRoute;
    }

    public final boolean getForceRoute() {
        return this.forceRoute;
    }

    public final void setForceRoute(boolean forceRoute) {
        this.forceRoute = forceRoute;
    }

    /**
     * Compares all eighteen fields through JceUtil.equals in tag order and returns false at the
     * first mismatch; a null argument gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DynamicReq dynamicReq = (DynamicReq) obj;
        if (!JceUtil.equals(this.fm, dynamicReq.fm) || !JceUtil.equals(this.routeId, dynamicReq.routeId) || !JceUtil.equals(this.segmentIndex, dynamicReq.segmentIndex) || !JceUtil.equals(this.startX, dynamicReq.startX) || !JceUtil.equals(this.startY, dynamicReq.startY) || !JceUtil.equals(this.selfX, dynamicReq.selfX) || !JceUtil.equals(this.selfY, dynamicReq.selfY) || !JceUtil.equals(this.endX, dynamicReq.endX) || !JceUtil.equals(this.endY, dynamicReq.endY) || !JceUtil.equals(this.endUid, dynamicReq.endUid) || !JceUtil.equals(this.angle, dynamicReq.angle) || !JceUtil.equals(this.status, dynamicReq.status) || !JceUtil.equals(this.args, dynamicReq.args) || !JceUtil.equals(this.eta, dynamicReq.eta) || !JceUtil.equals(this.imei, dynamicReq.imei) || !JceUtil.equals(this.pf, dynamicReq.pf) || !JceUtil.equals(this.needDynamicRoute, dynamicReq.needDynamicRoute) || !JceUtil.equals(this.forceRoute, dynamicReq.forceRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * super.clone copies the fields into a new object; since they are primitives and immutable
     * strings, the copy shares nothing mutable with the original.
     */
    @Override
    public final Object clone() {
        try {
            return (DynamicReq) super.clone();
        } catch (CloneNotSupportedException e) {
            if (!DynamicReq.class.desiredAssertionStatus()) {
                return null;
            }
            throw new AssertionError();
        }
    }

    /**
     * Writes all eighteen fields, tags 0 to 17, in the same order readFrom reads them; a tag
     * changed here needs the same change in readFrom, or the required reads there will not find
     * their tags.
     */
    @Override
    public final void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.fm, 0);
        outputStream.write(this.routeId, 1);
        outputStream.write(this.segmentIndex, 2);
        outputStream.write(this.startX, 3);
        outputStream.write(this.startY, 4);
        outputStream.write(this.selfX, 5);
        outputStream.write(this.selfY, 6);
        outputStream.write(this.endX, 7);
        outputStream.write(this.endY, 8);
        outputStream.write(this.endUid, 9);
        outputStream.write(this.angle, 10);
        outputStream.write(this.status, 11);
        outputStream.write(this.args, 12);
        outputStream.write(this.eta, 13);
        outputStream.write(this.imei, 14);
        outputStream.write(this.pf, 15);
        outputStream.write(this.needDynamicRoute, 16);
        outputStream.write(this.forceRoute, 17);
    }

    /**
     * Tags 0 to 16 are read with the required flag set to true, so the stream is expected to carry
     * each of them; only forceRoute at tag 17 passes false.
     */
    @Override
    public final void readFrom(JceInputStream inputStream) {
        this.fm = inputStream.read(this.fm, 0, true);
        this.routeId = inputStream.read(this.routeId, 1, true);
        this.segmentIndex = inputStream.read(this.segmentIndex, 2, true);
        this.startX = inputStream.read(this.startX, 3, true);
        this.startY = inputStream.read(this.startY, 4, true);
        this.selfX = inputStream.read(this.selfX, 5, true);
        this.selfY = inputStream.read(this.selfY, 6, true);
        this.endX = inputStream.read(this.endX, 7, true);
        this.endY = inputStream.read(this.endY, 8, true);
        this.endUid = inputStream.read(this.endUid, 9, true);
        this.angle = inputStream.read(this.angle, 10, true);
        // Strings go through readString, which takes no fallback value, unlike the numeric and
        // boolean reads that pass the field's current value.
        this.status = inputStream.readString(11, true);
        this.args = inputStream.readString(12, true);
        this.eta = inputStream.read(this.eta, 13, true);
        this.imei = inputStream.readString(14, true);
        this.pf = inputStream.readString(15, true);
        this.needDynamicRoute = inputStream.read(this.needDynamicRoute, 16, true);
        // Passing false makes tag 17 optional; when it is absent, forceRoute keeps the value it
        // held before this call.
        this.forceRoute = inputStream.read(this.forceRoute, 17, false);
    }

    /**
     * Writes every field labelled by its name, in tag order, with i handed to JceDisplayer as the
     * indent level.
     */
    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.display(this.fm, "fm");
        displayer.display(this.routeId, "routeId");
        displayer.display(this.segmentIndex, "segmentIndex");
        displayer.display(this.startX, "startX");
        displayer.display(this.startY, "startY");
        displayer.display(this.selfX, "selfX");
        displayer.display(this.selfY, "selfY");
        displayer.display(this.endX, "endX");
        displayer.display(this.endY, "endY");
        displayer.display(this.endUid, "endUid");
        displayer.display(this.angle, "angle");
        displayer.display(this.status, "status");
        displayer.display(this.args, "args");
        displayer.display(this.eta, "eta");
        displayer.display(this.imei, "imei");
        displayer.display(this.pf, "pf");
        displayer.display(this.needDynamicRoute, "needDynamicRoute");
        displayer.display(this.forceRoute, "forceRoute");
    }

    /**
     * Unlabelled variant of display: the first seventeen calls pass true for a following
     * separator, and the last, forceRoute, passes false.
     */
    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer displayer = new JceDisplayer(sb, i);
        displayer.displaySimple(this.fm, true);
        displayer.displaySimple(this.routeId, true);
        displayer.displaySimple(this.segmentIndex, true);
        displayer.displaySimple(this.startX, true);
        displayer.displaySimple(this.startY, true);
        displayer.displaySimple(this.selfX, true);
        displayer.displaySimple(this.selfY, true);
        displayer.displaySimple(this.endX, true);
        displayer.displaySimple(this.endY, true);
        displayer.displaySimple(this.endUid, true);
        displayer.displaySimple(this.angle, true);
        displayer.displaySimple(this.status, true);
        displayer.displaySimple(this.args, true);
        displayer.displaySimple(this.eta, true);
        displayer.displaySimple(this.imei, true);
        displayer.displaySimple(this.pf, true);
        displayer.displaySimple(this.needDynamicRoute, true);
        displayer.displaySimple(this.forceRoute, false);
    }
}
