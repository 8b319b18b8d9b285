/*
 * Passes the signed-in driver's identity from ImConfig to the number-security SDK for calls with
 * passengers. initConfig sends role, phone, token and, when it is valid, the current location.
 * prepareBind sends an order's bind string. makeCall builds the call from the same phone and token
 * plus city and order id. Each method reads ImConfig at call time, so they follow the current
 * sign-in.
 */
package com.garvidor.didi.gui.manager;

import android.app.Activity;

import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.net.model.NsNetConfig;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;

public class NumSecurityManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static NumSecurityManager instance = new NumSecurityManager();

    public static NumSecurityManager getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void initConfig() {
        NumSecurityParams params = new NumSecurityParams();
        double lat = LocateManager.getInstance().getLatitude();
        double lng = LocateManager.getInstance().getLongitude(true);
        // With an invalid location, lat and lng are left at the NumSecurityParams defaults instead
        // of being set.
        if (!StringUtil.isInvalidLocation(lng, lat)) {
            params.lat = lat;
            params.lng = lng;
        }

        params.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        ImConfig config = ImConfig.getInstance();
        params.userMobileNum = config.getDriverPhone();
        params.token = config.getUserToken();
        NumSecuritySDK.initConfig(BaseApplication.getAppContext(), params);
    }

    public void prepareBind(Activity activity, String oid, String bindStr) {
        ImConfig config = ImConfig.getInstance();
        NsBindData data = new NsBindData();
        data.oid = oid;
        data.tel = config.getDriverPhone();
        data.token = config.getUserToken();
        data.bindStr = bindStr;
        data.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        // The business id is passed as the string "257" here, while makeCall uses the int 257.
        NumSecuritySDK.prepareBind(activity, data, "257");
    }

    public void makeCall(Activity activity, String oid) {
        NsCall call = new NsCall();

        ImConfig config = ImConfig.getInstance();
        call.callerMobileNum = config.getDriverPhone();
        call.bizId = 257;
        call.callerRole = NsConstant.BizRoleIdentity.TAXI_DRIVER;
        call.calledRole = NsConstant.BizRoleIdentity.TAXI_PASSENGER;
        // The stored city id is converted with parseIntSafe, because the call takes an int.
        call.cityId = DeviceInfoUtil.parseIntSafe(DriverInfoPrefs.getInstance(BaseApplication.getAppContext()).getDriverCityId());
        call.oriderId = oid;
        call.token = config.getUserToken();
        final NsNetConfig netConfig = NumSecuritySDK.config(BaseApplication.getAppContext());
        // The uid comes from the SDK's own net config; when that config is null the call's uid is
        // left unset.
        if (netConfig != null) {
            call.uid = netConfig.getUid();
        }
        NumSecuritySDK.makeCall(activity, call);
    }


}
