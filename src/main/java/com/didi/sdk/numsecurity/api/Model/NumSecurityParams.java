package com.didi.sdk.numsecurity.api.Model;

import com.didi.sdk.numsecurity.utils.NsConstant;

import java.io.Serializable;

/**
 * The user's base info the SDK sends with its config requests.
 */
public class NumSecurityParams implements Serializable {

    public String token;

    /** The user's own phone number. */
    public String userMobileNum;

    public double lat;

    public double lng;

    public NsConstant.RoleIdentity roleIdentity;

    public NumSecurityParams() {
    }

    public NumSecurityParams(NumSecurityParams other) {
        token = other.token;
        userMobileNum = other.userMobileNum;
        lat = other.lat;
        lng = other.lng;
        roleIdentity = other.roleIdentity;
    }
}
