/*
 * Holds the number-security configuration read from a JSON object through Gson, each field bound
 * to its wire key by @SerializedName, so Java names can differ from the keys (mpType fills nsType,
 * driverTeachNote fills driverCallBackTip). Gson builds the object through the implicit
 * no-argument constructor, so the int fields with initializers start at 50, 3600, 0 and 3 and keep
 * those values when their keys are absent, while absent strings stay null and uid stays 0. Callers
 * then read and overwrite values through getters and setters that store and return fields
 * unchanged, with no checks and no derived state.
 */
package com.didi.sdk.numsecurity.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * NS的配置信息
 */
@SuppressWarnings("unused")
public class NsNetConfig implements Serializable {


    /**
     * Kept as the raw string from the payload, with no parsing into a number, and null when the
     * key is missing.
     */
    @SerializedName("cityId")
    private String cityId;

    /**
     * The key spells "wait" in lower case exactly as written here; a payload sending
     * checkStatusWaitTimes would not match, and the field would keep its default of 50.
     */
    @SerializedName("checkStatuswaitTimes")
    private int checkStatuswaitTimes = 50;

    /**
     * The wire key is plural while the field and its accessors are singular, so a search by field
     * name will not find the JSON key. The default 60 * 60 gives 3600, which stays in place when
     * the key is absent.
     */
    @SerializedName("orderOverCallLimitTimes")
    private int orderOverCallLimitTime = 60 * 60;

    /**
     * 未拿代表
     */
    @SerializedName("waitDriverNote1")
    private String waitDriverTip1;

    /**
     * 拿到代表 接单前
     */
    @SerializedName("waitDriverNote2")
    private String waitDriverTip2;

    /**
     * Numbered third and fourth in the waitDriverNote series; their accessors sit near the end of
     * the class, and toString prints neither.
     */
    @SerializedName("waitDriverNote3")
    private String waitDriverTip3;

    /**
     * Same pattern as waitDriverTip3: read from waitDriverNote4, with null meaning the key was not
     * sent.
     */
    @SerializedName("waitDriverNote4")
    private String waitDriverTip4;

    /**
     * 司机回拨电话提示文案
     */
    @SerializedName("driverTeachNote")
    private String driverCallBackTip;

    /**
     * Shares the driverTeachNote key family with driverCallBackTip, which takes the unsuffixed
     * key; this field needs the explicit "2" suffix and is absent from toString.
     */
    @SerializedName("driverTeachNote2")
    private String driverCallBackTip2;

    /**
     * 完单后 提示文案
     */
    @SerializedName("tripNote")
    private String tripTip;

    /**
     * The key ends in Note while the field ends in Tip; the binding comes only from the
     * annotation, so renaming the field leaves the JSON mapping intact.
     */
    @SerializedName("mobileNameNote")
    private String mobileNameTip;

    /**
     * 是否支持选号
     */
    @SerializedName("isSupportMP")
    private int isSupportNs = 0;

    /**
     * 获取手机号服务商地址
     */
    @SerializedName("mobileBillUrl")
    private String mobileBillUrl;

    /**
     * 拨打电话服务商
     */
    @SerializedName("iosCompany")
    private String iosCompany;

    /**
     * The first key of this series has no numeric suffix, so a payload sending waitCallBackNote1
     * would leave waitCallBackTip1 null.
     */
    @SerializedName("waitCallBackNote")
    private String waitCallBackTip1;

    @SerializedName("waitCallBackNote2")
    private String waitCallBackTip2;

    @SerializedName("waitCallBackNote3")
    private String waitCallBackTip3;

    /**
     * A long with no initializer, so it reads 0 when the payload omits it; toString does not
     * include it.
     */
    @SerializedName("uid")
    private long uid;

    /**
     * Stored verbatim. NsPreCall has a field of the same name, but nothing in this class copies
     * values between the two.
     */
    @SerializedName("accessSign")
    private String accessSign;

    /**
     * The wire key uses the MP prefix while the Java side uses Ns, as with isSupportMP below;
     * changing the annotation string changes which JSON key is read.
     */
    @SerializedName("mpType")
    private String nsType;

