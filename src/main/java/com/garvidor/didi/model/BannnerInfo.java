/*
 * Banner data filled from the JSON keys title, pic_url, landing_page_url and url_type.
 */
package com.garvidor.didi.model;

import org.json.JSONObject;

public class BannnerInfo extends BaseModel {

    public String title;
    public String picUrl;
    public String landingPageUrl;
    public int urlType;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field unchanged. Missing keys give empty strings and 0, as
        // optString and optInt do.
        if (json != null) {
            title = json.optString("title");
            picUrl = json.optString("pic_url");
            landingPageUrl = json.optString("landing_page_url");
            urlType = json.optInt("url_type");
        }
    }

}
