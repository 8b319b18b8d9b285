/*
 * Base for server responses. parseJson(String) turns the text into a JSONObject and hands it to
 * the JSONObject overload, which subclasses override and which here reads errno and errmsg into
 * mErrCode and mErrMsg. The text constructor runs this at once.
 */
package com.garvidor.didi.model;

import android.os.Bundle;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse extends BaseModel {

    /**
     * 错误码
     */
    public int mErrCode = 0;

    /**
     * 错误信息
     */
    public String mErrMsg;

    public Bundle mMarkParamBundle;

    public BaseResponse() {
    }

    public BaseResponse(String text) {
        parseJson(text);
    }

    /**
     * Text that does not parse is logged and gives error code 2000, as the parsers in net do.
     */
    public void parseJson(String text) {
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            mErrCode = 2000;
            mErrMsg = BaseApplication.getAppContext().getString(R.string.server_err_2000);
        }
        if (json != null) {
            // This dispatches to the most derived parseJson(JSONObject), so an override replaces
            // the errno and errmsg reading unless it does that itself.
            parseJson(json);
        }
    }

    @Override
    public void parseJson(JSONObject json) {
        // Expects a non-null object. Missing keys give 0 and an empty string.
        mErrCode = json.optInt("errno");
        mErrMsg = json.optString("errmsg");
    }

}
