/*
 * A company with a name, short name and city id read from JSON; null input leaves the fields
 * unchanged.
 */
package com.garvidor.didi.model;

import org.json.JSONObject;

public class Company extends BaseModel{

    public String mName;

    public String mShortName;

    public String mCityId;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            mCityId = json.optString("city_id");
            mShortName = json.optString("short_name");
            mName = json.optString("name");
        }
    }

}
