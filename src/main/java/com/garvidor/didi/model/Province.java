/*
 * A province parsed from JSON, with an id, a name, a type and a list of City children; parseJson
 * fills the fields and toString prints them all.
 */
package com.garvidor.didi.model;

import java.util.ArrayList;

import com.garvidor.didi.helper.JsonListParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class Province extends BaseModel{
    
    public String mId;			// 城市id
    public String mName;		// 城市名
    public int mType;
    public ArrayList<City> mChilds;
    
    @Override
    public void parseJson(JSONObject json) {
    	// A null object leaves every field unchanged.
    	if (null != json) {
    		mId = json.optString("id");
    		mName = json.optString("name");
    		mType = json.optInt("type");
    		JSONArray cities = json.optJSONArray("childs");
    		// Without a childs array, mChilds keeps its previous value, which is null on a new
    		// Province. Otherwise JsonListParser builds the list, and a new City instance is
    		// passed to it.
    		if(cities != null) {
    		    mChilds = new JsonListParser<City>().parseModels(cities, new City());
    		}
    	}
    }

	@Override
	public String toString() {
		return "Province [mId=" + mId + ", mName=" + mName + ", mType="
				+ mType + ", mChilds=" + mChilds + "]";
	}
}
