/*
 * Serializable description of one protected call: caller and called numbers with display data,
 * business line, both roles, city, order id and end time, a service number, a token and a uid.
 * NumSecuritySDK hands it to NsSchemeDispatcher, and middleCall dials only its calledMobileNum.
 */
package com.didi.sdk.numsecurity.api.Model;

import com.didi.sdk.numsecurity.utils.NsConstant;

import java.io.Serializable;

public class NsCall implements Serializable {

    /*
       主叫手机号
    */
    public String callerMobileNum;

    /*
       被叫手机号
    */
    public String calledMobileNum;

    /*
       被叫昵称
    */
    public String calledName;

    /*
       被叫头像
    */
    public String calledAvatarUrl;

    /*
       业务线
    */
    public int bizId;

    /*
       主叫角色
    */
    public NsConstant.BizRoleIdentity callerRole;

    /*
       被叫角色
    */
    public NsConstant.BizRoleIdentity calledRole;

    /*
       城市id
    */
    public int cityId;

    /*
       订单id
    */
    public String oriderId;

    /*
        订单完成时间戳
    */
    public long orderEndTime;

    /*
        客服电话
     */
    public String didiCustomerServiceNumber;

    /**
     * NumSecuritySDK never reads token or uid itself; both only travel with the call into
     * NsSchemeDispatcher.
     */
    public String token;
    /**
     * NumSecuritySDK.getUid takes its uid from the stored config, returning 0 when none exists,
     * and does not read this field.
     */
    public long uid;

    @Override
    public String toString() {
        return "NsCall{" +
                "callerMobileNum='" + callerMobileNum + '\'' +
                ", calledMobileNum='" + calledMobileNum + '\'' +
                ", calledName='" + calledName + '\'' +
                ", calledAvatarUrl='" + calledAvatarUrl + '\'' +
                ", bizId=" + bizId +
                ", callerRole=" + callerRole +
                ", calledRole=" + calledRole +
                ", cityId=" + cityId +
                ", oriderId='" + oriderId + '\'' +
                ", orderEndTime=" + orderEndTime +
                ", didiCustomerServiceNumber='" + didiCustomerServiceNumber + '\'' +
                ", token='" + token + '\'' +
                ", uid=" + uid +
                '}';
    }
}
