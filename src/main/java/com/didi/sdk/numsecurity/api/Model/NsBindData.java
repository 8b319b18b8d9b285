/*
 * Per-order input to NumSecuritySDK.prepareBind, which caches it in BindDataHelper under oid.
 */
package com.didi.sdk.numsecurity.api.Model;

import com.didi.sdk.numsecurity.utils.NsConstant;

import java.io.Serializable;

public class NsBindData implements Serializable {

    public String token;

    public String tel;

    /**
     * Raw JSON that prepareBind parses into bindData; an empty value makes prepareBind clear the
     * order's cached binding instead.
     */
    public String bindStr;
    public BindData bindData;
    public String oid;
    public NsConstant.RoleIdentity roleIdentity;

    @Override
    public String toString() {
        return "NsBindData{" +
                "token='" + token + '\'' +
                ", tel='" + tel + '\'' +
                ", bindStr='" + bindStr + '\'' +
                ", bindData=" + bindData +
                ", oid='" + oid + '\'' +
                ", roleIdentity=" + roleIdentity +
                '}';
    }
}
