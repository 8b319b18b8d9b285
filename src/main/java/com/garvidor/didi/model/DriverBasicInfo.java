/*
 * Basic driver response: name and photo URL, grade, points, rank and order data, an int balance, a
 * float fast car balance, a trip order list, and a boolean about the fast car balance.
 */
package com.garvidor.didi.model;

import java.util.List;

/**
 * 司机的基本信息
 */
public class DriverBasicInfo extends BaseResponse {

    /**
     * 司机名字
     */
    public String mDriverName;

    /**
     * 司机头像
     */
    public String mDriverPhotoUrl;

    // 等级与积分（旧版接口）
    public int mDriverGrade;
    public int mDriverPoints;
    public int mDriverGradePro;
    public int mDriverGradeMax;
    public String mDriverOrder;
    public String mDriverEvaluateRatio;
    public int mDriverRank;

    /**
     * 司机余额
     */
    public int mDriverBalance;

    public float mDiDiFastCarBalance;

    public List<TripOrder> mOrders;

    public boolean mGetFastCarBalanceFail;
}
