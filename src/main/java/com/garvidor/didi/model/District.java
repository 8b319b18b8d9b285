/*
 * A district with an id and name read from JSON; null input leaves both unchanged.
 */
package com.garvidor.didi.model;

import org.json.JSONObject;

public class District extends BaseModel {
    public String mName;
    public String mId;

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            mId = json.optString("id");
            mName = json.optString("name");
        }
    }
}