    /**
     * This URL and the hangup and record URLs that follow are plain strings with no format check;
     * they are null when missing.
     */
    @SerializedName("statusUrl")
    private String statusUrl;

    @SerializedName("hangupUrl")
    private String hangupUrl;

    @SerializedName("recordUrl")
    private String recordUrl;

    /**
     * The odd key driverZhiboZTeachNote must stay exactly as written, since it alone decides which
     * JSON value lands in driverTip.
     */
    @SerializedName("driverZhiboZTeachNote")
    private String driverTip;

    /**
     * The three callAuthNote keys map by number: 1 to the title, 2 to the content, 3 to the
     * microphone content; reordering the annotations would swap the texts.
     */
    @SerializedName("callAuthNote1")
    private String callAuthTitle;

    @SerializedName("callAuthNote2")
    private String callAuthContent;

    @SerializedName("callAuthNote3")
    private String callMicAuthContent;


    /**
     * Keys match field names exactly for this series and for the taxi and shunfeng series below;
     * getters for notes 1 to 3 come before toString, and those for 4 to 6 come after it.
     */
    @SerializedName("fastCarPassengerNote1")
    private String fastCarPassengerNote1;

    @SerializedName("fastCarPassengerNote2")
    private String fastCarPassengerNote2;

    @SerializedName("fastCarPassengerNote3")
    private String fastCarPassengerNote3;

    @SerializedName("fastCarPassengerNote4")
    private String fastCarPassengerNote4;

    @SerializedName("fastCarPassengerNote5")
    private String fastCarPassengerNote5;

    @SerializedName("fastCarPassengerNote6")
    private String fastCarPassengerNote6;


    /**
     * The driver series mirrors the passenger series, with six keys numbered 1 to 6.
     */
    @SerializedName("fastCarDriverNote1")
    private String fastCarDriverNote1;

    @SerializedName("fastCarDriverNote2")
    private String fastCarDriverNote2;

    @SerializedName("fastCarDriverNote3")
    private String fastCarDriverNote3;

    @SerializedName("fastCarDriverNote4")
    private String fastCarDriverNote4;

    @SerializedName("fastCarDriverNote5")
    private String fastCarDriverNote5;

    @SerializedName("fastCarDriverNote6")
    private String fastCarDriverNote6;


    /**
     * Taxi passenger notes 1 to 6, mapped one to one by their annotation keys.
     */
    @SerializedName("taxiPassengerNote1")
    private String taxiPassengerNote1;;

    @SerializedName("taxiPassengerNote2")
    private String taxiPassengerNote2;

    @SerializedName("taxiPassengerNote3")
    private String taxiPassengerNote3;

    @SerializedName("taxiPassengerNote4")
    private String taxiPassengerNote4;

    @SerializedName("taxiPassengerNote5")
    private String taxiPassengerNote5;

    @SerializedName("taxiPassengerNote6")
    private String taxiPassengerNote6;


    /**
     * Taxi driver notes 1 to 6, following the same split of accessors around toString.
     */
    @SerializedName("taxiDriverNote1")
    private String taxiDriverNote1;;

    @SerializedName("taxiDriverNote2")
    private String taxiDriverNote2;

    @SerializedName("taxiDriverNote3")
    private String taxiDriverNote3;

    @SerializedName("taxiDriverNote4")
    private String taxiDriverNote4;

    @SerializedName("taxiDriverNote5")
    private String taxiDriverNote5;

    @SerializedName("taxiDriverNote6")
    private String taxiDriverNote6;


    /**
     * Shunfeng passenger notes 1 to 6; none of the per-product note fields appear in toString.
     */
    @SerializedName("shunfengPassengerNote1")
    private String shunfengPassengerNote1;;

    @SerializedName("shunfengPassengerNote2")
    private String shunfengPassengerNote2;

    @SerializedName("shunfengPassengerNote3")
    private String shunfengPassengerNote3;

    @SerializedName("shunfengPassengerNote4")
    private String shunfengPassengerNote4;

    @SerializedName("shunfengPassengerNote5")
    private String shunfengPassengerNote5;

