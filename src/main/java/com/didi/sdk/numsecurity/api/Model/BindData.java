/*
 * Gson-mapped binding result holding a status, a protected phone number and an encodeData string;
 * toString joins the three as comma-separated key=value pairs.
 */
package com.didi.sdk.numsecurity.api.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindData implements Serializable{

    /**
     * prepareBind branches on status 0, 1 and 2, and the support checks count only 0 and 1 as
     * supporting protection.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("tel")
    public String tel;
    @SerializedName("encodeData")
    public String encodeData;

    public BindData(int status, String tel, String encodeData) {
        this.status = status;
        this.tel = tel;
        this.encodeData = encodeData;
    }

    @Override
    public String toString() {
        return "status=" + status +
                ",tel=" + tel +
                ",encodeData=" + encodeData;
    }
}
