/*
 * A menu icon read from the JSON keys key, index, title and url. Null input leaves the fields
 * unchanged, and missing keys give empty strings or 0.
 */
package com.garvidor.didi.model;

import org.json.JSONObject;

public class MoreIconInfo extends BaseModel{

    public String title;
    public String key;
    public int index;
    public String url;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            key = json.optString("key");
            index = json.optInt("index");
            title = json.optString("title");
            url = json.optString("url");
        }
    }
}