    @SerializedName("shunfengPassengerNote6")
    private String shunfengPassengerNote6;


    /**
     * Shunfeng driver notes 1 to 6, laid out like the taxi and fastCar driver series.
     */
    @SerializedName("shunfengDriverNote1")
    private String shunfengDriverNote1;;

    @SerializedName("shunfengDriverNote2")
    private String shunfengDriverNote2;

    @SerializedName("shunfengDriverNote3")
    private String shunfengDriverNote3;

    @SerializedName("shunfengDriverNote4")
    private String shunfengDriverNote4;

    @SerializedName("shunfengDriverNote5")
    private String shunfengDriverNote5;

    @SerializedName("shunfengDriverNote6")
    private String shunfengDriverNote6;

    /**
     * Only notes 4 to 6 are declared for daijia, so Gson, which skips unknown keys, drops any
     * daijiaDriverNote1 to 3 in the payload.
     */
    @SerializedName("daijiaDriverNote4")
    private String daijiaDriverNote4;

    @SerializedName("daijiaDriverNote5")
    private String daijiaDriverNote5;

    @SerializedName("daijiaDriverNote6")
    private String daijiaDriverNote6;

    /**
     * Passenger side of daijia, also limited to notes 4 to 6.
     */
    @SerializedName("daijiaPassengerNote4")
    private String daijiaPassengerNote4;

    @SerializedName("daijiaPassengerNote5")
    private String daijiaPassengerNote5;

    @SerializedName("daijiaPassengerNote6")
    private String daijiaPassengerNote6;

    /**
     * Defaults to 3 and stays 3 when the key is missing; the setter below accepts any int,
     * including zero or negatives.
     */
    @SerializedName("userGuideShowNo")
    private int userGuideShowNo = 3;


    /**
     * Returns null if the payload had no cityId and no setter call followed.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns 50 unless the payload or setCheckStatuswaitTimes supplied another value.
     */
    public int getCheckStatuswaitTimes() {
        return checkStatuswaitTimes;
    }

    /**
     * Stores the value without bounds checks, so negative or zero values pass through to callers.
     */
    public void setCheckStatuswaitTimes(int checkStatuswaitTimes) {
        this.checkStatuswaitTimes = checkStatuswaitTimes;
    }

    /**
     * Returns 3600 by default; the field was read from the plural key orderOverCallLimitTimes.
     */
    public int getOrderOverCallLimitTime() {
        return orderOverCallLimitTime;
    }

    /**
     * Overwrites the default or the parsed value with no validation.
     */
    public void setOrderOverCallLimitTime(int orderOverCallLimitTime) {
        this.orderOverCallLimitTime = orderOverCallLimitTime;
    }

    public String getWaitDriverTip1() {
        return waitDriverTip1;
    }

    public void setWaitDriverTip1(String waitDriverTip1) {
        this.waitDriverTip1 = waitDriverTip1;
    }

    public String getWaitDriverTip2() {
        return waitDriverTip2;
    }

    public void setWaitDriverTip2(String waitDriverTip2) {
        this.waitDriverTip2 = waitDriverTip2;
    }

    public String getDriverCallBackTip() {
        return driverCallBackTip;
    }

    public void setDriverCallBackTip(String driverCallBackTip) {
        this.driverCallBackTip = driverCallBackTip;
    }

    public String getTripTip() {
        return tripTip;
    }

    public void setTripTip(String tripTip) {
        this.tripTip = tripTip;
    }

    public String getMobileNameTip() {
        return mobileNameTip;
    }

    public void setMobileNameTip(String mobileNameTip) {
        this.mobileNameTip = mobileNameTip;
    }

    /**
     * Returns the raw int despite the boolean-style name; the value is 0 when isSupportMP is
     * absent. Gson reads fields directly, so this accessor name plays no part in the mapping.
     */
    public int isSupportNs() {
        return isSupportNs;
    }

    /**
     * Accepts any int; nothing here limits it to 0 or 1.
     */
    public void setIsSupportNs(int isSupportNs) {
        this.isSupportNs = isSupportNs;
    }

    public String getMobileBillUrl() {
        return mobileBillUrl;
    }

