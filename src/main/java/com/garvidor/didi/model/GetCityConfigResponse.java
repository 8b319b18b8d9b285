/*
 * Wraps a CityConfig parsed from the data object and reads errno and errmsg itself.
 */
package com.garvidor.didi.model;

import org.json.JSONObject;

public class GetCityConfigResponse extends BaseResponse {

    public CityConfig mData;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            mErrCode = json.optInt("errno");
            mErrMsg = json.optString("errmsg");
            JSONObject object = json.optJSONObject("data");
            if (object != null) {
                mData = new CityConfig();
                mData.parseJson(object);
                // Keeps the data object's JSON text, because CityConfig.parseJson does not fill
                // mJson.
                mData.mJson = "" + object;
            }
        }
    }

}
