/*
 * Web page screen that gives its page three native calls: reading the current position, and
 * showing or hiding a loading indicator. onCreate runs the base setup and then registers each
 * callback on the inherited jsBridge under the name the page uses for it. The position call reads
 * the shared LocateManager instance. The loading calls act on this activity through LoadingHelper.
 */
package com.garvidor.didi.gui.H5;

import android.os.Bundle;

import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.webview1.JavaMethod;
import com.garvidor.didi.webview1.WebActivity1;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintH5Activity1 extends WebActivity1 {
    private JavaMethod getPositionCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject jsonData) {
            double lng = LocateManager.getInstance().getLongitude(false);
            double lat = LocateManager.getInstance().getLatitude();
            String loc = "";
            // A longitude or latitude at or below 0.1 counts as no fix and gives an empty string,
            // so any negative coordinate does too. For example, lat 30.5 and lng 104.1 give a JSON
            // string holding "lat" 30.5 and "lng" 104.1.
            if (lng > 0.1f && lat > 0.1f) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("lat", lat);
                    obj.put("lng", lng);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loc = obj.toString();
            }
            return loc;
        }
    };

    private JavaMethod showProgressCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject jsonData) {
            String title = null;
            // A null argument, or one without "title" (getString then throws and the error is
            // logged), leaves title null, and the indicator is shown with a null message.
            if (jsonData != null) {
                try {
                    title = jsonData.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LoadingHelper.showWithMessage(ComplaintH5Activity1.this, title);
            return null;
        }
    };

    private JavaMethod hideProgressCallback = new JavaMethod() {
        @Override
        public Object execute(JSONObject jsonData) {
            LoadingHelper.dismissLoading(ComplaintH5Activity1.this);
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerJsFunctions();
    }

    private void registerJsFunctions() {
        jsBridge.addFunction("getCurrentPosition", getPositionCallback);
        jsBridge.addFunction("showProgressHUD", showProgressCallback);
        jsBridge.addFunction("hideProgressHUD", hideProgressCallback);
    }

}
