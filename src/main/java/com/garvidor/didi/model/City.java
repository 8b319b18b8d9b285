/*
 * A city with an id, a name and child districts, parsed from JSON.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.helper.JsonListParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class City extends BaseModel {
    public String mName;
    public String mId;
    public ArrayList<District> mChilds;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            mId = json.optString("id");
            mName = json.optString("name");
            JSONArray array = json.optJSONArray("childs");
            // With no childs array, mChilds stays null on a new City, so callers must check it
            // before iterating.
            if (array != null) {
                JsonListParser<District> jsonListParser = new JsonListParser<District>();
                mChilds = jsonListParser.parseModels(array, new District());
            }
        }
    }
}