    public void setMobileBillUrl(String mobileBillUrl) {
        this.mobileBillUrl = mobileBillUrl;
    }

    public String getIosCompany() {
        return iosCompany;
    }

    public void setIosCompany(String iosCompany) {
        this.iosCompany = iosCompany;
    }

    public String getWaitCallBackTip1() {
        return waitCallBackTip1;
    }

    public void setWaitCallBackTip1(String waitCallBackTip1) {
        this.waitCallBackTip1 = waitCallBackTip1;
    }

    public String getWaitCallBackTip2() {
        return waitCallBackTip2;
    }

    public void setWaitCallBackTip2(String waitCallBackTip2) {
        this.waitCallBackTip2 = waitCallBackTip2;
    }

    public String getWaitCallBackTip3() {
        return waitCallBackTip3;
    }

    public void setWaitCallBackTip3(String waitCallBackTip3) {
        this.waitCallBackTip3 = waitCallBackTip3;
    }

    /**
     * Returns the accessSign string exactly as it was parsed or set.
     */
    public String getAccessSign() {
        return accessSign;
    }

    public void setAccessSign(String accessSign) {
        this.accessSign = accessSign;
    }

    /**
     * Returns the value parsed from the mpType key.
     */
    public String getNsType() {
        return nsType;
    }

