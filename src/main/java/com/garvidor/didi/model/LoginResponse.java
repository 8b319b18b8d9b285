/*
 * Login response: user id, name, vcode, city, service number, company, car number, driver id, area
 * code and token. It also holds free ride settings: a switch, an address, coordinates and time
 * windows.
 */
package com.garvidor.didi.model;

public class LoginResponse extends BaseResponse {

    /**
     * 用户uid
     */
    public long mUsrId;

    public String mName;

    public String mVcode;

    public String mCityId;

    public String mCityName;

    public String mServNo;

    public String mCompany;

    public String mCarNo;

    public String mDriverId;

    public String mAreaCode;

    public String mToken;

    // 免费乘车需要字段 start
    public int mFreeRideSwitch;   // 免费乘车开关

    public String mFreeRideAddr;  // 免费乘车地址

    public double mFreeRideLng;   // 免费乘车经度

    public double mFreeRideLat;   // 免费乘车纬度

    public String mFreeRideStartOffStartTime;

    public String mFreeRideStartOffEndTime;

    public String mFreeRideEndOffTime;

    public String mFreeRideGoHomeStartTime;

    public String mFreeRideGoHomeEndTime;

    /**
     * 30 × 24 × 3600 = 2,592,000, the number of seconds in 30 days.
     */
    public int mFreeRideLimitTime = 30*24*3600;

    /**
     * 120 × 60 = 7200, the number of seconds in 120 minutes.
     */
    public int mFreeRideIntervalTime = 120*60;
    // 免费乘车需要字段 end
}
