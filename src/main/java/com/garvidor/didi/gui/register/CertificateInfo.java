/*
 * Holds one certificate requirement parsed from a JSON object: its type key, display texts, sample
 * image URL, which date fields it needs, and any prefilled dates or owner name.
 */
package com.garvidor.didi.gui.register;

import com.garvidor.didi.model.BaseModel;

import org.json.JSONObject;

/**
 * [证件规范信息]
 *
 */
public class CertificateInfo extends BaseModel {

    public String mType; // 证件类型
    public String mName; // 证件名称
    public String mTip; // 描述
    public String mUrl; // 证件图片地址
    public int mEditMust; // 是否必传
    public boolean mIsNeedRegTime; // 是否需要注册时间
    public boolean mIsNeedExpireTime; // 是否需要有效期
    public String mRegisterTime; // 注册时间
    public String mExpiryStartTime; // 有效期开始时间
    public String mExpiryEndTime; // 有效期结束时间
    public String mCarOwner; // 车主

    /**
     * A null object leaves every field at its default. The two need flags are true only when the
     * JSON value is exactly 1, so a missing key or any other number gives false. Both the register
     * time and the expiry start are read from the starttime key.
     */
    @Override
    public void parseJson(JSONObject object) {
        if (object != null) {
            mType = object.optString("type");
            mName = object.optString("name");
            mTip = object.optString("description");
            mUrl = object.optString("url");
            mEditMust = object.optInt("edit_must");
            mIsNeedRegTime = object.optInt("is_need_reg_date", 0) == 1;
            mIsNeedExpireTime = object
                    .optInt("is_need_expiry_date", 0) == 1;
            mRegisterTime = object.optString("starttime");
            mExpiryStartTime = object.optString("starttime");
            mExpiryEndTime = object.optString("endtime");
            mCarOwner = object.optString("car_owner");
        }
    }

}
