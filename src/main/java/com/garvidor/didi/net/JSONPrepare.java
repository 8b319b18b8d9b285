/*
 * Builds the JSON request string that fetches an order's state, combining the stored driver phone
 * and token with a nested status block for the order.
 */
package com.garvidor.didi.net;

import android.text.TextUtils;

import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONPrepare {
    public static String prepareGetOrder(String oid, boolean cancel) {
        JSONObject ret = new JSONObject();
        try {
            ret.putOpt("api", "d_getorder");
            ret.putOpt("phone", Preferences.getInstance().getDriverPhone());
            ret.putOpt("token", Preferences.getInstance().getToken());

            JSONObject jobj = new JSONObject();
            jobj.putOpt("oid", oid);
            // A cancel of true is sent as "0" and false as "1".
            jobj.putOpt("cancel", String.valueOf((cancel) ? 0 : 1));

            String exist = "0";
            if (!TextUtils.isEmpty(AppUtils.isExistByOid(oid))) {
                exist = "1";
            }
            jobj.putOpt("down", exist);

            // last_status holds the nested object as a serialized string, not as a JSON object. If
            // a JSONException occurs, the fields put so far are still returned.
            ret.putOpt("last_status", jobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret.toString();
    }

}
