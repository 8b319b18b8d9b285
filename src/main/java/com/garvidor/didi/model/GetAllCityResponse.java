/*
 * Region list response holding errno, errmsg, a version string and a data array of Province
 * entries.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.helper.JsonListParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllCityResponse extends BaseResponse {

    public String mVersion;

    public ArrayList<Province> mData;

    public GetAllCityResponse() {
    }

    public GetAllCityResponse(String text) {
        super(text);
    }

    @Override
    public void parseJson(JSONObject json) {
        // Reads errno and errmsg again because this override replaces BaseResponse's. mData stays
        // null when there is no data array.
        if (json != null) {
            mErrCode = json.optInt("errno");
            mErrMsg = json.optString("errmsg");
            mVersion = json.optString("version");

            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                JsonListParser<Province> jsonListParser = new JsonListParser<Province>();
                mData = jsonListParser.parseModels(array, new Province());
            }
        }
    }

}
