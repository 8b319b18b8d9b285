/*
 * Certification response fields: an ID card number and whether it may be edited, a status with its
 * text and failure remark, and province, city and county ids and names. It also holds company,
 * plate and driving permit data and a list of picture items, but adds no parsing of its own.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.gui.register.CertificateItem;

import java.util.ArrayList;

public class CertificateResponse extends BaseResponse {

    public String mProvinceId;
    public String mName;
    /**
     * 身份证号是否可修改
     */
    public int mIdCardCanEdit;
    public String mIdCard;
    /**
     * 认证状态
     */
    public int mStatus;
    public String mStatusText;
    /**
     * 认证失败说明
     */
    public String mStatusRemark;
    public String mBdInfo;
    public String mCityId;
    public String mCountyId;

    public ArrayList<CertificateItem> mPicInfos;

    public String mCompanyName;
    public String mLicensePlateNumber;
    public String mDrivingPermit;
    public String mDrivingPermitName;
    public String mProvinceName;
    public String mCityName;
    public String mCountyName;
}