    public void setNsType(String nsType) {
        this.nsType = nsType;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public String getHangupUrl() {
        return hangupUrl;
    }

    public void setHangupUrl(String hangupUrl) {
        this.hangupUrl = hangupUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    /**
     * Returns the text parsed from driverZhiboZTeachNote.
     */
    public String getDriverTip() {
        return driverTip;
    }

    public void setDriverTip(String driverTip) {
        this.driverTip = driverTip;
    }

    public String getCallAuthTitle() {
        return callAuthTitle;
    }

    public void setCallAuthTitle(String callAuthTitle) {
        this.callAuthTitle = callAuthTitle;
    }

    public String getCallAuthContent() {
        return callAuthContent;
    }

    public void setCallAuthContent(String callAuthContent) {
        this.callAuthContent = callAuthContent;
    }

    public String getCallMicAuthContent() {
        return callMicAuthContent;
    }

    public void setCallMicAuthContent(String callMicAuthContent) {
        this.callMicAuthContent = callMicAuthContent;
    }

    /**
     * Returns 0 when neither the payload nor setUid supplied a value.
     */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFastCarPassengerNote1() {
        return fastCarPassengerNote1;
    }

    public void setFastCarPassengerNote1(String fastCarPassengerNote1) {
        this.fastCarPassengerNote1 = fastCarPassengerNote1;
    }

    public String getFastCarPassengerNote2() {
        return fastCarPassengerNote2;
    }

    public void setFastCarPassengerNote2(String fastCarPassengerNote2) {
        this.fastCarPassengerNote2 = fastCarPassengerNote2;
    }

    public String getFastCarPassengerNote3() {
        return fastCarPassengerNote3;
    }

    public void setFastCarPassengerNote3(String fastCarPassengerNote3) {
        this.fastCarPassengerNote3 = fastCarPassengerNote3;
    }

    public String getFastCarDriverNote1() {
        return fastCarDriverNote1;
    }

    public void setFastCarDriverNote1(String fastCarDriverNote1) {
        this.fastCarDriverNote1 = fastCarDriverNote1;
    }

    public String getFastCarDriverNote2() {
        return fastCarDriverNote2;
    }

    public void setFastCarDriverNote2(String fastCarDriverNote2) {
        this.fastCarDriverNote2 = fastCarDriverNote2;
    }

    public String getFastCarDriverNote3() {
        return fastCarDriverNote3;
    }

    public void setFastCarDriverNote3(String fastCarDriverNote3) {
        this.fastCarDriverNote3 = fastCarDriverNote3;
    }

    public String getTaxiPassengerNote1() {
        return taxiPassengerNote1;
    }

    public void setTaxiPassengerNote1(String taxiPassengerNote1) {
        this.taxiPassengerNote1 = taxiPassengerNote1;
    }

    public String getTaxiPassengerNote2() {
        return taxiPassengerNote2;
    }

    public void setTaxiPassengerNote2(String taxiPassengerNote2) {
        this.taxiPassengerNote2 = taxiPassengerNote2;
    }

    public String getTaxiPassengerNote3() {
        return taxiPassengerNote3;
    }

    public void setTaxiPassengerNote3(String taxiPassengerNote3) {
        this.taxiPassengerNote3 = taxiPassengerNote3;
    }

    public String getTaxiDriverNote1() {
        return taxiDriverNote1;
    }

    public void setTaxiDriverNote1(String taxiDriverNote1) {
        this.taxiDriverNote1 = taxiDriverNote1;
    }

    public String getTaxiDriverNote2() {
        return taxiDriverNote2;
    }

    public void setTaxiDriverNote2(String taxiDriverNote2) {
        this.taxiDriverNote2 = taxiDriverNote2;
    }

    public String getTaxiDriverNote3() {
        return taxiDriverNote3;
    }

    public void setTaxiDriverNote3(String taxiDriverNote3) {
        this.taxiDriverNote3 = taxiDriverNote3;
    }

    public String getShunfengPassengerNote1() {
        return shunfengPassengerNote1;
    }

    public void setShunfengPassengerNote1(String shunfengPassengerNote1) {
        this.shunfengPassengerNote1 = shunfengPassengerNote1;
    }

    public String getShunfengPassengerNote2() {
        return shunfengPassengerNote2;
    }

    public void setShunfengPassengerNote2(String shunfengPassengerNote2) {
        this.shunfengPassengerNote2 = shunfengPassengerNote2;
    }

    public String getShunfengPassengerNote3() {
        return shunfengPassengerNote3;
    }

    public void setShunfengPassengerNote3(String shunfengPassengerNote3) {
        this.shunfengPassengerNote3 = shunfengPassengerNote3;
    }

    public String getShunfengDriverNote1() {
        return shunfengDriverNote1;
    }

    public void setShunfengDriverNote1(String shunfengDriverNote1) {
        this.shunfengDriverNote1 = shunfengDriverNote1;
    }

    public String getShunfengDriverNote2() {
        return shunfengDriverNote2;
    }

    public void setShunfengDriverNote2(String shunfengDriverNote2) {
        this.shunfengDriverNote2 = shunfengDriverNote2;
    }

    public String getShunfengDriverNote3() {
        return shunfengDriverNote3;
    }

    public void setShunfengDriverNote3(String shunfengDriverNote3) {
        this.shunfengDriverNote3 = shunfengDriverNote3;
    }

    /**
     * Prints only a subset of the fields: uid, waitDriverTip3 and 4, driverCallBackTip2, every
     * per-product note and userGuideShowNo are left out, so a new field shows up here only if it
     * is added to the concatenation.
     */
    @Override
    public String toString() {
        // The label reads NsConfigResponse rather than the class name. String fields are wrapped
        // in single quotes and print as 'null' when unset, while int fields print bare, for
        // example checkStatuswaitTimes=50.
        return "NsConfigResponse{" +
                "cityId='" + cityId + '\'' +
                ", checkStatuswaitTimes=" + checkStatuswaitTimes +
                ", orderOverCallLimitTime=" + orderOverCallLimitTime +
                ", waitDriverTip1='" + waitDriverTip1 + '\'' +
                ", waitDriverTip2='" + waitDriverTip2 + '\'' +
                ", driverCallBackTip='" + driverCallBackTip + '\'' +
                ", tripTip='" + tripTip + '\'' +
                ", mobileNameTip='" + mobileNameTip + '\'' +
                ", isSupportNs=" + isSupportNs +
                ", mobileBillUrl='" + mobileBillUrl + '\'' +
                ", iosCompany='" + iosCompany + '\'' +
                ", waitCallBackTip1='" + waitCallBackTip1 + '\'' +
                ", waitCallBackTip2='" + waitCallBackTip2 + '\'' +
                ", waitCallBackTip3='" + waitCallBackTip3 + '\'' +
                ", accessSign='" + accessSign + '\'' +
                ", nsType='" + nsType + '\'' +
                ", statusUrl='" + statusUrl + '\'' +
                ", hangupUrl='" + hangupUrl + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", driverTip='" + driverTip + '\'' +
                ", callAuthTitle='" + callAuthTitle + '\'' +
                ", callAuthContent='" + callAuthContent + '\'' +
                ", callMicAuthContent='" + callMicAuthContent + '\'' +
                '}';
    }

    /**
     * Accessors for fastCar passenger notes 4 to 6, placed after toString and kept apart from
     * notes 1 to 3.
     */
    public String getFastCarPassengerNote4() {
        return fastCarPassengerNote4;
    }

    public void setFastCarPassengerNote4(String fastCarPassengerNote4) {
        this.fastCarPassengerNote4 = fastCarPassengerNote4;
    }

    public String getFastCarPassengerNote5() {
        return fastCarPassengerNote5;
    }

    public void setFastCarPassengerNote5(String fastCarPassengerNote5) {
        this.fastCarPassengerNote5 = fastCarPassengerNote5;
    }

    public String getFastCarPassengerNote6() {
        return fastCarPassengerNote6;
    }

    public void setFastCarPassengerNote6(String fastCarPassengerNote6) {
        this.fastCarPassengerNote6 = fastCarPassengerNote6;
    }

    /**
     * Accessors for fastCar driver notes 4 to 6; like the others they return null when the key was
     * not sent.
     */
    public String getFastCarDriverNote4() {
        return fastCarDriverNote4;
    }

    public void setFastCarDriverNote4(String fastCarDriverNote4) {
        this.fastCarDriverNote4 = fastCarDriverNote4;
    }

    public String getFastCarDriverNote5() {
        return fastCarDriverNote5;
    }

    public void setFastCarDriverNote5(String fastCarDriverNote5) {
        this.fastCarDriverNote5 = fastCarDriverNote5;
    }

    public String getFastCarDriverNote6() {
        return fastCarDriverNote6;
    }

    public void setFastCarDriverNote6(String fastCarDriverNote6) {
        this.fastCarDriverNote6 = fastCarDriverNote6;
    }

    /**
     * Taxi passenger notes 4 to 6, read and written unchanged.
     */
    public String getTaxiPassengerNote4() {
        return taxiPassengerNote4;
    }

    public void setTaxiPassengerNote4(String taxiPassengerNote4) {
        this.taxiPassengerNote4 = taxiPassengerNote4;
    }

    public String getTaxiPassengerNote5() {
        return taxiPassengerNote5;
    }

    public void setTaxiPassengerNote5(String taxiPassengerNote5) {
        this.taxiPassengerNote5 = taxiPassengerNote5;
    }

    public String getTaxiPassengerNote6() {
        return taxiPassengerNote6;
    }

    public void setTaxiPassengerNote6(String taxiPassengerNote6) {
        this.taxiPassengerNote6 = taxiPassengerNote6;
    }

    /**
     * Taxi driver notes 4 to 6, with the same plain pass-through.
     */
    public String getTaxiDriverNote4() {
        return taxiDriverNote4;
    }

    public void setTaxiDriverNote4(String taxiDriverNote4) {
        this.taxiDriverNote4 = taxiDriverNote4;
    }

    public String getTaxiDriverNote5() {
        return taxiDriverNote5;
    }

    public void setTaxiDriverNote5(String taxiDriverNote5) {
        this.taxiDriverNote5 = taxiDriverNote5;
    }

    public String getTaxiDriverNote6() {
        return taxiDriverNote6;
    }

    public void setTaxiDriverNote6(String taxiDriverNote6) {
        this.taxiDriverNote6 = taxiDriverNote6;
    }

    /**
     * Shunfeng passenger notes 4 to 6.
     */
    public String getShunfengPassengerNote4() {
        return shunfengPassengerNote4;
    }

    public void setShunfengPassengerNote4(String shunfengPassengerNote4) {
        this.shunfengPassengerNote4 = shunfengPassengerNote4;
    }

    public String getShunfengPassengerNote5() {
        return shunfengPassengerNote5;
    }

    public void setShunfengPassengerNote5(String shunfengPassengerNote5) {
        this.shunfengPassengerNote5 = shunfengPassengerNote5;
    }

    public String getShunfengPassengerNote6() {
        return shunfengPassengerNote6;
    }

    public void setShunfengPassengerNote6(String shunfengPassengerNote6) {
        this.shunfengPassengerNote6 = shunfengPassengerNote6;
    }

    /**
     * Shunfeng driver notes 4 to 6.
     */
    public String getShunfengDriverNote4() {
        return shunfengDriverNote4;
    }

    public void setShunfengDriverNote4(String shunfengDriverNote4) {
        this.shunfengDriverNote4 = shunfengDriverNote4;
    }

    public String getShunfengDriverNote5() {
        return shunfengDriverNote5;
    }

    public void setShunfengDriverNote5(String shunfengDriverNote5) {
        this.shunfengDriverNote5 = shunfengDriverNote5;
    }

    public String getShunfengDriverNote6() {
        return shunfengDriverNote6;
    }

    public void setShunfengDriverNote6(String shunfengDriverNote6) {
        this.shunfengDriverNote6 = shunfengDriverNote6;
    }

    /**
     * Daijia driver accessors exist only for notes 4 to 6, matching the declared fields.
     */
    public String getDaijiaDriverNote4() {
        return daijiaDriverNote4;
    }

    public void setDaijiaDriverNote4(String daijiaDriverNote4) {
        this.daijiaDriverNote4 = daijiaDriverNote4;
    }

    public String getDaijiaDriverNote5() {
        return daijiaDriverNote5;
    }

    public void setDaijiaDriverNote5(String daijiaDriverNote5) {
        this.daijiaDriverNote5 = daijiaDriverNote5;
    }

    public String getDaijiaDriverNote6() {
        return daijiaDriverNote6;
    }

    public void setDaijiaDriverNote6(String daijiaDriverNote6) {
        this.daijiaDriverNote6 = daijiaDriverNote6;
    }

    /**
     * Daijia passenger accessors, also limited to notes 4 to 6.
     */
    public String getDaijiaPassengerNote4() {
        return daijiaPassengerNote4;
    }

    public void setDaijiaPassengerNote4(String daijiaPassengerNote4) {
        this.daijiaPassengerNote4 = daijiaPassengerNote4;
    }

    public String getDaijiaPassengerNote5() {
        return daijiaPassengerNote5;
    }

    public void setDaijiaPassengerNote5(String daijiaPassengerNote5) {
        this.daijiaPassengerNote5 = daijiaPassengerNote5;
    }

    public String getDaijiaPassengerNote6() {
        return daijiaPassengerNote6;
    }

    public void setDaijiaPassengerNote6(String daijiaPassengerNote6) {
        this.daijiaPassengerNote6 = daijiaPassengerNote6;
    }

    /**
     * Returns 3 unless the payload or setUserGuideShowNo changed it.
     */
    public int getUserGuideShowNo() {
        return userGuideShowNo;
    }

    public void setUserGuideShowNo(int userGuideShowNo) {
        this.userGuideShowNo = userGuideShowNo;
    }

    /**
     * Reads the value from waitDriverNote3; this accessor and the next were placed at the end,
     * away from tips 1 and 2.
     */
    public String getWaitDriverTip3() {
        return waitDriverTip3;
    }

    public void setWaitDriverTip3(String waitDriverTip3) {
        this.waitDriverTip3 = waitDriverTip3;
    }

    /**
     * Reads the value from waitDriverNote4 and returns null when it was absent.
     */
    public String getWaitDriverTip4() {
        return waitDriverTip4;
    }

    public void setWaitDriverTip4(String waitDriverTip4) {
        this.waitDriverTip4 = waitDriverTip4;
    }

    /**
     * Reads the value from driverTeachNote2, companion to getDriverCallBackTip, which reads the
     * unsuffixed key.
     */
    public String getDriverCallBackTip2() {
        return driverCallBackTip2;
    }

    public void setDriverCallBackTip2(String driverCallBackTip2) {
        this.driverCallBackTip2 = driverCallBackTip2;
    }
}
