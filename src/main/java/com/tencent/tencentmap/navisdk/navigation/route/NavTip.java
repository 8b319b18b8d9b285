/*
 * Carries one navigation tip record through the JCE binary format: a BoundInfo point, a name, a
 * set of integer fields and several strings. writeTo and readFrom share the tag numbers 0 to 14,
 * ordered by tag rather than by field declaration. writeTo skips null object and string fields,
 * and readFrom leaves them null when their tag is missing. equals compares all fifteen fields,
 * clone copies the object through super.clone, and display and displaySimple print the fields in
 * tag order.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NavTip extends JceStruct implements Cloneable {
    /**
     * Template handed to the stream for tag 1 so that it decodes a BoundInfo; being static, one
     * instance serves every NavTip, and it is created lazily on the first readFrom.
     */
    static BoundInfo defaultPoint;
    public String name = "";
    /**
     * Stays null until it is set or decoded, and writeTo leaves tag 1 out while it is null.
     */
    public BoundInfo point = null;
    public int coorStart = 0;
    public int coorNum = 0;
    public int fbSign = 0;
    public int highRisk = 0;
    public String url1 = "";
    public String url2 = "";
    public String uid = "";
    public int len = 0;
    public int tipsType = 0;
    public int type = 0;
    public int speed = 0;
    public int nextSapaDist = 0;
    public String viewUrl = "";

    public NavTip() {
    }

    /**
     * Compares the fields in tag order through JceUtil.equals and returns true only when all
     * fifteen match; a null argument gives false.
     */
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            NavTip navtip = (NavTip) obj;
            boolean z2;
            if (JceUtil.equals(this.tipsType, navtip.tipsType) && JceUtil.equals(this.point, navtip.point) && JceUtil.equals(this.name, navtip.name) && JceUtil.equals(this.coorStart, navtip.coorStart) && JceUtil.equals(this.coorNum, navtip.coorNum) && JceUtil.equals(this.type, navtip.type) && JceUtil.equals(this.speed, navtip.speed) && JceUtil.equals(this.nextSapaDist, navtip.nextSapaDist) && JceUtil.equals(this.len, navtip.len) && JceUtil.equals(this.viewUrl, navtip.viewUrl) && JceUtil.equals(this.uid, navtip.uid) && JceUtil.equals(this.fbSign, navtip.fbSign) && JceUtil.equals(this.highRisk, navtip.highRisk) && JceUtil.equals(this.url1, navtip.url1) && JceUtil.equals(this.url2, navtip.url2)) {
                z2 = true;
            } else {
                z2 = false;
            }
            if (z2) {
                z = true;
            }
        }
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            // If cloning is refused the result is null, because the assert only fires when
            // assertions are enabled.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // The numbers 0 to 14 here must match readFrom; primitive fields are always written, while
        // each null reference field is left out of the stream entirely.
        jceoutputstream.write(this.tipsType, 0);
        if (this.point != null) {
            jceoutputstream.write(this.point, 1);
        }
        if (this.name != null) {
            jceoutputstream.write(this.name, 2);
        }
        jceoutputstream.write(this.coorStart, 3);
        jceoutputstream.write(this.coorNum, 4);
        jceoutputstream.write(this.type, 5);
        jceoutputstream.write(this.speed, 6);
        jceoutputstream.write(this.nextSapaDist, 7);
        jceoutputstream.write(this.len, 8);
        if (this.viewUrl != null) {
            jceoutputstream.write(this.viewUrl, 9);
        }
        if (this.uid != null) {
            jceoutputstream.write(this.uid, 10);
        }
        jceoutputstream.write(this.fbSign, 11);
        jceoutputstream.write(this.highRisk, 12);
        if (this.url1 != null) {
            jceoutputstream.write(this.url1, 13);
        }
        if (this.url2 != null) {
            jceoutputstream.write(this.url2, 14);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Optional int reads keep the current value when a tag is absent, but readString and the
        // struct read return null, so a missing string or point replaces its empty default with
        // null.
        this.tipsType = jceinputstream.read(this.tipsType, 0, false);
        // The template is built only once, so later calls reuse it.
        if (defaultPoint == null) {
            defaultPoint = new BoundInfo();
        }
        this.point = (BoundInfo) jceinputstream.read(defaultPoint, 1, false);
        this.name = jceinputstream.readString(2, false);
        this.coorStart = jceinputstream.read(this.coorStart, 3, false);
        this.coorNum = jceinputstream.read(this.coorNum, 4, false);
        this.type = jceinputstream.read(this.type, 5, false);
        this.speed = jceinputstream.read(this.speed, 6, false);
        this.nextSapaDist = jceinputstream.read(this.nextSapaDist, 7, false);
        this.len = jceinputstream.read(this.len, 8, false);
        this.viewUrl = jceinputstream.readString(9, false);
        this.uid = jceinputstream.readString(10, false);
        this.fbSign = jceinputstream.read(this.fbSign, 11, false);
        this.highRisk = jceinputstream.read(this.highRisk, 12, false);
        this.url1 = jceinputstream.readString(13, false);
        this.url2 = jceinputstream.readString(14, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The labels are snake_case names that are independent of the Java field names, and the
        // fields print in tag order.
        jcedisplayer.display(this.tipsType, "tips_type");
        jcedisplayer.display(this.point, "point");
        jcedisplayer.display(this.name, "name");
        jcedisplayer.display(this.coorStart, "coor_start");
        jcedisplayer.display(this.coorNum, "coor_num");
        jcedisplayer.display(this.type, "type");
        jcedisplayer.display(this.speed, "speed");
        jcedisplayer.display(this.nextSapaDist, "next_sapa_dist");
        jcedisplayer.display(this.len, "len");
        jcedisplayer.display(this.viewUrl, "view_url");
        jcedisplayer.display(this.uid, "uid");
        jcedisplayer.display(this.fbSign, "fb_sign");
        jcedisplayer.display(this.highRisk, "high_risk");
        jcedisplayer.display(this.url1, "url1");
        jcedisplayer.display(this.url2, "url2");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The flag adds a separator after the value, so only url2, the last field, passes false.
        jcedisplayer.displaySimple(this.tipsType, true);
        jcedisplayer.displaySimple(this.point, true);
        jcedisplayer.displaySimple(this.name, true);
        jcedisplayer.displaySimple(this.coorStart, true);
        jcedisplayer.displaySimple(this.coorNum, true);
        jcedisplayer.displaySimple(this.type, true);
        jcedisplayer.displaySimple(this.speed, true);
        jcedisplayer.displaySimple(this.nextSapaDist, true);
        jcedisplayer.displaySimple(this.len, true);
        jcedisplayer.displaySimple(this.viewUrl, true);
        jcedisplayer.displaySimple(this.uid, true);
        jcedisplayer.displaySimple(this.fbSign, true);
        jcedisplayer.displaySimple(this.highRisk, true);
        jcedisplayer.displaySimple(this.url1, true);
        jcedisplayer.displaySimple(this.url2, false);
    }
}
