package com.garvidor.didi.model;

import android.os.Bundle;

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

    /**
     * This constructor calls the overridable parseJson(JSONObject) before subclass field
     * initializers run. An override must not rely on them.
     */
    public BaseResponse() {
    }

    public BaseResponse(String text) {
        parseJson(text);
    }

    /**
     * Text that does not parse is only logged. The fields keep their defaults, so mErrCode stays
     * 0.
     */
    public void parseJson(String text) {
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            parseJson(json);
        }
    }

    @Override
    public void parseJson(JSONObject json) {
        mErrCode = json.optInt("errno");
        mErrMsg = json.optString("errmsg");
    }

}
