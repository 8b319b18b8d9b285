/*
 * Shows a web page and exposes three bridge functions to its script: one returns the current
 * position as JSON text, and two open and close a progress dialog. The show and hide handlers
 * share the inherited shareDialog field, so a show replaces any open dialog and a hide clears it,
 * whatever order the page calls them in.
 */
package com.garvidor.didi.gui;

import android.os.Bundle;

import com.garvidor.didi.dialog.GrabOrderDialog;
import com.garvidor.didi.locate.LocateManager;
import com.garvidor.didi.webview.JsHandler;
import com.garvidor.didi.webview.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintH5Activity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        jsBridge.addFunction("getCurrentPosition", locationHandler);
        jsBridge.addFunction("showProgressHUD", showProgressHandler);
        jsBridge.addFunction("hideProgressHUD", hideProgressHandler);
    }

    private JsHandler locationHandler = new JsHandler() {

        @Override
        public Object handle(JSONObject data) {
            double lng = LocateManager.getInstance().getLongitude(false);
            double lat = LocateManager.getInstance().getLatitude();

            String result = "";
            // Both coordinates must exceed 0.1, with the float literal widened to double; zero,
            // negative or small values give the page an empty string. Example: lng 116.4 and lat
            // 39.9 yield JSON text holding lat 39.9 and lng 116.4.
            if (lng > 0.1f && lat > 0.1f) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("lat", lat);
                    jsonObject.put("lng", lng);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result = jsonObject.toString();
            }
            return result;
        }
    };

    private JsHandler showProgressHandler = new JsHandler() {
        @Override
        public Object handle(JSONObject data) {
            String message = null;
            if (data != null) {
                try {
                    // A missing title throws here and is only logged, so the dialog is shown with
                    // a null message.
                    message = data.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Dismissing first keeps at most one dialog open when the page shows twice without
            // hiding.
            if (shareDialog != null) {
                shareDialog.dismissDialog();
            }
            shareDialog = new GrabOrderDialog(ComplaintH5Activity.this);
            shareDialog.showDialog(false, message);

            return null;
        }
    };

    private JsHandler hideProgressHandler = new JsHandler() {
        @Override
        public Object handle(JSONObject data) {
            if (shareDialog != null) {
                shareDialog.dismissDialog();
                // Nulling the field makes a second hide do nothing and keeps the next show from
                // dismissing an already closed dialog.
                shareDialog = null;
            }

            return null;
        }
    };
}
